package com.selnobex.eagle_eye.app.domain.model.converter;

import android.os.Parcel;

import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;

import org.parceler.Parcels;

import qn.h_2;

public class OpenableParcelConverter implements h_2<OpenableSource> {

    @Override
    public void toParcel(OpenableSource data, Parcel out) {
        // A null source is written as the int -1 instead of a parcelable.
        if (data == null) {
            out.writeInt(-1);
        } else {
            out.writeParcelable(Parcels.wrap(data), 0);
        }
    }

    @Override
    public OpenableSource fromParcel(Parcel in) {
        return (OpenableSource)Parcels.unwrap(in.readParcelable(OpenableSource.class.getClassLoader()));
    }
}
