/*
 * Moves a LeftMenuItem through an Android Parcel with the Parceler runtime. write emits an
 * identity handle and then each field, read through reflection by name; read consumes the same
 * sequence and sets the fields on a fresh item. An IdentityCollection, created anew for each
 * top-level write or read, maps instances to handles, so an item already seen in the same parcel
 * is sent as its handle alone. The field order in read and write must match exactly, and the
 * source field is delegated to OpenableParcelConverter in the same slot on both sides.
 */
package com.selnobex.eagle_eye.app.domain.model.entities

import com.selnobex.eagle_eye.app.domain.model.converter.OpenableParcelConverter

import qn.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Holds the item being sent; getParcel hands back the same instance.
 */
open class `LeftMenuItem$$Parcelable`(private val parcel: LeftMenuItem) : android.os.Parcelable, ParcelWrapper<LeftMenuItem> {

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        // A fresh identity map per top-level write keeps handles scoped to this one parcel.
        `LeftMenuItem$$Parcelable`.write(parcel, dest, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): LeftMenuItem {
        return parcel
    }

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<`LeftMenuItem$$Parcelable`> = object : android.os.Parcelable.Creator<`LeftMenuItem$$Parcelable`> {

            override fun createFromParcel(source: android.os.Parcel): `LeftMenuItem$$Parcelable` {
                // The reading side also starts with its own empty identity map, mirroring
                // writeToParcel.
                return `LeftMenuItem$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`LeftMenuItem$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * The leading int is the handle. An unknown handle means the fields follow, so a new item
         * is built. A known handle that is not reserved returns the instance already rebuilt. A
         * handle that is still reserved is rejected with an exception.
         */
        fun read(parcel: android.os.Parcel, identityMap: IdentityCollection): LeftMenuItem {
            val handle1 = parcel.readInt()
            if (!identityMap.containsKey(handle1)) {
                // The slot is reserved and filled with the empty item before any field is read.
                val handle = identityMap.reserve()
                val proxy = LeftMenuItem()
                identityMap.put(handle, proxy)
                // Booleans travel as ints, and only 1 reads back as true: 0 and 2 both give false.
                val arg1 = parcel.readInt() == 1
                InjectionUtil.setField(LeftMenuItem::class.java, proxy, "isWithChildren", arg1)
                // Strings written as null come back as null through writeString and readString.
                val arg2 = parcel.readString()
                InjectionUtil.setField(LeftMenuItem::class.java, proxy, "filePath", arg2)
                val arg3 = parcel.readString()
                InjectionUtil.setField(LeftMenuItem::class.java, proxy, "name", arg3)
                val arg4 = parcel.readInt() == 1
                InjectionUtil.setField(LeftMenuItem::class.java, proxy, "isLongClickable", arg4)
                val arg5 = parcel.readInt()
                InjectionUtil.setField(LeftMenuItem::class.java, proxy, "isSecondChild", arg5 == 1)
                val arg6 = parcel.readInt()
                InjectionUtil.setField(LeftMenuItem::class.java, proxy, "isClickable", arg6 == 1)
                // The converter reads source here, between isClickable and isDisabled, the same
                // position where write emits it.
                val openableParcelConverter = OpenableParcelConverter()
                val arg7 = openableParcelConverter.fromParcel(parcel)
                InjectionUtil.setField(LeftMenuItem::class.java, proxy, "source", arg7)
                val arg8 = parcel.readInt()
                InjectionUtil.setField(LeftMenuItem::class.java, proxy, "isDisabled", arg8 == 1)
                val arg9 = parcel.readInt()
                InjectionUtil.setField(LeftMenuItem::class.java, proxy, "type", arg9)
                val arg10 = parcel.readInt()
                InjectionUtil.setField(LeftMenuItem::class.java, proxy, "isEjectable", arg10 == 1)
                val arg11 = parcel.readInt()
                InjectionUtil.setField(LeftMenuItem::class.java, proxy, "isChild", arg11 == 1)
                // Registers the item under the handle read from the stream, so a later handle-only
                // reference resolves to this same object.
                identityMap.put(handle1, proxy)
                return proxy
            } else if (!identityMap.isReserved(handle1)) {
                return identityMap.get(handle1) as LeftMenuItem
            } else {
                throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
            }
        }

        /**
         * Fields are written in this order: isWithChildren, filePath, name, isLongClickable,
         * isSecondChild, isClickable, source, isDisabled, type, isEjectable, isChild.
         */
        fun write(parcel: LeftMenuItem, dest: android.os.Parcel, flags: Int, identityMap: IdentityCollection) {
            val handle = identityMap.getKey(parcel)
            // A handle other than -1 means this item was already written into this parcel, so only
            // the handle is emitted.
            if (handle != -1) {
                dest.writeInt(handle)
            } else {
                // put assigns the new handle, and it is written first because read takes the first
                // int as the handle.
                dest.writeInt(identityMap.put(parcel))
                // Fields are fetched by their property names, so renaming a property in
                // LeftMenuItem breaks both directions.
                val arg0 = InjectionUtil.getField(Boolean::class.javaPrimitiveType!!, LeftMenuItem::class.java, parcel, "isWithChildren")
                // true is written as 1 and false as 0, matching the == 1 check in read.
                dest.writeInt(if (arg0) 1 else 0)
                val arg1 = InjectionUtil.getField(String::class.java, LeftMenuItem::class.java, parcel, "filePath")
                dest.writeString(arg1)
                val arg2 = InjectionUtil.getField(String::class.java, LeftMenuItem::class.java, parcel, "name")
                dest.writeString(arg2)
                val arg3 = InjectionUtil.getField(Boolean::class.javaPrimitiveType!!, LeftMenuItem::class.java, parcel, "isLongClickable")
                dest.writeInt(if (arg3) 1 else 0)
                val arg4 = InjectionUtil.getField(Boolean::class.javaPrimitiveType!!, LeftMenuItem::class.java, parcel, "isSecondChild")
                dest.writeInt(if (arg4) 1 else 0)
                val arg5 = InjectionUtil.getField(Boolean::class.javaPrimitiveType!!, LeftMenuItem::class.java, parcel, "isClickable")
                dest.writeInt(if (arg5) 1 else 0)
                val openableParcelConverter = OpenableParcelConverter()
                val arg6 = InjectionUtil.getField(OpenableSource::class.java, LeftMenuItem::class.java, parcel, "source")
                openableParcelConverter.toParcel(arg6, dest)
                val arg7 = InjectionUtil.getField(Boolean::class.javaPrimitiveType!!, LeftMenuItem::class.java, parcel, "isDisabled")
                dest.writeInt(if (arg7) 1 else 0)
                val arg8 = InjectionUtil.getField(Int::class.javaPrimitiveType!!, LeftMenuItem::class.java, parcel, "type")
                dest.writeInt(arg8)
                val arg9 = InjectionUtil.getField(Boolean::class.javaPrimitiveType!!, LeftMenuItem::class.java, parcel, "isEjectable")
                dest.writeInt(if (arg9) 1 else 0)
                val arg10 = InjectionUtil.getField(Boolean::class.javaPrimitiveType!!, LeftMenuItem::class.java, parcel, "isChild")
                dest.writeInt(if (arg10) 1 else 0)
            }
        }
    }
}
