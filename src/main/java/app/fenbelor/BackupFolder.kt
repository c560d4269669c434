package app.fenbelor

/**
 * Folders the proof sheet backup keeps next to the backed up files. Removed proof sheets are moved
 * into PROOF_SHEETS, inside the backup root, from where they can be restored or deleted for good.
 */
enum class BackupFolder(private val folderName: String) {
    PROOF_SHEETS("Bin");

    fun folderName(): String = folderName
}
