/*
 * Virtual file id with its path and timestamp; the empty companion allows extension functions on
 * it.
 */
package app.qualeren

class VirtualFileRef(
    val virtualFileId: String,
    val path: String,
    val timestamp: Long
) {
    companion object
}
