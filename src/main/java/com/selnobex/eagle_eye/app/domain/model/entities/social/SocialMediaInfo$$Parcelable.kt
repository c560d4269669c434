/*
 * Converts a SocialMediaInfo to and from an Android Parcel by wrapping it as a Parcelable.
 * writeToParcel and CREATOR each start a fresh registry and hand off to write or read. Those two
 * must handle fields in the same order: an identity int, then errorType, checked, enabled and the
 * mediaFileInfos list. Each list element goes to the MediaFileInfo wrapper with the same registry,
 * so an object met twice in one pass is written once and later referred to by its identity. Fields
 * are reached through InjectionUtil rather than through accessors.
 */
package com.selnobex.eagle_eye.app.domain.model.entities.social

import android.os.Parcel
import android.os.Parcelable

import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaInfo.MediaFileInfo
import org.parceler.InjectionUtil

import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException
import qn.a_2 as AppModule
/**
 * Holds the wrapped object that getParcel returns; the constructor only stores the reference it is
 * given.
 */
class `SocialMediaInfo$$Parcelable`(private val socialMediaInfo: SocialMediaInfo) : Parcelable,
    ParcelWrapper<SocialMediaInfo> {
    override fun getParcel(): SocialMediaInfo {
        return socialMediaInfo
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<`SocialMediaInfo$$Parcelable`> =
            object : Parcelable.Creator<`SocialMediaInfo$$Parcelable`> {
                override public
                // Each call starts with a new registry, so identities in the parcel resolve only
                // against objects read during this same call.
                fun createFromParcel(parcel: Parcel): `SocialMediaInfo$$Parcelable` =
                    `SocialMediaInfo$$Parcelable`(read(parcel, AppModule()))

                override public
                fun newArray(size: Int): kotlin.Array<`SocialMediaInfo$$Parcelable`?> =
                    arrayOfNulls(size)
            }

        @JvmStatic
        fun read(parcel: Parcel, registry: AppModule): SocialMediaInfo {
            val identity: Int = parcel.readInt()
            if (registry.containsKey(identity))
                return if (!registry.isReserved(identity))
                    registry.get(identity) as SocialMediaInfo
                else
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
            else {
                // The instance is registered before its fields are read so that nested references resolve to it
                val reservation: Int = registry.reserve()
                val instance = SocialMediaInfo()
                registry.put(reservation, instance)
                // errorType is stored as the enum constant's name and null stays null; a name that
                // matches no ErrorType makes enumValueOf throw IllegalArgumentException.
                val errorType: String? = parcel.readString()
                InjectionUtil.setField(
                    SocialMediaInfo::class.java,
                    instance,
                    "errorType",
                    if (errorType != null) enumValueOf<SocialMediaInfo.ErrorType>(errorType) else null)
                // Booleans are stored as ints, and only exactly 1 reads back as true.
                InjectionUtil.setField(
                    SocialMediaInfo::class.java,
                    instance,
                    "checked", parcel.readInt() == 1)
                InjectionUtil.setField(
                    SocialMediaInfo::class.java,
                    instance,
                    "enabled", parcel.readInt() == 1)
                val mediaFileInfos: MutableList<MediaFileInfo>?
                val tmpMediaFileInfos: Int = parcel.readInt()
                // A negative count marks a list that was null when written, matching the -1 that
                // write emits.
                if (tmpMediaFileInfos < 0)
                    mediaFileInfos = null
                else {
                    // Example: a count of 2 reads two MediaFileInfo records in turn, each through
                    // the same registry so that shared references stay shared.
                    mediaFileInfos = ArrayList<MediaFileInfo>(tmpMediaFileInfos)
                    var i: Int = 0
                    while (i < tmpMediaFileInfos) {
                        mediaFileInfos.add(i,
                            `SocialMediaInfo$MediaFileInfo$$Parcelable`.read(parcel, registry))
                        ++i
                    }
                }
                InjectionUtil.setField(
                    SocialMediaInfo::class.java,
                    instance,
                    "mediaFileInfos", mediaFileInfos)
                // The instance is also stored under its parcel identity, so later references to it
                // in the same parcel return this object.
                registry.put(identity, instance)
                return instance
            }
        }

        @JvmStatic
        fun write(instance: SocialMediaInfo, parcel: Parcel, flags: Int, registry: AppModule) {
            // A result of -1 means the instance has not been written yet in this pass; any other
            // value is written alone, and read returns the stored object for it.
            val instanceIdentity: Int = registry.getKey(instance)
            if (instanceIdentity != -1) parcel.writeInt(instanceIdentity)
            else {
                // The new identity is written before any field, which is the order read expects.
                parcel.writeInt(registry.put(instance))
                val errorType: SocialMediaInfo.ErrorType? = InjectionUtil.getField(
                    SocialMediaInfo.ErrorType::class.java,
                    SocialMediaInfo::class.java,
                    instance,
                    "errorType")
                parcel.writeString(if (errorType != null) errorType.name else null)
                val checked: Boolean = InjectionUtil.getField(
                    Boolean::class.javaPrimitiveType,
                    SocialMediaInfo::class.java,
                    instance,
                    "checked")
                parcel.writeInt(if (checked) 1 else 0)
                val enabled: Boolean = InjectionUtil.getField(
                    Boolean::class.javaPrimitiveType,
                    SocialMediaInfo::class.java,
                    instance,
                    "enabled")
                parcel.writeInt(if (enabled) 1 else 0)
                val mediaFileInfos: List<MediaFileInfo>? = InjectionUtil.getField(
                    InjectionUtil.GenericType<List<MediaFileInfo>>(),
                    SocialMediaInfo::class.java,
                    instance,
                    "mediaFileInfos")
                // -1 stands for a null list; otherwise the size comes first, followed by each
                // element in iteration order.
                if (mediaFileInfos == null) parcel.writeInt(-1)
                else {
                    parcel.writeInt(InjectionUtil.getField(
                        InjectionUtil.GenericType<List<MediaFileInfo>>(),
                        SocialMediaInfo::class.java,
                        instance,
                        "mediaFileInfos").size)
                    val mediaFileInfoIterable: Iterable<MediaFileInfo> = InjectionUtil.getField(
                        InjectionUtil.GenericType<List<MediaFileInfo>>(),
                        SocialMediaInfo::class.java,
                        instance,
                        "mediaFileInfos")
                    val iterator: Iterator<MediaFileInfo> = mediaFileInfoIterable.iterator()
                    while (iterator.hasNext()) {
                        val mediaFileInfo: MediaFileInfo = iterator.next()
                        `SocialMediaInfo$MediaFileInfo$$Parcelable`.write(
                            mediaFileInfo, parcel, flags, registry)
                    }
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A new registry per call means shared identities span only a single writeToParcel.
        write(socialMediaInfo, parcel, flags, AppModule())
    }
}
