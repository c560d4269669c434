/*
 * Parcelable result of one upload, keyed by id, carrying its status and optionally an error and a
 * server response. Which of these are set depends on the public constructor used. The status
 * travels through the parcel as its ordinal and is looked up in UploadStatus.values() on read, so
 * reordering the enum changes what a written ordinal means. The error goes through
 * writeSerializable, and the response is nested as a parcelable.
 */
package app.upload

import android.os.Parcel
import android.os.Parcelable

class UploadResult : Parcelable {

    val id: String

    val uploadStatus: UploadStatus

    val error: Throwable?

    val serverResponse: HttpResponse?

    constructor(id: String, uploadStatus: UploadStatus, error: Throwable?, serverResponse: HttpResponse?) {
        this.id = id
        this.uploadStatus = uploadStatus
        this.error = error
        this.serverResponse = serverResponse
    }

    constructor(id: String, uploadStatus: UploadStatus) {
        this.id = id
        this.uploadStatus = uploadStatus
        this.error = null
        this.serverResponse = null
    }

    constructor(id: String, uploadStatus: UploadStatus, serverResponse: HttpResponse) {
        this.id = id
        this.uploadStatus = uploadStatus
        this.error = null
        this.serverResponse = serverResponse
    }

    constructor(id: String, uploadStatus: UploadStatus, error: Throwable) {
        this.id = id
        this.uploadStatus = uploadStatus
        this.error = error
        this.serverResponse = null
    }

    /**
     * Reads the id, status ordinal, error and response in the order writeToParcel writes them. A
     * null id becomes "", and an ordinal outside the enum's range throws.
     */
    private constructor(inParcel: Parcel) : this(
            inParcel.readString() ?: "",
            UploadStatus.values()[inParcel.readInt()],
            inParcel.readSerializable() as Throwable?,
            inParcel.readParcelable<HttpResponse>(HttpResponse::class.java.classLoader)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(uploadStatus.ordinal)
        dest.writeSerializable(error)
        // The response may be null, and readParcelable then gives back null.
        dest.writeParcelable(serverResponse, flags)
    }

    companion object CREATOR : Parcelable.Creator<UploadResult> {
        override fun createFromParcel(source: Parcel): UploadResult {
            return UploadResult(source)
        }

        override fun newArray(size: Int): Array<UploadResult?> {
            return arrayOfNulls(size)
        }
    }
}
