/*
 * Turns a VirtualFile record into a FileEntity and resolves its parent chain through
 * VirtualFileDao, with one lookup per ancestor.
 */
package app.cyberex.enummaps

import android.net.Uri
import com.selnobex.eagle_eye.app.data.local.model.FileEntity
import com.selnobex.eagle_eye.app.domain.model.database.VirtualFile
import app.dao.VirtualFileDao
import java.io.File
import org.joda.time.LocalDateTime

class FileEntityMapper(private val virtualFilesRepository: VirtualFileDao) {

    /**
     * Recurses through parentId: each level calls findByName and maps the result. The returned
     * entity carries every ancestor up to one that has no parentId or whose lookup gives null.
     * Null input returns null, which also ends the recursion.
     */
    fun toFileEntity(file: VirtualFile?): FileEntity? {
      if (file == null) return null
      val mCurrentExtension = file.extension
      val isDirectory = file.isDirectory
      // Falls back to the virtual path when the file has no physical path
      var filePath = file.path ?: file.virtualPath
      // The !! throws if path and virtualPath are both null. millisDate becomes a Joda
      // LocalDateTime in the default time zone, a null extension becomes an empty string, and the
      // Uri is a file Uri built from filePath.
      return FileEntity(file.id, file.name, file.isDirectory, filePath!!, LocalDateTime(file.millisDate),
        file.size, mCurrentExtension?.let { it } ?: "", Uri.fromFile(File(filePath)), file.parentId?.let { toFileEntity(virtualFilesRepository.findByName(it)) })
    }
}
