/*
 * Converts a MediaFileInfo to and from an Android Parcel, using the same identity-tracked scheme
 * as the parent wrapper. After the identity int, each record holds the ExplorerItem, the title,
 * the description, the gallery Parcelable, the errorReason enum name and the createdGallery
 * Parcelable. read must consume these in exactly that order. The ExplorerItem is passed to its own
 * wrapper together with the shared registry. Unlike the parent wrapper, read builds the instance
 * through its constructor only after every field has been read.
 */
package com.selnobex.eagle_eye.app.domain.model.entities.social

import android.os.Parcel
import android.os.Parcelable

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem
import com.selnobex.eagle_eye.app.domain.model.entities.`ExplorerItem$$Parcelable`
import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaInfo.MediaFileInfo
import org.parceler.InjectionUtil

import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException
import qn.a_2 as AppModule
class `SocialMediaInfo$MediaFileInfo$$Parcelable`(private val mediaFileInfo: MediaFileInfo) : Parcelable,
    ParcelWrapper<MediaFileInfo> {
    override fun getParcel(): MediaFileInfo {
        return mediaFileInfo
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<`SocialMediaInfo$MediaFileInfo$$Parcelable`> =
            object : Parcelable.Creator<`SocialMediaInfo$MediaFileInfo$$Parcelable`> {
                override public
                fun createFromParcel(parcel: Parcel): `SocialMediaInfo$MediaFileInfo$$Parcelable` =
                    `SocialMediaInfo$MediaFileInfo$$Parcelable`(read(parcel, AppModule()))

                override public
                fun newArray(size: Int): kotlin.Array<`SocialMediaInfo$MediaFileInfo$$Parcelable`?> =
                    arrayOfNulls(size)
            }

        @JvmStatic
        fun read(parcel: Parcel, registry: AppModule): MediaFileInfo {
            val identity: Int = parcel.readInt()
            if (registry.containsKey(identity))
                // A registered, finished identity returns the earlier instance. A still-reserved
                // one means this object is referenced from inside its own fields, which cannot be
                // resolved, so the method throws.
                return if (!registry.isReserved(identity)) registry.get(identity) as MediaFileInfo else throw ParcelerRuntimeException(
                    "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
            else {
                // The slot is reserved here but filled only after construction, so any reference
                // back to this object from inside item reaches the reserved check above.
                val reservation: Int = registry.reserve()
                val item: ExplorerItem = `ExplorerItem$$Parcelable`.read(parcel, registry)
                val title: String? = parcel.readString()
                val description: String? = parcel.readString()
                // GalleryItem values are read with this wrapper's class loader; a null written by
                // writeParcelable reads back as null.
                val gallery: GalleryItem? = parcel.readParcelable(
                    `SocialMediaInfo$MediaFileInfo$$Parcelable`::class.java.classLoader)
                val errorReason: String? = parcel.readString()
                val createdGallery: GalleryItem? = parcel.readParcelable(
                    `SocialMediaInfo$MediaFileInfo$$Parcelable`::class.java.classLoader)
                // title and description must be non-null, so a null string in the parcel throws
                // NullPointerException here. An unknown errorReason name makes enumValueOf throw.
                val instance = MediaFileInfo(
                    item,
                    title!!,
                    description!!,
                    gallery,
                    if (errorReason != null) enumValueOf<SocialMediaInfo.MediaFileErrorReason>(errorReason) else null,
                    createdGallery)
                // Both the reservation slot and the parcel identity point at the finished
                // instance, so later references resolve to it.
                registry.put(reservation, instance)
                registry.put(identity, instance)
                return instance
            }
        }

        @JvmStatic
        fun write(instance: MediaFileInfo, parcel: Parcel, flags: Int, registry: AppModule) {
            // A result of -1 means the instance has not been written yet in this pass; otherwise
            // only the identity int is written.
            val instanceIdentity: Int = registry.getKey(instance)
            if (instanceIdentity != -1) parcel.writeInt(instanceIdentity)
            else {
                parcel.writeInt(registry.put(instance))
                val item: ExplorerItem? = InjectionUtil.getField(
                    ExplorerItem::class.java,
                    MediaFileInfo::class.java,
                    instance,
                    "item")
                // item is written with the same registry, so an ExplorerItem shared between
                // records is stored only once.
                `ExplorerItem$$Parcelable`.write(item, parcel, flags, registry)
                parcel.writeString(InjectionUtil.getField(
                    String::class.java,
                    MediaFileInfo::class.java,
                    instance,
                    "title"))
                parcel.writeString(InjectionUtil.getField(
                    String::class.java,
                    MediaFileInfo::class.java,
                    instance,
                    "description"))
                parcel.writeParcelable(
                    InjectionUtil.getField(GalleryItem::class.java, MediaFileInfo::class.java,
                        instance, "gallery"), flags)
                val errorReason: SocialMediaInfo.MediaFileErrorReason? = InjectionUtil.getField(
                    SocialMediaInfo.MediaFileErrorReason::class.java,
                    MediaFileInfo::class.java,
                    instance,
                    "errorReason")
                // The enum is written by name, or as null, which mirrors enumValueOf in read.
                parcel.writeString(if (errorReason != null) errorReason.name else null)
                parcel.writeParcelable(
                    InjectionUtil.getField(GalleryItem::class.java, MediaFileInfo::class.java,
                        instance, "createdGallery"), flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(mediaFileInfo, parcel, flags, AppModule())
    }
}
