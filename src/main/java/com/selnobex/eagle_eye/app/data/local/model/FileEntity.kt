/*
 * Models a file, directory or openable source as one sortable entity that carries a path, name,
 * extension, timestamp, size, URI and parent link. Every secondary constructor ends in the
 * five-value primary constructor and then fills the mutable fields, so any field it leaves unset
 * keeps its default. The File-based forms funnel into the four-argument File constructor, which
 * reads the disk metadata.
 */
package com.selnobex.eagle_eye.app.data.local.model

import android.net.Uri
import com.selnobex.eagle_eye.app.domain.model.entities.FileEntityMeta
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource
import java.io.File
import java.io.InputStream
import org.joda.time.LocalDateTime
import app.util.FileUtils

data class FileEntity constructor(
    val id: String,
    var name: String,
    val directory: Boolean,
    val absolutePath: String,
    val extension: String) : Comparable<FileEntity> {

    var date: LocalDateTime = LocalDateTime.now()
    var size: Long = FILE_SIZE_UNDEFINED
    var fullPath: Uri = Uri.EMPTY
    var parent: FileEntity? = null
    var contentInputStream: InputStream? = null
    val fileEntityMeta: FileEntityMeta = FileEntityMeta()

    companion object{
        const val FILE_SIZE_UNDEFINED: Long = -1
    }

    constructor(
        id: String,
        name: String,
        directory: Boolean,
        absolutePath: String,
        date: LocalDateTime,
        size: Long,
        extension: String,
        fullPath: Uri,
        parent: FileEntity?
    ) : this(id, name, directory, absolutePath, extension) {
        this.date = date
        this.size = size
        this.fullPath = fullPath
        this.parent = parent
    }

    // The absolute path doubles as the id.
    constructor(
        name: String,
        directory: Boolean,
        absolutePath: String,
        date: LocalDateTime,
        size: Long,
        extension: String,
        fullPath: Uri,
        parent: FileEntity
    ) : this(absolutePath, name, directory, absolutePath, extension) {
        this.date = date
        this.size = size
        this.fullPath = fullPath
        this.parent = parent
    }

    constructor(file: File) : this(file, file.isDirectory, file.name, Uri.fromFile(file))

    constructor(file: File, directory: Boolean) : this(file, directory, file.name, Uri.fromFile(file))

    constructor(fullPath: Uri, directory: Boolean) : this(fullPath, directory, File(fullPath.path).name)

    constructor(fullPath: Uri, directory: Boolean, fileName: String) : this(File(fullPath.path), directory, fileName, fullPath)

    constructor(file: File, directory: Boolean, fileName: String) : this(file, directory, fileName, Uri.fromFile(file))

    /**
     * Id and absolutePath both take file.absolutePath, but the extension comes from fileName
     * rather than from the file on disk, so a name the caller passes in decides it.
     */
    constructor(file: File, directory: Boolean, fileName: String, fullPath: Uri) : this(
        file.absolutePath,
        fileName,
        directory,
        file.absolutePath,
        FileUtils.getExtension(fileName)) {
        // File.lastModified returns 0 when the time cannot be read, and in that case the current
        // time is used instead.
        date = LocalDateTime(if (file.lastModified() == 0L) System.currentTimeMillis() else file.lastModified())
        size = file.length()
        this.fullPath = fullPath
        // Parents are built through this same path, so the whole ancestor chain is created
        // eagerly: /a/b.txt gets parent /a, whose parent is /, and the null parentFile of / ends
        // the recursion.
        parent = if (file.parentFile != null) FileEntity(file.parentFile!!, true) else null
    }

    /**
     * Sources are always marked as directories with an empty extension, while size and date keep
     * their defaults.
     */
    constructor(source: OpenableSource) : this(source.getAbsolutePath(), source.getSourceName(), true, source.getAbsolutePath(), "")
        {  fullPath = Uri.parse(source.getAbsolutePath()) }

    /**
     * A URI without a path falls back to its full string as the id and to an empty absolutePath;
     * date and parent keep their defaults.
     */
    constructor(fullPath: Uri, name: String, contentInputStream: InputStream, size: Long) :
            this(fullPath.path ?: fullPath.toString(), name, false, fullPath.path ?: "", FileUtils.getExtension(name)) {
        this.size = size
        this.fullPath = fullPath
        this.contentInputStream = contentInputStream
    }

    /**
     * The copy shares the parent reference, but it gets a new FileEntityMeta from the field
     * initializer and has no contentInputStream.
     */
    fun createCopy(): FileEntity {
        return FileEntity(id, name, directory, absolutePath, date, size, extension, fullPath, parent)
    }

    val isDirectory: Boolean
        get() = directory

    /**
     * Directories sort before files, and within each group names compare with case-sensitive
     * String.compareTo, so directory Zeta precedes directory alpha.
     */
    override fun compareTo(other: FileEntity): Int {
        return when {
            this.directory && !other.directory -> -1
            !this.directory && other.directory -> 1
            else -> name.compareTo(other.name)
        }
    }
}
