/*
 * Immutable file or directory record; equality and hashing cover all four fields.
 */
package app.storage

data class FileItem(
        val id: String,
        val name: String,
        val directory: Boolean,
        val creationTime: Long
)
