/*
 * Parcelable holder for an HTTP status code, body bytes and headers. writeToParcel writes the
 * status, the body length, the headers as a serialized LinkedHashMap, then the body. The Parcel
 * constructor reads them back in that order.
 */
package app.upload

import android.os.Parcel
import android.os.Parcelable

class HttpResponse(private val statusCode: Int, val body: ByteArray, private val headers: Map<String, String>) : Parcelable {
    private constructor(inParcel: Parcel) :
            this(inParcel.readInt(), ByteArray(inParcel.readInt()),
                    inParcel.readSerializable() as LinkedHashMap<String, String>) {
        // The array was sized from the length read earlier, which readByteArray needs to match the
        // written length.
        inParcel.readByteArray(body)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(statusCode)
        dest.writeInt(body.count())
        dest.writeSerializable(LinkedHashMap(headers))
        dest.writeByteArray(body)
    }

    companion object CREATOR : Parcelable.Creator<HttpResponse> {
        override fun createFromParcel(source: Parcel): HttpResponse? = HttpResponse(source)

        override fun newArray(size: Int): Array<HttpResponse?> = arrayOfNulls(size)
    }
}
