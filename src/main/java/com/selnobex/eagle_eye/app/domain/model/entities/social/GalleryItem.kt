package com.selnobex.eagle_eye.app.domain.model.entities.social

import android.os.Parcel
import android.os.Parcelable

/**
 * A gallery (album, board, subreddit) of a social network that a shared file can go to.
 * isLocal marks a gallery made in the app that the network does not hold yet.
 */
data class GalleryItem @JvmOverloads constructor(
    val id: String?,
    val name: String?,
    val editable: Boolean,
    val isLocal: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeInt(if (editable) 1 else 0)
        parcel.writeInt(if (isLocal) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GalleryItem> = object : Parcelable.Creator<GalleryItem> {
            override fun createFromParcel(parcel: Parcel) =
                GalleryItem(parcel.readString(), parcel.readString(), parcel.readInt() == 1, parcel.readInt() == 1)

            override fun newArray(size: Int): Array<GalleryItem?> = arrayOfNulls(size)
        }

        /** A gallery kept on the phone only: no remote id yet, editable. */
        @JvmStatic
        fun createLocalGallery(name: String): GalleryItem = GalleryItem(null, name, true, true)
    }
}
