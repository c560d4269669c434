/*
 * Describes an HTTP upload: a target url, header and parameter maps, and the file to send, all
 * written to and read from a Parcel. Both this class and UploadFileInfo define value equality and
 * hash codes over every field. The private Parcel constructor reads url, headers, parameters and
 * file info in the order writeToParcel writes them. A null url becomes "", and a missing file info
 * becomes one with empty strings and an empty Uri.
 */
package app.upload

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * Data object for http upload request.
 */
class UploadRequest(val url: String,
                    val headers: Map<String, String>,
                    val parameters: Map<String, String>,
                    val uploadFileInfo: UploadRequest.UploadFileInfo) : Parcelable {
    /**
     * Android parcelable implementation
     */
    private constructor(inParcel: Parcel) :
            this(inParcel.readString() ?: "",
                    inParcel.readHashMap(String::class.java.classLoader) as Map<String, String>,
                    inParcel.readHashMap(String::class.java.classLoader) as Map<String, String>,
                    inParcel.readParcelable(UploadRequest.UploadFileInfo::class.java.classLoader)
                            ?: UploadFileInfo("", Uri.parse(""), "", ""))

    override fun describeContents(): Int = 0

    /**
     * Maps go through writeMap and come back through readHashMap, so a restored request always
     * holds a HashMap, whatever map type was passed in.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeMap(headers)
        dest.writeMap(parameters)
        // Writes with flags 0 rather than the flags handed to writeToParcel.
        dest.writeParcelable(uploadFileInfo, 0)
    }

    /**
     * Map equality compares entries, so a HashMap read back from a parcel still equals the
     * original map with the same contents.
     */
    override fun equals(other: Any?): Boolean =
            (this === other) || (other is UploadRequest &&
                    url == other.url && headers == other.headers &&
                    parameters == other.parameters &&
                    uploadFileInfo == other.uploadFileInfo)

    /**
     * Combines the same four fields that equals compares, using the multiplier 31, so equal
     * requests produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + headers.hashCode()
        result = 31 * result + parameters.hashCode()
        result = 31 * result + uploadFileInfo.hashCode()
        return result
    }

    override fun toString(): String {
        return "UploadRequest(url=$url, headers=$headers, parameters=$parameters, uploadFileInfo=$uploadFileInfo)"
    }

    companion object CREATOR : Parcelable.Creator<UploadRequest> {
        /**
         * The return type is nullable, but the call always builds a request.
         */
        override fun createFromParcel(source: Parcel): UploadRequest? = UploadRequest(source)

        override fun newArray(size: Int): Array<UploadRequest?> = arrayOfNulls(size)
    }

    /**
     * The file part of the upload: form field name, source Uri, file name and MIME type.
     */
    class UploadFileInfo(val fieldName: String, val fileUri: Uri,
                         val fileName: String, val mimeType: String) : Parcelable {
        /**
         * Android parcelable implementation
         */
        constructor(inParcel: Parcel) : this(inParcel.readString() ?: "",
                inParcel.readParcelable(Uri::class.java.classLoader) ?: Uri.parse(""),
                inParcel.readString() ?: "", inParcel.readString() ?: "")

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(fieldName)
            dest.writeParcelable(fileUri, 0)
            dest.writeString(fileName)
            dest.writeString(mimeType)
        }

        override fun equals(other: Any?): Boolean =
                (this === other) || (other is UploadFileInfo &&
                        fieldName == other.fieldName && fileUri == other.fileUri &&
                        fileName == other.fileName &&
                        mimeType == other.mimeType)


        /**
         * Built from the four fields compared in equals, so value-equal infos hash alike.
         */
        override fun hashCode(): Int {
            var result = fieldName.hashCode()
            result = 31 * result + fileUri.hashCode()
            result = 31 * result + fileName.hashCode()
            result = 31 * result + mimeType.hashCode()
            return result
        }

        override fun toString(): String {
            return "UploadFileInfo(fieldName=$fieldName, fileUri=$fileUri, fileName=$fileName, mimeType=$mimeType)"
        }

        companion object CREATOR : Parcelable.Creator<UploadFileInfo> {
            override fun createFromParcel(source: Parcel): UploadFileInfo? = UploadFileInfo(source)

            override fun newArray(size: Int): Array<UploadFileInfo?> = arrayOfNulls(size)
        }
    }


}
