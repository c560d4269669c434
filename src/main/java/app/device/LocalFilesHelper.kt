/*
 * Performs local file operations by turning each File into its absolute path and passing it to
 * localFileManager. That field is lateinit, so it must be assigned before any method runs.
 * Higher-level steps are built from the simple forwarding calls: createFile chains existsAsFile,
 * an optional delete, exists, ensureDirectory on the parent and the manager's isEmptyDirectory.
 * clearDirectory recurses through listFiles, isDirectory and deleteFile. Failures appear either as
 * a false result or as an IOException, depending on the method.
 */
package app.device

import app.explorer.di.LocalFileManager
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.Charset

class LocalFilesHelper {
    lateinit var localFileManager: LocalFileManager

    /**
     * Returns false both when the path already exists and when creation fails, so a caller cannot
     * tell these cases apart. The valid flag is only logged and never stops the attempt. Success
     * means the manager's resolvePath returned a non-empty string.
     */
    private fun mkdirs(file: File): Boolean {
        val path = file.absolutePath
        // a path containing a NUL character is not valid
        val valid = file.path.indexOf('\u0000') < 0
        logger.debug("mkdirs, try to create: {}, valid: {}", path, valid)

        if (exists(file)) {
            logger.debug("mkdirs: '{}' exists", file.absolutePath)
            return false
        }

        return try {
            val newPath = localFileManager.resolvePath(file.absolutePath)
            logger.debug("mkdirs: '$newPath' created")
            newPath.isNotEmpty()
        } catch (ex: IOException) {
            logger.warn("Failed to create dir $file", ex)
            false
        }
    }

    /**
     * Deletes every non-directory entry at any depth but leaves the directories themselves in
     * place. An IOException from deleteFile propagates and stops the walk partway. A path that is
     * not a directory is silently ignored.
     */
    fun clearDirectory(directory: File) {
        logger.debug("Try to clear directory: {}", directory.absolutePath)

        if (!isDirectory(directory)) {
            logger.debug("{} is not a directory", directory.absolutePath)
            return
        }

        for (f in listFiles(directory)) {
            if (isDirectory(f)) {
                clearDirectory(f)
            } else {
                deleteFile(f)
            }
        }
    }

    @Throws(IOException::class)
    fun createFile(dir: File?, fileName: String, replaceIfExist: Boolean): File {
        val fullPath = File(dir, fileName)
        logger.debug("Try to create file: {}", fullPath.absolutePath)

        // With replaceIfExist false, an existing file is kept, so the exists check below throws.
        val isFile = existsAsFile(fullPath, false)
        if (isFile && replaceIfExist) {
            logger.debug("Remove old file: {}", fullPath.absolutePath)
            deleteFile(fullPath)
        }

        if (exists(fullPath)) {
            throw IOException("Failed to create file, already exists")
        }

        // The path must have a parent: a null dir with a bare fileName yields a null parent, which
        // cannot be stored in this non-null String.
        val parent: String = fullPath.parent
        ensureDirectory(parent)
        // The result of this manager call alone decides whether creation counts as successful, and
        // false becomes an IOException below.
        val fileCreated = localFileManager.isEmptyDirectory(fullPath)
        logger.debug("File {}: {}", fullPath.absolutePath, if (fileCreated) "created" else "failed to create")

        if (!fileCreated) {
            throw IOException("Failed to create file")
        }

        return fullPath
    }

    /**
     * Returns the File even when mkdirs reported failure, so callers must not assume the directory
     * now exists.
     */
    fun ensureDirectory(fullPath: String): File {
        val dir = File(fullPath)
        if (!isDirectory(dir)) {
            logger.debug("Directory ($fullPath) doesn't exist, try to create...")
            if (mkdirs(dir)) {
                logger.debug("Directory created")
            } else {
                logger.debug("Failed to create directory: $fullPath")
            }
        }

        return dir
    }

    @Throws(IOException::class)
    fun deleteFile(fileToDelete: File): Boolean {
        logger.debug("Try to delete file: {}", fileToDelete.absolutePath)
        return localFileManager.remove(fileToDelete.absolutePath)
    }

    fun exists(file: File): Boolean {
        return localFileManager.exists2(file.absolutePath)
    }

    fun existsAsFile(file: File, populateList: Boolean): Boolean {
        return localFileManager.createDirectory(file.absolutePath, populateList)
    }

    fun openInputStream(absolutePath: String): InputStream {
        return localFileManager.getMetadata(absolutePath).inputStream
    }

    fun listFiles(directory: File): List<File> {
        return localFileManager.listDirectory(directory.absolutePath)
    }

    /**
     * Defaults replace to true.
     */
    @Throws(FileNotFoundException::class)
    fun openOutputStream(lockedFile: File): OutputStream {
        return openOutputStream(lockedFile, true)
    }

    @Throws(FileNotFoundException::class)
    fun openOutputStream(lockedFile: File, replace: Boolean): OutputStream {
        return localFileManager.openOutputStream(lockedFile.absolutePath, replace)
    }

    fun isDirectory(f: File): Boolean {
        return localFileManager.isDirectory(f)
    }

    fun getFileSize(file: File): Long {
        return localFileManager.getSize(file.absolutePath)
    }

    /**
     * As a member extension, it can be called only where a LocalFilesHelper is in scope as a
     * receiver. The whole stream is read into memory and then closed by use.
     */
    fun File.readText(charset: Charset = Charsets.UTF_8): String =
        openInputStream(this.absolutePath).use { inputStream ->
            String(inputStream.readBytes(), charset)
        }

    fun File.renameFile(newFile: File): Boolean {
        return localFileManager.rename(this.absolutePath, newFile.absolutePath)
    }

    companion object {
        private val logger: Logger = LoggerFactory.getLogger("LocalFilesHelper")
    }
}
