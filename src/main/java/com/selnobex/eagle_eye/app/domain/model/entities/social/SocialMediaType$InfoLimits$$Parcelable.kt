/*
 * Moves a SocialMediaType.InfoLimits through an Android Parcel as an int identity. In the full
 * form, titleLength and then descriptionLength follow as ints. The instance methods create a new
 * IdentityCollection and delegate to the static read and write, which keep one cache when nested
 * in larger objects. write passes each field's name to InjectionUtil.a and read rebuilds through
 * the two-argument constructor, so a renamed field or reordered constructor must be updated on
 * both sides.
 */
package com.selnobex.eagle_eye.app.domain.model.entities.social

import android.os.Parcel
import android.os.Parcelable
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException
import qn.IdentityCollection
import qn.InjectionUtil
/**
 * Parcelable wrapper for [SocialMediaType.InfoLimits].
 */
class `SocialMediaType$InfoLimits$$Parcelable`(private var infoLimits: SocialMediaType.InfoLimits?) : Parcelable, ParcelWrapper<SocialMediaType.InfoLimits?> {
    override fun getParcel(): SocialMediaType.InfoLimits? {
        return infoLimits
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(infoLimits, parcel, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`SocialMediaType$InfoLimits$$Parcelable`> = object : Parcelable.Creator<`SocialMediaType$InfoLimits$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `SocialMediaType$InfoLimits$$Parcelable` {
                return `SocialMediaType$InfoLimits$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`SocialMediaType$InfoLimits$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(`in`: Parcel, cache: IdentityCollection): SocialMediaType.InfoLimits? {
            val `$parcelable$identity`: Int
            `$parcelable$identity` = `in`.readInt()
            // When cache.a accepts the identity, no field data follows it and the instance comes
            // from cache.b. If cache.d is true instead, ParcelerRuntimeException is thrown.
            if (cache.a(`$parcelable$identity`)) {
                if (cache.d(`$parcelable$identity`)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return cache.b(`$parcelable$identity`) as SocialMediaType.InfoLimits?
            } else {
                // cache.g runs before the fields are read, and the new object is later stored
                // under both this int and the parcel identity.
                val reservedIdentity: Int = cache.g()
                val titleLength: Int = `in`.readInt()
                val descriptionLength: Int = `in`.readInt()
                // Arguments follow write order: a title length of 100 and a description length of
                // 2000 appear in the parcel as identity, 100, 2000.
                val limits = SocialMediaType.InfoLimits(titleLength, descriptionLength)
                cache.f(reservedIdentity, limits)
                cache.f(`$parcelable$identity`, limits)
                return limits
            }
        }

        @JvmStatic
        fun write(
            `object`: SocialMediaType.InfoLimits?,
            dest: Parcel,
            flags: Int,
            cache: IdentityCollection
        ) {
            val `$parcelable$identity`: Int = cache.c(`object`)
            if (`$parcelable$identity` != -1) {
                dest.writeInt(`$parcelable$identity`)
            } else {
                // The identity goes first and then both fields, which is exactly what read's full
                // branch consumes.
                dest.writeInt(cache.e(`object`))
                // Field values are read reflectively by name
                val intType = java.lang.Integer.TYPE
                dest.writeInt(InjectionUtil.a(intType, SocialMediaType.InfoLimits::class.java, `object`, "titleLength"))
                dest.writeInt(InjectionUtil.a(intType, SocialMediaType.InfoLimits::class.java, `object`, "descriptionLength"))
            }
        }
    }
}
