/*
 * Holds the options for an upload request and carries them between Android components as a
 * Parcelable. writeToParcel writes the fields in a fixed order: two flags, the hint and MIME type
 * strings, the limit, a third flag, the directory source ordinal and path string, and finally
 * useCaching. The private Parcel constructor must read them back in exactly that order, so the two
 * have to change together. Equality and hashing cover every constructor field, including the
 * nested DefaultDirectory, which compares by source and path.
 */
package com.selnobex.eagle_eye.app.presentation.upload

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class UploadParams(
        val isHbAllowed: Boolean = true,
        val isExternalAllowed: Boolean = true,
        val hint: String = "",
        val mimeType: String = "*/*",
        val limit: Int = 1,
        val isRawUris: Boolean = false,
        val defaultDirectory: DefaultDirectory = DefaultDirectory.createDefault(),
        val useCaching: Boolean = true
) : Parcelable {

    /**
     * Pairs a source category with a location Uri, and two instances are equal only when both
     * parts match.
     */
    class DefaultDirectory(val source: Source, val path: Uri) {
        /**
         * The parcel stores the ordinal of these constants, so reordering or inserting constants
         * changes which value an ordinal written by writeToParcel is read back as.
         */
        enum class Source {
            NONE, HUMMINGBIRD, LOCAL, PHOTOS, SAVED_FILES
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DefaultDirectory) return false

            if (source != other.source) return false
            if (path != other.path) return false

            return true
        }

        /**
         * Uses the same two fields as equals, so equal directories always hash the same.
         */
        override fun hashCode(): Int {
            var result = source.hashCode()
            result = 31 * result + path.hashCode()
            return result
        }

        override fun toString(): String {
            return "DefaultDirectory(source=$source, path=$path)"
        }

        companion object {
            /**
             * Used when the caller names no directory: source NONE with an empty Uri.
             */
            fun createDefault(): DefaultDirectory {
                return DefaultDirectory(Source.NONE, Uri.EMPTY)
            }
        }
    }

    private constructor(parcel: Parcel) : this(
        isHbAllowed = parcel.readByte() != 0.toByte(),
        isExternalAllowed = parcel.readByte() != 0.toByte(),
        hint = parcel.readString() ?: "",
        mimeType = parcel.readString() ?: "",
        limit = parcel.readInt(),
        isRawUris = parcel.readByte() != 0.toByte(),
        defaultDirectory = DefaultDirectory(DefaultDirectory.Source.values()[parcel.readInt()],
                Uri.parse(parcel.readString())),
        useCaching = parcel.readByte() != 0.toByte()
    )

    /**
     * The parcel holds no file descriptors, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of these writes defines the layout that the Parcel constructor reads.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (isHbAllowed) 1 else 0)
        parcel.writeByte(if (isExternalAllowed) 1 else 0)
        parcel.writeString(hint)
        parcel.writeString(mimeType)
        parcel.writeInt(limit)
        parcel.writeByte(if (isRawUris) 1 else 0)
        // The ordinal is stored instead of the name, which ties the layout to the declaration
        // order of Source.
        parcel.writeInt(defaultDirectory.source.ordinal)
        parcel.writeString(defaultDirectory.path.toString())
        parcel.writeByte(if (useCaching) 1 else 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UploadParams) return false

        if (isHbAllowed != other.isHbAllowed) return false
        if (isExternalAllowed != other.isExternalAllowed) return false
        if (hint != other.hint) return false
        if (mimeType != other.mimeType) return false
        if (limit != other.limit) return false
        if (isRawUris != other.isRawUris) return false
        if (defaultDirectory != other.defaultDirectory) return false
        if (useCaching != other.useCaching) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds each field in declaration order with the multiplier 31, starting from the first
        // flag as 1 or 0, and covers the same fields that equals compares.
        var result = if (isHbAllowed) 1 else 0
        result = 31 * result + (if (isExternalAllowed) 1 else 0)
        result = 31 * result + hint.hashCode()
        result = 31 * result + mimeType.hashCode()
        result = 31 * result + limit
        result = 31 * result + (if (isRawUris) 1 else 0)
        result = 31 * result + defaultDirectory.hashCode()
        result = 31 * result + (if (useCaching) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "UploadParams(isHbAllowed=$isHbAllowed, isExternalAllowed=$isExternalAllowed, hint=$hint, mimeType=$mimeType, limit=$limit, isRawUris=$isRawUris, defaultDirectory=$defaultDirectory, useCaching=$useCaching)"
    }

    /**
     * Naming the companion CREATOR gives UploadParams the static CREATOR field that Android's
     * Parcelable lookup expects.
     */
    companion object CREATOR : Parcelable.Creator<UploadParams> {
        override fun createFromParcel(parcel: Parcel): UploadParams {
            return UploadParams(parcel)
        }

        override fun newArray(size: Int): Array<UploadParams?> {
            return arrayOfNulls(size)
        }
    }
}
