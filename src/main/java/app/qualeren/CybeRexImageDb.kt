package app.qualeren

data class CybeRexImageDb(
    val id: Long = 0,

    val cybeRexId: Long,

    val name: String,

    val url: String,

    val cellId: Int
)
