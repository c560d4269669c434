/*
 * Serves file-transfer metadata for content URIs through the content resolver taken from the given
 * context. getMetadata parses the path string into a Uri and asks AndroidUtils.queryContentDto for
 * the entry's name and size. It opens an input stream on the same Uri and returns the stream, size
 * and extension together as a FileTransferEntity.
 */
package app.explorer.di

import android.content.Context
import android.net.Uri
import app.fileoperation.BaseFileAccess
import app.fileoperation.FileAccess
import app.transfer.FileTransferEntity
import app.util.AndroidUtils
import app.util.FileUtils
import com.selnobex.eagle_eye.app.data.local.model.FileEntity
import com.selnobex.eagle_eye.app.domain.model.dto.OperationMetaDto
import folder.files.FilesInFolderDto
import folder.files.TotalFilesInfo
import java.util.concurrent.atomic.AtomicBoolean

class ContentFileManager(context: Context) : BaseFileAccess() {
    /**
     * Taken once at construction; getMetadata uses it both for the metadata query and for opening
     * the stream.
     */
    private val contentResolver = context.contentResolver

    override fun walk(uriPath: String?, transferCallback: FileAccess.StreamCopier?, isCanceled: AtomicBoolean?) {
        TODO("Not yet implemented")
    }

    override fun openHandle(uriPath: String, includeHidden: Boolean, canceled: AtomicBoolean?): FilesInFolderDto {
        TODO("Not yet implemented")
    }

    override fun rename(fromUriPath: String, toUriPath: String): Boolean {
        TODO("Not yet implemented")
    }

    override fun resolvePath(uriPath: String): String {
        TODO("Not yet implemented")
    }

    override fun createDirectory(uriPath: String, isDirectory: Boolean): Boolean {
        TODO("Not yet implemented")
    }

    override fun getMetadata(uriPath: String): FileTransferEntity {
        val parsedContentUri = Uri.parse(uriPath)
        val contentDto = AndroidUtils.queryContentDto(contentResolver, parsedContentUri)
        // The extension comes from the queried name and not from the Uri string, because a content
        // Uri need not end in a file name.
        val ext = FileUtils.getExtension(contentDto.name)
        // The stream is opened only after the query succeeds, so a failing query leaves no stream
        // behind.
        val inputStream = contentResolver.openInputStream(parsedContentUri)!!
        // The stream is returned still open; closing it falls to whoever consumes the
        // FileTransferEntity.
        return FileTransferEntity(inputStream, contentDto.size, ext)
    }

    override fun getEntity(uriPath: String): FileEntity {
        TODO("Not yet implemented")
    }

    override fun exists2(uriPath: String): Boolean {
        TODO("Not yet implemented")
    }

    override fun describeOperation(
        uriPath: String,
        fileTransferEntity: FileTransferEntity?,
        fileWritingCallback: FileAccess.ProgressCallback?,
        isCanceled: AtomicBoolean?
    ): OperationMetaDto {
        TODO("Not yet implemented")
    }

    override fun transfer(
        sourceUriPath: String?,
        uriPath: String?,
        totalLimit: Long,
        limit: Long,
        isCancelled: AtomicBoolean?
    ): TotalFilesInfo {
        TODO("Not yet implemented")
    }

    override fun remove(uriPath: String): Boolean {
        TODO("Not yet implemented")
    }
}
