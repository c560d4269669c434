/*
 * Flattens a CybeRexRestoreResult into a Parcel and rebuilds it, following the Parceler runtime's
 * wrapper conventions. writeToParcel and CREATOR each start a fresh identity collection and then
 * call the static write and read. Both use one layout: an identity int, then the item count
 * (negative for a null list), then each item through CybeRexRestoreItem$$Parcelable. An instance
 * that was already written is recorded only by its identity, and read mirrors this when it meets
 * an identity it has already stored.
 */
package com.selnobex.eagle_eye.app.presentation.proofsheetrestore.page

import android.os.Parcel
import android.os.Parcelable

import com.selnobex.eagle_eye.app.domain.model.entities.CybeRexRestoreItem
import com.selnobex.eagle_eye.app.domain.model.entities.`CybeRexRestoreItem$$Parcelable`

import java.util.ArrayList

import qn.a_2 as IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `CybeRexRestoreResult$$Parcelable`(
    private val cybeRexRestoreResult: CybeRexRestoreResult?
) : Parcelable, ParcelWrapper<CybeRexRestoreResult> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(cybeRexRestoreResult, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): CybeRexRestoreResult? {
        return cybeRexRestoreResult
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`CybeRexRestoreResult$$Parcelable`> =
            object : Parcelable.Creator<`CybeRexRestoreResult$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel): `CybeRexRestoreResult$$Parcelable` {
                    return `CybeRexRestoreResult$$Parcelable`(read(parcel, IdentityCollection()))
                }

                override fun newArray(size: Int): Array<`CybeRexRestoreResult$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): CybeRexRestoreResult? {
            // The first int is the identity that write stored for this instance.
            val identity = parcel.readInt()
            if (identityMap.containsKey(identity)) {
                // A reserved but unfilled identity means this object is still being built higher
                // up the same read, so a loop is reported.
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get<CybeRexRestoreResult>(identity)
            }
            // The slot is reserved before the items are read, so nested reads can see that this
            // instance is in progress.
            val reservation = identityMap.reserve()
            val size = parcel.readInt()
            val list: ArrayList<CybeRexRestoreItem>?
            if (size < 0) {
                list = null
            } else {
                list = ArrayList(size)
                for (index in 0 until size) {
                    list.add(`CybeRexRestoreItem$$Parcelable`.read(parcel, identityMap)!!)
                }
            }
            val result = CybeRexRestoreResult(list!!)
            // Both the reserved slot and the written identity map to the finished result, which
            // fills the reservation.
            identityMap.put(reservation, result)
            identityMap.put(identity, result)
            return result
        }

        @JvmStatic
        fun write(result: CybeRexRestoreResult?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // key is -1 when this instance has not been written in this pass; otherwise only its
            // identity is written.
            val key = identityMap.getKey(result)
            if (key != -1) {
                parcel.writeInt(key)
            } else {
                // put registers the instance, and the identity it returns is what read later looks
                // up.
                parcel.writeInt(identityMap.put(result))
                // A negative size marks a null list
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<CybeRexRestoreItem>>(), CybeRexRestoreResult::class.java, result, "items") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<CybeRexRestoreItem>>(), CybeRexRestoreResult::class.java, result, "items").size)
                    for (item in InjectionUtil.getField(InjectionUtil.GenericType<List<CybeRexRestoreItem>>(), CybeRexRestoreResult::class.java, result, "items")) {
                        `CybeRexRestoreItem$$Parcelable`.write(item, parcel, flags, identityMap)
                    }
                }
            }
        }
    }
}
