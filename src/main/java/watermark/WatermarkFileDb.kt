package watermark

/**
 * fileId defaults to 0 when omitted, and it takes part in equals.
 */
data class WatermarkFileDb constructor(
        private val fileId: Long = 0,
        private val fullPath: String,
        private val fileHash: String
) {

    fun getFileHash() = fileHash

    fun getFileId() = fileId

    fun getFullPath() = fullPath
}
