package app.explorer.di

/**
 * Names of the files and folders that operating systems put on a storage for themselves; the local
 * file managers skip them when they search for media.
 */
object ExcludedFileNames {

    private val systemFiles = setOf(
        "LOST.DIR", "System Volume Information", "\$RECYCLE.BIN", "Thumbs.db", "desktop.ini"
    )

    @JvmStatic
    fun getExcludedSystemFiles(): Set<String> = systemFiles

    @JvmStatic
    fun excludedNames(): Set<String> = systemFiles
}
