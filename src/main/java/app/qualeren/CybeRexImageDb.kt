/*
 * Room entity for an image placed in a cell of a CybeRex; an id of 0 lets Room assign one on
 * insert.
 */
package app.qualeren

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class CybeRexImageDb(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    val cybeRexId: Long,

    val name: String,

    val url: String,

    val cellId: Int
)
