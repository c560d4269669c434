/*
 * Moves a nullable SocialMediaType enum value through an Android Parcel. It writes an int identity
 * and, in the full form, follows it with the constant's name. writeToParcel and CREATOR each build
 * a new IdentityCollection and delegate to the static write and read, which nested wrappers can
 * call with a shared cache. read must consume the same ints and strings, in the same order, that
 * write produced.
 */
package com.selnobex.eagle_eye.app.domain.model.entities.social

import android.os.Parcel
import android.os.Parcelable
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException
import qn.IdentityCollection
/**
 * Parcelable wrapper for [SocialMediaType].
 */
class `SocialMediaType$$Parcelable`(private var socialMediaType: SocialMediaType?) : Parcelable, ParcelWrapper<SocialMediaType?> {
    override fun getParcel(): SocialMediaType? {
        return socialMediaType
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(socialMediaType, parcel, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`SocialMediaType$$Parcelable`> = object : Parcelable.Creator<`SocialMediaType$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `SocialMediaType$$Parcelable` {
                return `SocialMediaType$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`SocialMediaType$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(`in`: Parcel, cache: IdentityCollection): SocialMediaType? {
            val `$parcelable$identity`: Int
            `$parcelable$identity` = `in`.readInt()
            // Only the leading int picks the branch. In this branch no name follows it, so reading
            // a string here would misalign the rest of the parcel.
            if (cache.a(`$parcelable$identity`)) {
                if (cache.d(`$parcelable$identity`)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return cache.b(`$parcelable$identity`) as SocialMediaType?
            } else {
                val name = `in`.readString()
                val socialMediaType: SocialMediaType?
                if (name != null) {
                    // Enum.valueOf throws IllegalArgumentException when the name matches no
                    // constant.
                    socialMediaType = java.lang.Enum.valueOf(SocialMediaType::class.java, name) as SocialMediaType
                } else {
                    socialMediaType = null
                }

                cache.f(`$parcelable$identity`, socialMediaType)
                return socialMediaType
            }
        }

        @JvmStatic
        fun write(
            `object`: SocialMediaType?,
            dest: Parcel,
            flags: Int,
            cache: IdentityCollection
        ) {
            val `$parcelable$identity`: Int = cache.c(`object`)
            // Any result other than -1 from cache.c writes just that int and skips the name, which
            // is the short form read expects.
            if (`$parcelable$identity` != -1) {
                dest.writeInt(`$parcelable$identity`)
            } else {
                dest.writeInt(cache.e(`object`))
                // A null object writes a null string, which read maps back to a null value.
                dest.writeString(`object`?.name)
            }
        }
    }
}
