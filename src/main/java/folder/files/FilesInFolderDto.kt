/*
 * Read-only holder pairing a list of file entities with a flag marking that list as trimmed, with
 * value equality over both fields.
 */
package folder.files

import com.selnobex.eagle_eye.app.data.local.model.FileEntity

class FilesInFolderDto(
  private val fileEntities: List<FileEntity>,
  private val fileListTrimmed: Boolean,
) {

  fun getFileEntities(): List<FileEntity> {
    return this.fileEntities
  }

  fun isFileListTrimmed(): Boolean {
    return this.fileListTrimmed
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FilesInFolderDto) return false
    return this.fileEntities == other.fileEntities && this.fileListTrimmed == other.fileListTrimmed
  }

  /**
   * Computes list hash times 31, plus 1 when trimmed. For example, list hash 10 with trimmed set
   * gives 311. This matches equals, which compares the same two fields.
   */
  override fun hashCode(): Int {
    var result = this.fileEntities.hashCode()
    result = result.times(31)
    return result.plus(if (this.fileListTrimmed) 1 else 0)
  }

  override fun toString(): String {
    return "FilesInFolderDto(fileEntities=" + this.fileEntities + ", isFileListTrimmed=" + this.fileListTrimmed + ")"
  }
}
