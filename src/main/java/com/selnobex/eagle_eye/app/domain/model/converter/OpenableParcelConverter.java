/*
 * Lets Parceler store an OpenableSource inside another parceled object by wrapping it in its
 * Parceler-generated Parcelable on write and unwrapping it on read.
 */
package com.selnobex.eagle_eye.app.domain.model.converter;

import android.os.Parcel;

import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;

import org.parceler.ParcelConverter;
import org.parceler.Parcels;


public class OpenableParcelConverter implements ParcelConverter<OpenableSource> {

    @Override
    public void toParcel(OpenableSource data, Parcel out) {
        if (data == null) {
            out.writeInt(-1);
        } else {
            out.writeParcelable(Parcels.wrap(data), 0);
        }
    }

    @Override
    public OpenableSource fromParcel(Parcel in) {
        // OpenableSource's class loader is used to locate the wrapped class when reading.
        return (OpenableSource)Parcels.unwrap(in.readParcelable(OpenableSource.class.getClassLoader()));
    }
}
