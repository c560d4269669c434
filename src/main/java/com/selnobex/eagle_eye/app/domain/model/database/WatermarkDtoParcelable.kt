/*
 * Converts a WatermarkDto to an Android Parcel and back through Parceler's ParcelWrapper.
 * writeToParcel and CREATOR each create a new a_2 and hand it to the companion's write or read,
 * which share it only for that one call. Every record starts with an int key, followed by the
 * fields when write emits them.
 */
package com.selnobex.eagle_eye.app.domain.model.database

import android.os.Parcel
import android.os.Parcelable
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException
import qn.a_2
// Parcelable wrapper for WatermarkDto; the class name is resolved by name at runtime.
class `WatermarkDto$$Parcelable`(private val watermarkDto: WatermarkDto?) : Parcelable,
    ParcelWrapper<WatermarkDto> {

    /**
     * Each top-level write gets its own new a_2, so keys are tracked only within this one parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(watermarkDto, parcel, flags, a_2())
    }

    override fun getParcel(): WatermarkDto? = watermarkDto

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`WatermarkDto$$Parcelable`> =
            object : Parcelable.Creator<`WatermarkDto$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel): `WatermarkDto$$Parcelable` =
                    `WatermarkDto$$Parcelable`(read(parcel, a_2()))

                override fun newArray(size: Int): Array<`WatermarkDto$$Parcelable`?> =
                    arrayOfNulls(size)
            }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: a_2): WatermarkDto? {
            // The first int is the key that write emitted, and it selects between the early
            // branches below and reading fields.
            val identity = parcel.readInt()
            if (identityMap.a(identity)) {
                // A key for which both a and d return true ends the read with
                // ParcelerRuntimeException; if only a is true, the object from b is returned.
                if (identityMap.d(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.b(identity) as WatermarkDto?
            }
            val reservation = identityMap.g()
            // Reads must match the order write uses: long id, three strings, opacity, size,
            // position name, date, flag. Any drift shifts every later value.
            val watermarkDbId = parcel.readLong()
            val fullPath = parcel.readString()
            val hash = parcel.readString()
            val name = parcel.readString()
            val opacity = parcel.readInt()
            val size = parcel.readInt()
            val positionName = parcel.readString()
            // Position travels as its enum name, such as "CENTER"; valueOf throws
            // IllegalArgumentException for a name with no matching constant.
            val position = if (positionName == null) null else WatermarkDto.Position.valueOf(positionName)
            val date = parcel.readLong()
            // write stores true as 1 and false as 0, so any value other than 1 reads as false.
            val isInitial = parcel.readInt() == 1
            // The !! assertions throw NullPointerException if any of the three strings or the
            // position came back null.
            val watermarkDto = WatermarkDto(
                watermarkDbId, fullPath!!, hash!!, name!!, opacity, size, position!!, date, isInitial
            )
            // The new object is registered under both the reservation from g and the key read from
            // the parcel.
            identityMap.f(reservation, watermarkDto)
            identityMap.f(identity, watermarkDto)
            return watermarkDto
        }

        @JvmStatic
        fun write(watermarkDto: WatermarkDto?, parcel: Parcel, flags: Int, identityMap: a_2) {
            val key = identityMap.c(watermarkDto)
            // A key other than -1 means only that int is written, with no fields after it.
            if (key != -1) {
                parcel.writeInt(key)
            } else {
                parcel.writeInt(identityMap.e(watermarkDto))
                // Field values are read by reflection through their field names
                val longType = java.lang.Long.TYPE
                parcel.writeLong(InjectionUtil.getField(longType, WatermarkDto::class.java, watermarkDto, "watermarkDbId"))
                parcel.writeString(InjectionUtil.getField(String::class.java, WatermarkDto::class.java, watermarkDto, "fullPath"))
                parcel.writeString(InjectionUtil.getField(String::class.java, WatermarkDto::class.java, watermarkDto, "hash"))
                parcel.writeString(InjectionUtil.getField(String::class.java, WatermarkDto::class.java, watermarkDto, "name"))
                val intType = Integer.TYPE
                parcel.writeInt(InjectionUtil.getField(intType, WatermarkDto::class.java, watermarkDto, "opacity"))
                parcel.writeInt(InjectionUtil.getField(intType, WatermarkDto::class.java, watermarkDto, "size"))
                val position: WatermarkDto.Position? = InjectionUtil.getField(
                    WatermarkDto.Position::class.java, WatermarkDto::class.java, watermarkDto, "position"
                )
                parcel.writeString(position?.name)
                parcel.writeLong(InjectionUtil.getField(longType, WatermarkDto::class.java, watermarkDto, "date"))
                parcel.writeInt(
                    if (InjectionUtil.getField(java.lang.Boolean.TYPE, WatermarkDto::class.java, watermarkDto, "isInitial")) 1 else 0
                )
            }
        }
    }
}
