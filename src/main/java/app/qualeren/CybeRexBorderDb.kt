/*
 * Border width and color linked to a CybeRex row by cybeRexId.
 */
package app.qualeren

data class CybeRexBorderDb(
    val id: Long = 0,

    val cybeRexId: Long,

    val width: Float,

    val color: Int
)
