/*
 * Pairs a file's full path with its hash; fileId defaults to 0.
 */
package watermark

data class WatermarkFileDb constructor(
        val fileId: Long = 0,
        val fullPath: String,
        val fileHash: String
)
