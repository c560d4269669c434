/*
 * Serialises AlertFragmentDialog.InitData into an Android Parcel and back. write emits an instance
 * id, then the fields in a fixed order, reading private fields by name through InjectionUtil. read
 * consumes the same sequence and rebuilds the object through its package-private constructor. A
 * ParcelContext tracks ids, so an instance already handled in the same pass is stored as an id
 * only; each writeToParcel or createFromParcel call starts a fresh context.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation;

import android.os.Parcel;
import android.os.Parcelable;

import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog.InitData;

import dialog.CharSequenceSerializer;

import org.parceler.InjectionUtil;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import parcels.ParcelContext;

@SuppressWarnings("unchecked")
public class AlertFragmentDialog$InitData$$Parcelable implements Parcelable, ParcelWrapper<InitData> {

    /**
     * The wrapped configuration, returned unchanged by getParcel.
     */
    private InitData initData;

    public AlertFragmentDialog$InitData$$Parcelable(InitData data) {
        initData = data;
    }

    public static final Parcelable.Creator<AlertFragmentDialog$InitData$$Parcelable> CREATOR
            = new Parcelable.Creator<AlertFragmentDialog$InitData$$Parcelable>() {
        @Override
        public AlertFragmentDialog$InitData$$Parcelable createFromParcel(Parcel parcel) {
            // A new ParcelContext per call, so id sharing spans only one parcel.
            return new AlertFragmentDialog$InitData$$Parcelable(read(parcel, new ParcelContext()));
        }

        @Override
        public AlertFragmentDialog$InitData$$Parcelable[] newArray(int size) {
            return new AlertFragmentDialog$InitData$$Parcelable[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(initData, parcel, flags, new ParcelContext());
    }

    public static InitData read(Parcel parcel, ParcelContext context) {
        // The id written first by write; when the context already holds it, the body was read
        // earlier in this pass and nothing more for this instance follows in the parcel.
        int id = parcel.readInt();
        if (context.containsId(id)) {
            if (context.isInProgress(id)) {
                throw new ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot " +
                                "continue.  This error is most likely due to using @ParcelConstructor or " +
                                "@ParcelFactory.");
            }
            return (InitData) context.get(id);
        }
        // Once all fields are read, the object is stored under this reserved id as well as under
        // the id taken from the parcel.
        int reservedId = context.reserveId();
        String tag;
        // Fields must be read in exactly the order write emits them: tag, title, message, the
        // three button texts, the three colours, then cancelable. Any mismatch shifts every later
        // value.
        tag = parcel.readString();
        String title;
        title = parcel.readString();
        CharSequence message;
        message = new CharSequenceSerializer()
                .fromParcel(parcel);
        String positiveText;
        positiveText = parcel.readString();
        String neutralText;
        neutralText = parcel.readString();
        String negativeText;
        negativeText = parcel.readString();
        // a negative marker stands for a null value
        Integer titleColor;
        // The first readInt is the marker, and the second is read only when the marker is not
        // negative. For example the pair 1, 42 gives 42, and a lone -1 gives null without
        // consuming a second int.
        titleColor = parcel.readInt() < 0
                ? null : parcel.readInt();
        Integer positiveColor;
        positiveColor = parcel.readInt() < 0
                ? null : parcel.readInt();
        Integer negativeColor;
        negativeColor = parcel.readInt() < 0
                ? null : parcel.readInt();
        boolean cancelable;
        // Any stored value other than 1 reads as false.
        cancelable = parcel.readInt() == 1;
        InitData data;
        data = new InitData(
                tag, title, message, positiveText,
                neutralText, negativeText, titleColor,
                positiveColor, negativeColor, cancelable);
        context.put(reservedId, data);
        context.put(id, data);
        return data;
    }

    public static void write(InitData data, Parcel parcel, int flags, ParcelContext context) {
        // A repeat of the same instance within one context writes only its id, which read resolves
        // from its context.
        int id = context.findId(data);
        if (id != -1) {
            parcel.writeInt(id);
            return;
        }
        parcel.writeInt(context.assignId(data));
        parcel.writeString(InjectionUtil.getField(
                String.class, InitData.class,
                data, "tag"));
        parcel.writeString(InjectionUtil.getField(
                String.class, InitData.class,
                data, "title"));
        new CharSequenceSerializer().writeCharSequence(
                InjectionUtil.getField(CharSequence.class, InitData.class,
                        data, "message"), parcel);
        parcel.writeString(InjectionUtil.getField(
                String.class, InitData.class,
                data, "positiveText"));
        parcel.writeString(InjectionUtil.getField(
                String.class, InitData.class,
                data, "neutralText"));
        parcel.writeString(InjectionUtil.getField(
                String.class, InitData.class,
                data, "negativeText"));
        if (InjectionUtil.getField(
                Integer.class, InitData.class,
                data, "titleColor") == null) {
            // -1 alone marks null; otherwise 1 is followed by the value, matching the paired reads
            // in read.
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(InjectionUtil
                    .getField(Integer.class, InitData.class,
                            data, "titleColor"));
        }
        if (InjectionUtil.getField(
                Integer.class, InitData.class,
                data, "positiveColor") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(InjectionUtil
                    .getField(Integer.class, InitData.class,
                            data, "positiveColor"));
        }
        if (InjectionUtil.getField(
                Integer.class, InitData.class,
                data, "negativeColor") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(InjectionUtil
                    .getField(Integer.class, InitData.class,
                            data, "negativeColor"));
        }
        parcel.writeInt(InjectionUtil.getField(
                boolean.class, InitData.class,
                data, "cancelable") ? 1 : 0);
    }

    @Override
    public InitData getParcel() {
        return initData;
    }
}
