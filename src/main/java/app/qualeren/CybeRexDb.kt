/*
 * Named record tied to a virtual file by its string id.
 */
package app.qualeren

data class CybeRexDb(
    val id: Long = 0,

    val virtualFileId: String,

    val name: String
)
