/*
 * Moves a SocialMediaType.VideoLimits through an Android Parcel as an int identity. In the full
 * form, three longs follow: videoMaxFileSize, videoMinDurationMs and videoMaxDurationMs. The
 * instance methods start a new IdentityCollection and delegate to the static read and write, which
 * share one cache when nested in larger objects. write reads fields by name string and read
 * rebuilds through the three-argument constructor, so field names and the order of the three longs
 * must stay identical on both sides.
 */
package com.selnobex.eagle_eye.app.domain.model.entities.social

import android.os.Parcel
import android.os.Parcelable
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException
import qn.IdentityCollection
import qn.InjectionUtil
/**
 * Parcelable wrapper for [SocialMediaType.VideoLimits].
 */
class `SocialMediaType$VideoLimits$$Parcelable`(private var videoLimits: SocialMediaType.VideoLimits?) : Parcelable, ParcelWrapper<SocialMediaType.VideoLimits?> {
    override fun getParcel(): SocialMediaType.VideoLimits? {
        return videoLimits
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(videoLimits, parcel, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`SocialMediaType$VideoLimits$$Parcelable`> = object : Parcelable.Creator<`SocialMediaType$VideoLimits$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `SocialMediaType$VideoLimits$$Parcelable` {
                return `SocialMediaType$VideoLimits$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`SocialMediaType$VideoLimits$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(`in`: Parcel, cache: IdentityCollection): SocialMediaType.VideoLimits? {
            val `$parcelable$identity`: Int
            `$parcelable$identity` = `in`.readInt()
            // When cache.a accepts the identity, no longs follow it, so the method returns from
            // cache.b without reading further. A true cache.d throws instead.
            if (cache.a(`$parcelable$identity`)) {
                if (cache.d(`$parcelable$identity`)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return cache.b(`$parcelable$identity`) as SocialMediaType.VideoLimits?
            } else {
                // cache.g is taken before the fields are read, and the finished object is stored
                // under both this int and the parcel identity.
                val reservedIdentity: Int = cache.g()
                val videoMaxFileSize: Long = `in`.readLong()
                val videoMinDurationMs: Long = `in`.readLong()
                val videoMaxDurationMs: Long = `in`.readLong()
                // Order matters because the minimum and maximum duration share a type. A range of
                // 3000 to 60000 ms is written as identity, file size, 3000, 60000, and swapped
                // reads would invert that range.
                val limits = SocialMediaType.VideoLimits(videoMaxFileSize, videoMinDurationMs, videoMaxDurationMs)
                cache.f(reservedIdentity, limits)
                cache.f(`$parcelable$identity`, limits)
                return limits
            }
        }

        @JvmStatic
        fun write(
            `object`: SocialMediaType.VideoLimits?,
            dest: Parcel,
            flags: Int,
            cache: IdentityCollection
        ) {
            val `$parcelable$identity`: Int = cache.c(`object`)
            // Any value other than -1 means only the identity int is written.
            if (`$parcelable$identity` != -1) {
                dest.writeInt(`$parcelable$identity`)
            } else {
                dest.writeInt(cache.e(`object`))
                // Field values are read reflectively by name
                val longType = java.lang.Long.TYPE
                dest.writeLong(InjectionUtil.a(longType, SocialMediaType.VideoLimits::class.java, `object`, "videoMaxFileSize"))
                dest.writeLong(InjectionUtil.a(longType, SocialMediaType.VideoLimits::class.java, `object`, "videoMinDurationMs"))
                dest.writeLong(InjectionUtil.a(longType, SocialMediaType.VideoLimits::class.java, `object`, "videoMaxDurationMs"))
            }
        }
    }
}
