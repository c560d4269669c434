/*
 * Maps slash-separated paths onto the Drive app data folder and performs file operations there
 * through one Drive client. A path is walked one segment at a time from the appDataFolder root,
 * with each query searching only the children of the previous match. findFile stops at the first
 * missing segment, while resolveDirectory creates missing folders as it goes. Uploads, moves and
 * deletes build on these walks. Names are escaped before they go into query strings.
 */
package drivestorage

import aa.b_2
import android.net.Uri
import com.google.api.client.googleapis.json.GoogleJsonResponseException
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File
import com.google.api.services.drive.model.FileList
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

internal class DriveFileManager(private val driveService: Drive) {

    /**
     * Uses the last segment as Uri parses it, e.g. "photos/2019/a.jpg" gives "a.jpg"; findFile
     * checks its final match against this name.
     */
    private fun lastPathSegment(path: String): String? {
        val uri = Uri.parse(path)
        return uri.lastPathSegment
    }

    // Escapes a value for use inside a single-quoted Drive query string
    private fun escapeQueryValue(value: String): String =
        value.replace("\\", "\\\\").replace("'", "\\'")

    @Throws(Exception::class)
    fun createDirectory(directoryPath: String): String {
        // Returns the deepest folder's id, creating any missing folders on the way; a path with no
        // names, such as "/", resolves to null and throws.
        return resolveDirectory(directoryPath)?.id ?: throw Exception("Cannot create directory")
    }

    @Throws(IOException::class)
    fun uploadFile(
        directoryId: String,
        name: String,
        mimeType: String, contentLength: Long,
        inputStream: InputStream,
        force: Boolean
    ): String {
        // Only name and MIME type are set here; the parent is added on the create path only.
        val body = File().apply {
            this.mimeType = mimeType
            this.name = name
        }
        val mediaContent = StreamContent(mimeType, contentLength, inputStream)
        var fileId: String? = null
        // When forced, an existing file with the same name is updated instead of creating a new one
        if (force) {
            // The first same-named file under the directory is taken, and further matches are
            // ignored.
            val result: FileList = driveService.files().list()
                .setQ("'$directoryId' in parents and name = '${escapeQueryValue(name)}'")
                .setSpaces("appDataFolder")
                .execute()
            if (result.files.isNotEmpty()) {
                fileId = result.files[0].id
            }
        }
        val remoteFile: com.google.api.services.drive.model.File
        // A found id means the content is replaced in place and that id is returned; otherwise a
        // new file is created under directoryId.
        if (!fileId.isNullOrEmpty()) {
            remoteFile = driveService.files().update(fileId, body, mediaContent).execute()
                ?: throw IOException("Null result when requesting file updating.")
        } else {
            remoteFile = driveService.files().create(
                body.setParents(listOf(directoryId)),
                mediaContent
            ).execute() ?: throw IOException("Null result when requesting file creation.")
        }
        return remoteFile.id
    }

    fun deleteByPath(path: String) {
        // A missing path surfaces as FileNotFoundException, which the provider's isNotFound
        // recognizes.
        val file = findFile(path) ?: throw FileNotFoundException("File '${path}' not found")
        driveService.files().delete(file.id).execute()
    }

    fun deleteById(id: String) {
        driveService.files().delete(id).execute()
    }

    fun downloadFile(fileId: String, outputStream: OutputStream) {
        return driveService.files().get(fileId).executeMediaAndDownloadTo(outputStream)
    }

    @Throws(IOException::class)
    fun findFile(path: String): File? {
        // For "photos/2019/a.jpg": find "photos" under the root, then "2019" under the id of
        // photos, then "a.jpg" under the id of 2019.
        val sourceName = lastPathSegment(path)
        var sourceDirId: String = DRIVE_ROOT_DIR
        var source: File? = null
        for (name in path.split(java.io.File.separator)) {
            // Empty segments from leading, trailing or doubled separators are skipped.
            if (name.isEmpty()) continue
            source = try {
                driveService.files().list()
                    .setQ("'${sourceDirId}' in parents and name = '${escapeQueryValue(name)}'")
                    .setSpaces("appDataFolder")
                    .setFields("nextPageToken, files(id, name, mimeType, createdTime, parents)")
                    .execute()
                    .files
                    .takeIf { it.isNotEmpty() }
                    ?.get(0)
            } catch (e: GoogleJsonResponseException) {
                // A Drive error response is treated like a missing segment and ends the walk.
                null
            }
            if (source == null) break
            sourceDirId = source.id
        }
        // The last match must carry the path's last segment as its name; a walk that stopped early
        // leaves source null and returns null.
        return if (source?.name == sourceName) source else null
    }


