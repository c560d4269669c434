/*
 * Value object for an upload's status, progress and optional server response. HttpResponse keeps
 * identity equality, so two infos match on the response only if it is the same instance or both
 * have none.
 */
package app.upload

class UploadInfo(private val uploadStatus: UploadStatus,
                 private val progress: Int,
                 val serverResponse: HttpResponse?) {

    override fun equals(other: Any?): Boolean =
            (this === other) || (other is UploadInfo &&
                    uploadStatus == other.uploadStatus && progress == other.progress &&
                    serverResponse == other.serverResponse)

    override fun hashCode(): Int {
        var result = uploadStatus.hashCode()
        result = 31 * result + progress
        result = 31 * result + (serverResponse?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UploadInfo(uploadStatus=$uploadStatus, progress=$progress, serverResponse=$serverResponse)"
    }
}
