package com.selnobex.eagle_eye.app.domain.model.converter;

import android.os.Parcel;

import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;

import qn.f_2;
import qn.h_2;

public class OpenableParcelConverter implements h_2<OpenableSource> {

    @Override
    public void toParcel(OpenableSource data, Parcel out) {
        // A null source is written as the int -1 instead of a parcelable.
        if (data == null) {
            out.writeInt(-1);
        } else {
            out.writeParcelable(f_2.c(data), 0);
        }
    }

    @Override
    public OpenableSource fromParcel(Parcel in) {
        return (OpenableSource)f_2.a(in.readParcelable(OpenableSource.class.getClassLoader()));
    }
}