    fun isFolder(file: File) = file.mimeType == "application/vnd.google-apps.folder"

    fun moveFile(sourcePath: String, targetDirectoryPath: String, targetFileName: String): String {
        val source = findFile(sourcePath)
        // An existing target folder is reused, otherwise its missing folders are created; this
        // runs before the source check, so those folders exist even when the source is missing.
        val targetDir = findFile(targetDirectoryPath) ?: resolveDirectory(targetDirectoryPath)
        if (source != null) {
            // Each current parent id is followed by a comma, e.g. [p1, p2] gives "p1,p2,", so all
            // of them are removed while the target is added.
            val currentParents = StringBuilder().apply {
                for (item in source.parents) {
                    append(item).append(',')
                }
            }
            // Only the name is set, so the same update call both renames and moves the file.
            val sourceName = File().apply {
                setName(targetFileName)
            }
            driveService.files().update(source.id, sourceName)
                .setAddParents(targetDir?.id)
                .setRemoveParents(currentParents.toString())
                .setFields("id, name, parents")
                .execute()
        }
        return source?.id ?: throw FileNotFoundException("File '${sourcePath}' not found")
    }

    @Throws(IOException::class)
    fun listFiles(directoryId: String): FileList {
        // Requests the same fields as findFile, including the mimeType and createdTime that the
        // provider's toFileItem reads.
        return driveService.files().list() // Query files in appDataFolder
            .setQ("'$directoryId' in parents")
            .setFields("nextPageToken, files(id, name, mimeType, createdTime, parents)")
            .setSpaces("appDataFolder")
            .execute()
    }

    @Throws(IOException::class)
    private fun resolveDirectory(path: String): File? {
        // Support for sub directories in path, examples:
        // "photos" --> "<storage>/photos/"
        // "photos/2019/06/08" --> "<storage>/photos/2019/06/08/"
        var directory: File? = null
        var directoryId = DRIVE_ROOT_DIR
        for (item in path.split(java.io.File.separator)) {
            if (item.isEmpty()) continue
            directory = try {
                driveService.files().list()
                    .setQ("'$directoryId' in parents and name = '${escapeQueryValue(item)}'")
                    .setSpaces("appDataFolder")
                    .execute()
                    .files
                    .takeIf { it.isNotEmpty() }
                    ?.get(0)
            } catch (e: GoogleJsonResponseException) {
                // Drive errors reach the caller here instead of being taken as a missing folder,
                // unlike in findFile.
                throw e
            }
            if (directory == null) {
                // Directory not found. Create it.
                val fileMetadata = File()
                    .setParents(listOf(directoryId))
                    .setMimeType("application/vnd.google-apps.folder")
                    .setName(item)
                // The new folder's id becomes the parent for the next segment, so "a/b" creates a
                // and then b inside it.
                directory = driveService.files()
                    .create(fileMetadata)
                    .execute() ?: throw IOException("Null result when requesting directory creation.")
            }
            directoryId = directory.id
        }
        // Return the resolved directory
        // null --> Path contains no directory names
        // File --> Directory successfully resolved
        return directory
    }

    /**
     * Supplies upload content from a stream that the caller owns: c() returns that stream,
     * getLength() returns the length the caller gave, and a() returns true.
     */
    private class StreamContent(
        type: String,
        private val contentLength: Long,
        private val fileInputStream: InputStream
    ) : b_2(type) {
        override fun c(): InputStream = fileInputStream
        override fun getLength(): Long = contentLength
        override fun a(): Boolean = true
    }

    companion object {
        /**
         * Starting parent id for every path walk.
         */
        private const val DRIVE_ROOT_DIR = "appDataFolder"
    }
}
