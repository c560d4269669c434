/*
 * Converts a CybeRexRestoreItem to and from an Android Parcel. writeToParcel calls write with a
 * new a_2, and createFromParcel calls read with another new one. Both must keep the same field
 * order: an int key, then id, name, type name, creation time and source type name.
 */
package com.selnobex.eagle_eye.app.domain.model.entities

import android.os.Parcel
import android.os.Parcelable
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException
import qn.a_2
/**
 * Parcelable wrapper for [CybeRexRestoreItem]; instances already written or read are tracked
 * through the identity map so that they are only serialized once.
 */
class `CybeRexRestoreItem$$Parcelable`(private val cybeRexRestoreItem: CybeRexRestoreItem?) :
    Parcelable, ParcelWrapper<CybeRexRestoreItem> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each top-level write starts with a new a_2, so keys from earlier parcels play no part.
        write(cybeRexRestoreItem, parcel, flags, a_2())
    }

    override fun getParcel(): CybeRexRestoreItem? {
        return cybeRexRestoreItem
    }

    /**
     * Zero tells Android that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which Android looks up by that name to
         * rebuild the wrapper.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<`CybeRexRestoreItem$$Parcelable`> =
            object : Parcelable.Creator<`CybeRexRestoreItem$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel): `CybeRexRestoreItem$$Parcelable` {
                    return `CybeRexRestoreItem$$Parcelable`(read(parcel, a_2()))
                }

                override fun newArray(size: Int): Array<`CybeRexRestoreItem$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: a_2): CybeRexRestoreItem? {
            // The first int is the key that write stored. When the map's check on it passes, no
            // field data follows for this item.
            val identity = parcel.readInt()
            if (identityMap.a(identity)) {
                if (identityMap.d(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.b(identity) as CybeRexRestoreItem?
            }
            val reservation = identityMap.g()
            val id = parcel.readString()
            val name = parcel.readString()
            val typeName = parcel.readString()
            // Enums travel as their names. valueOf throws IllegalArgumentException for a name the
            // enum lacks, for example after a constant is renamed.
            val type = if (typeName == null) null else CybeRexRestoreItem.Type.valueOf(typeName)
            val creationTime = parcel.readLong()
            val sourceTypeName = parcel.readString()
            val sourceType =
                if (sourceTypeName == null) null else CybeRexRestoreItem.SourceType.valueOf(sourceTypeName)
            // A null id, name, type or source type fails here with a NullPointerException rather
            // than producing a partial item.
            val item = CybeRexRestoreItem(id!!, name!!, type!!, creationTime, sourceType!!)
            identityMap.f(reservation, item)
            identityMap.f(identity, item)
            return item
        }

        @JvmStatic
        fun write(item: CybeRexRestoreItem?, parcel: Parcel, flags: Int, identityMap: a_2) {
            // When c returns -1, the full branch runs. Any other value means only that int is
            // written, which matches the early return in read.
            val key = identityMap.c(item)
            if (key != -1) {
                parcel.writeInt(key)
            } else {
                parcel.writeInt(identityMap.e(item))
                // InjectionUtil fetches fields by name, so renaming a property of
                // CybeRexRestoreItem breaks this at run time.
                parcel.writeString(InjectionUtil.getField(String::class.java, CybeRexRestoreItem::class.java, item, "id"))
                parcel.writeString(InjectionUtil.getField(String::class.java, CybeRexRestoreItem::class.java, item, "name"))
                val type = InjectionUtil.getField(CybeRexRestoreItem.Type::class.java, CybeRexRestoreItem::class.java, item, "type")
                parcel.writeString(type?.name)
                parcel.writeLong(
                    InjectionUtil.getField(Long::class.javaPrimitiveType, CybeRexRestoreItem::class.java, item, "creationTime")
                )
                val sourceType = InjectionUtil.getField(
                    CybeRexRestoreItem.SourceType::class.java,
                    CybeRexRestoreItem::class.java,
                    item,
                    "sourceType"
                )
                parcel.writeString(sourceType?.name)
            }
        }
    }
}
