/*
 * Creates VirtualFile records for a virtual source's root, for a new name under a parent, or as a
 * mirror of a real java.io.File. Each virtual path appends the name to the parent's virtualPath
 * with File.separator, so a child depends on its parent already having a virtualPath. Ids are
 * AppDatabase.DigestHelper hashes: of the virtual path for name-based entries and of the absolute
 * path for mirrored files. The root instead takes its id from VirtualDirectory.
 */
package com.selnobex.eagle_eye.app.domain.model.factory

import com.selnobex.eagle_eye.app.data.database.AppDatabase
import com.selnobex.eagle_eye.app.domain.model.database.VirtualFile
import com.selnobex.eagle_eye.app.domain.model.state.VirtualDirectory
import app.util.FileUtils

import java.io.File

class VirtualFileFactory {

    companion object {

        /**
         * With no parent the name sits at the top: "a.jpg" gives "/a.jpg" where the separator is
         * "/", and parent "/Root" gives "/Root/a.jpg".
         */
        private fun buildVirtualPath(fileName: String, directory: VirtualFile?): String {
            return if (directory != null) {
                directory.virtualPath + File.separator + fileName
            } else {
                File.separator + fileName
            }
        }

        fun buildRootDirectory(virtualSourceId: String, name: String, rootPath: String): VirtualFile {
            // A source id with no VirtualDirectory match falls back to an empty id instead of
            // failing.
            val rootDirectoryId =
                    VirtualDirectory.valueBySourceId(virtualSourceId)?.rootDirectoryId ?: ""

            return VirtualFile().apply {
                setDirectory(true)
                id = rootDirectoryId
                this.name = name
                this.sourceId = virtualSourceId
                virtualPath = File.separator + name
                path = rootPath
            }
        }

        fun buildVirtualFile(name: String, parentDirectory: VirtualFile, directory: Boolean): VirtualFile {
            return VirtualFile().apply {
                val virtualPath = buildVirtualPath(name, parentDirectory)
                this.id = AppDatabase.DigestHelper.getHashedValue(virtualPath)
                setDirectory(directory)
                this.millisDate = System.currentTimeMillis()
                this.name = name
                this.virtualPath = virtualPath
                this.sourceId = parentDirectory.sourceId
                this.parentId = parentDirectory.id
            }
        }

        fun buildVirtualFile(sourceId: String,
                             file: File,
                             parentFile: VirtualFile?): VirtualFile {

            return VirtualFile().apply {
                id = AppDatabase.DigestHelper.getHashedValue(file.absolutePath)
                setDirectory(file.isDirectory)
                extension = FileUtils.getExtension(file.name)
                millisDate = file.lastModified()
                name = file.name
                virtualPath = buildVirtualPath(file.name, parentFile)
                path = file.absolutePath
                this.sourceId = sourceId
                size = file.length()
                // Parent id is set only when a parent is given; unlike the name-based builder,
                // this one also fills path, extension and size from the real file.
                parentFile?.let { parentId = it.id }
            }
        }
    }
}
