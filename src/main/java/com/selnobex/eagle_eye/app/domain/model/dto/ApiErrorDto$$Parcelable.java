/*
 * Carries an ApiErrorDto across an Android Parcel under Parceler's ParcelWrapper contract. The
 * static write and read share one fixed layout: an int, then, for a new instance, the code as its
 * enum constant name, then message, extra and the extraData Bundle. writeToParcel and CREATOR each
 * supply a fresh identityMap, and fields are fetched by name through InjectionUtil, so
 * ApiErrorDto's field names must stay in step with the strings used here.
 */
package com.selnobex.eagle_eye.app.domain.model.dto;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.InjectionUtil;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import qn.a_2;

public class ApiErrorDto$$Parcelable implements Parcelable, ParcelWrapper<com.selnobex.eagle_eye.app.domain.model.dto.ApiErrorDto> {

    /**
     * Android looks up this static CREATOR to rebuild the wrapper from a parcel.
     */
    public static final Creator<ApiErrorDto$$Parcelable> CREATOR = new Creator<ApiErrorDto$$Parcelable>() {
        @Override
        public ApiErrorDto$$Parcelable createFromParcel(Parcel in) {
            return new ApiErrorDto$$Parcelable(read(in, new a_2()));
        }

        @Override
        public ApiErrorDto$$Parcelable[] newArray(int size) {
            return new ApiErrorDto$$Parcelable[size];
        }
    };

    private ApiErrorDto apiErrorDto$$0;

    public ApiErrorDto$$Parcelable(com.selnobex.eagle_eye.app.domain.model.dto.ApiErrorDto apiErrorDto) {
        this.apiErrorDto$$0 = apiErrorDto;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(apiErrorDto$$0, parcel, flags, new a_2());
    }

    /**
     * Writes only the int from c when it is not -1. Otherwise it writes the int from e followed by
     * the four fields, and read takes the matching branch for the same int.
     */
    public static void write(ApiErrorDto apiErrorDto, Parcel parcel, int flags, a_2 identityMap) {
        int identity = identityMap.c(apiErrorDto);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.e(apiErrorDto));
            com.selnobex.eagle_eye.app.domain.model.dto.ApiErrorDto.Type code = InjectionUtil.getField(com.selnobex.eagle_eye.app.domain.model.dto.ApiErrorDto.Type.class, com.selnobex.eagle_eye.app.domain.model.dto.ApiErrorDto.class, apiErrorDto, "code");
            // The code is stored by constant name, not by its numeric c_2 code, so writer and
            // reader must agree on Type constant names; a null code is written as a null string.
            parcel.writeString(code == null ? null : code.name());
            parcel.writeString(InjectionUtil.getField(String.class, com.selnobex.eagle_eye.app.domain.model.dto.ApiErrorDto.class, apiErrorDto, "message"));
            parcel.writeString(InjectionUtil.getField(String.class, com.selnobex.eagle_eye.app.domain.model.dto.ApiErrorDto.class, apiErrorDto, "extra"));
            // The whole Bundle is written with writeBundle, and a null Bundle reads back as null.
            parcel.writeBundle(InjectionUtil.getField(Bundle.class, com.selnobex.eagle_eye.app.domain.model.dto.ApiErrorDto.class, apiErrorDto, "extraData"));
        }
    }

    public static com.selnobex.eagle_eye.app.domain.model.dto.ApiErrorDto read(Parcel parcel, a_2 identityMap) {
        int identity = parcel.readInt();
        // When a accepts the int, no field data is read: d decides between throwing and returning
        // the object from b.
        if (identityMap.a(identity)) {
            if (identityMap.d(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (com.selnobex.eagle_eye.app.domain.model.dto.ApiErrorDto) identityMap.b(identity);
            }
        } else {
            int reservation = identityMap.g();
            String codeName = parcel.readString();
            // Enum.valueOf throws IllegalArgumentException if the name matches no Type constant; a
            // null name gives a null code.
            com.selnobex.eagle_eye.app.domain.model.dto.ApiErrorDto.Type type = codeName == null ? null : Enum.valueOf(com.selnobex.eagle_eye.app.domain.model.dto.ApiErrorDto.Type.class, codeName);
            java.lang.String message = parcel.readString();
            java.lang.String extra = parcel.readString();
            // This class's loader is passed so that values stored inside the Bundle can be
            // unmarshalled.
            android.os.Bundle extraData = parcel.readBundle(ApiErrorDto$$Parcelable.class.getClassLoader());
            // All four fields go through the four-argument constructor, so, unlike the
            // VirtualSource reader, nothing is injected afterwards, and both f calls see a
            // complete object.
            ApiErrorDto apiErrorDto = new ApiErrorDto(
                    type, 
                    message, 
                    extra, 
                    extraData);
            identityMap.f(reservation, apiErrorDto);
            identityMap.f(identity, apiErrorDto);
            return apiErrorDto;
        }
    }

    @Override
    public com.selnobex.eagle_eye.app.domain.model.dto.ApiErrorDto getParcel() {
        return apiErrorDto$$0;
    }

}
