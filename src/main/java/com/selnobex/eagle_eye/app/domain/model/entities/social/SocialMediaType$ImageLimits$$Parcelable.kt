/*
 * Moves a SocialMediaType.ImageLimits through an Android Parcel as an int identity. In the full
 * form, imageMaxFileSize and then imageMaxPixels follow as longs. The instance methods start a new
 * IdentityCollection and delegate to the static read and write, which keep one cache when nested
 * in larger objects. write looks the fields up by name string and read rebuilds through the
 * two-argument constructor, so renaming a field or reordering constructor parameters needs a
 * matching change on the other side.
 */
package com.selnobex.eagle_eye.app.domain.model.entities.social

import android.os.Parcel
import android.os.Parcelable
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException
import qn.IdentityCollection
import qn.InjectionUtil
/**
 * Parcelable wrapper for [SocialMediaType.ImageLimits].
 */
class `SocialMediaType$ImageLimits$$Parcelable`(private var imageLimits: SocialMediaType.ImageLimits?) : Parcelable, ParcelWrapper<SocialMediaType.ImageLimits?> {
    override fun getParcel(): SocialMediaType.ImageLimits? {
        return imageLimits
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(imageLimits, parcel, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`SocialMediaType$ImageLimits$$Parcelable`> = object : Parcelable.Creator<`SocialMediaType$ImageLimits$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `SocialMediaType$ImageLimits$$Parcelable` {
                return `SocialMediaType$ImageLimits$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`SocialMediaType$ImageLimits$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(`in`: Parcel, cache: IdentityCollection): SocialMediaType.ImageLimits? {
            val `$parcelable$identity`: Int
            `$parcelable$identity` = `in`.readInt()
            if (cache.a(`$parcelable$identity`)) {
                if (cache.d(`$parcelable$identity`)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return cache.b(`$parcelable$identity`) as SocialMediaType.ImageLimits?
            } else {
                // cache.g is called before any field is read, and the finished object is stored
                // under both that int and the parcel identity.
                val reservedIdentity: Int = cache.g()
                val imageMaxFileSize: Long = `in`.readLong()
                val imageMaxPixels: Long = `in`.readLong()
                // Longs arrive in write order. For limits (5000000, 4000) the parcel holds the
                // identity, then 5000000, then 4000, so swapping the readLong calls would exchange
                // the two limits.
                val limits = SocialMediaType.ImageLimits(imageMaxFileSize, imageMaxPixels)
                cache.f(reservedIdentity, limits)
                cache.f(`$parcelable$identity`, limits)
                return limits
            }
        }

        @JvmStatic
        fun write(
            `object`: SocialMediaType.ImageLimits?,
            dest: Parcel,
            flags: Int,
            cache: IdentityCollection
        ) {
            val `$parcelable$identity`: Int = cache.c(`object`)
            // Only -1 from cache.c selects the full form with field values.
            if (`$parcelable$identity` != -1) {
                dest.writeInt(`$parcelable$identity`)
            } else {
                // The identity int goes first, matching read's leading readInt.
                dest.writeInt(cache.e(`object`))
                // Field values are read reflectively by name
                val longType = java.lang.Long.TYPE
                dest.writeLong(InjectionUtil.a(longType, SocialMediaType.ImageLimits::class.java, `object`, "imageMaxFileSize"))
                dest.writeLong(InjectionUtil.a(longType, SocialMediaType.ImageLimits::class.java, `object`, "imageMaxPixels"))
            }
        }
    }
}
