package com.selnobex.eagle_eye.app.domain.model.entities.social

import android.os.Parcel
import android.os.Parcelable

/**
 * A gallery (album, board, subreddit) of a social network that a shared file can go to.
 * isLocal marks a gallery made in the app that the network does not hold yet (its id is a local one, which
 * every copy keeps).
 */
data class GalleryItem(
    val id: String?,
    val name: String?,
    val editable: Boolean
) : Parcelable {

    val isLocal: Boolean
        get() = id?.startsWith(LOCAL_ID) == true

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeInt(if (editable) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        private const val LOCAL_ID = "local:"

        @JvmField
        val CREATOR: Parcelable.Creator<GalleryItem> = object : Parcelable.Creator<GalleryItem> {
            override fun createFromParcel(parcel: Parcel) =
                GalleryItem(parcel.readString(), parcel.readString(), parcel.readInt() == 1)

            override fun newArray(size: Int): Array<GalleryItem?> = arrayOfNulls(size)
        }

        /** A gallery kept on the phone only: a local id until the network makes it, editable. */
        @JvmStatic
        fun createLocalGallery(name: String): GalleryItem = GalleryItem(LOCAL_ID + java.util.UUID.randomUUID(), name, true)
    }
}
