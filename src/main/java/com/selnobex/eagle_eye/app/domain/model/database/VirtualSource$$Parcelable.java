/*
 * Carries a VirtualSource across an Android Parcel under Parceler's ParcelWrapper contract.
 * writeToParcel and CREATOR each create a fresh identityMap and hand off to the static write and
 * read, which must agree on order: an int first, then, for a new instance, uid, name and
 * absolutePath as strings. Fields are read and set by name through Parceler's InjectionUtil, so
 * renaming a VirtualSource field breaks both directions at run time rather than at compile time.
 */
package com.selnobex.eagle_eye.app.domain.model.database;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.InjectionUtil;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import qn.a_2;

public class VirtualSource$$Parcelable implements Parcelable, ParcelWrapper<com.selnobex.eagle_eye.app.domain.model.database.VirtualSource> {

    /**
     * Android looks up this static CREATOR field to rebuild the wrapper; it reads the instance
     * back with a new identityMap and wraps it.
     */
    public static final Creator<VirtualSource$$Parcelable> CREATOR = new Creator<VirtualSource$$Parcelable>() {
        @Override
        public VirtualSource$$Parcelable createFromParcel(Parcel in) {
            return new VirtualSource$$Parcelable(read(in, new a_2()));
        }

        @Override
        public VirtualSource$$Parcelable[] newArray(int size) {
            return new VirtualSource$$Parcelable[size];
        }
    };

    /**
     * The wrapped instance; getParcel hands back this same reference.
     */
    private VirtualSource virtualSource$$0;

    public VirtualSource$$Parcelable(com.selnobex.eagle_eye.app.domain.model.database.VirtualSource virtualSource) {
        this.virtualSource$$0 = virtualSource;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(virtualSource$$0, parcel, flags, new a_2());
    }

    /**
     * When c returns -1 for the instance, the int from e is written, followed by the three
     * strings. Otherwise only the int from c is written and no field strings follow, and read must
     * take the matching branch for the same int.
     */
    public static void write(VirtualSource virtualSource, Parcel parcel, int flags, a_2 identityMap) {
        int identity = identityMap.c(virtualSource);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.e(virtualSource));
            parcel.writeString(InjectionUtil.getField(String.class, com.selnobex.eagle_eye.app.domain.model.database.VirtualSource.class, virtualSource, "uid"));
            parcel.writeString(InjectionUtil.getField(String.class, com.selnobex.eagle_eye.app.domain.model.database.VirtualSource.class, virtualSource, "name"));
            parcel.writeString(InjectionUtil.getField(String.class, com.selnobex.eagle_eye.app.domain.model.database.VirtualSource.class, virtualSource, "absolutePath"));
        }
    }

    /**
     * Reads the leading int first. When a accepts it, no strings are consumed: the method throws
     * if d also holds, and otherwise returns the cast result of b. Any other value leads to
     * consuming uid, name and absolutePath, in the order write used.
     */
    public static com.selnobex.eagle_eye.app.domain.model.database.VirtualSource read(Parcel parcel, a_2 identityMap) {
        int identity = parcel.readInt();
        if (identityMap.a(identity)) {
            if (identityMap.d(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (com.selnobex.eagle_eye.app.domain.model.database.VirtualSource) identityMap.b(identity);
            }
        } else {
            int reservation = identityMap.g();
            String uid = parcel.readString();
            java.lang.String name = parcel.readString();
            // Only uid and name go through the constructor, which leaves absolutePath null until
            // the injection below.
            VirtualSource virtualSource = new com.selnobex.eagle_eye.app.domain.model.database.VirtualSource(
                    uid, 
                    name);
            identityMap.f(reservation, virtualSource);
            // absolutePath is read after construction, so the order of the three readString calls
            // must stay uid, name, absolutePath to line up with write.
            InjectionUtil.setField(
                    com.selnobex.eagle_eye.app.domain.model.database.VirtualSource.class, virtualSource, "absolutePath", parcel.readString());
            identityMap.f(identity, virtualSource);
            return virtualSource;
        }
    }

    @Override
    public com.selnobex.eagle_eye.app.domain.model.database.VirtualSource getParcel() {
        return virtualSource$$0;
    }

}
