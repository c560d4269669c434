/*
 * Supplies the queue and the LocalCopyMoveFileOperationsProcessor that QueuedFileOperationHandler
 * works with, for copy and move operations touching local storage or the Photos virtual directory.
 * canHandle decides which operations belong here by checking the first source item and the
 * destination.
 */
package app.fileops;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.VirtualDirectory;
import app.explorer.di.LocalCopyMoveFileOperationsProcessor;
import app.fileoperation.FileOperationProcessor;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Handles local copy and move file operations through a queue.
 */
public class LocalFileOperationHandler extends QueuedFileOperationHandler {

    /**
     * Unbounded queue handed to the base class through getQueue; each handler instance owns its
     * own.
     */
    private final BlockingQueue<FileOperation> queue = new LinkedBlockingQueue<>();

    private final LocalCopyMoveFileOperationsProcessor scheduler;

    public LocalFileOperationHandler(FileOperationsModel fileOperationsModel,
                                     LocalCopyMoveFileOperationsProcessor scheduler) {
        super(fileOperationsModel);
        this.scheduler = scheduler;
    }

    @Override
    protected FileOperationProcessor getProcessor() {
        return scheduler;
    }


    @Override
    public boolean canHandle(FileOperation fileOperation) {
        // Operations that are not a copy or move are rejected before any source or destination is
        // inspected.
        if (!isCopyOrMove(fileOperation)) {
            return false;
        }

        // Source is provided as a list of explorer items.
        // Only the first item is checked.
        List<ExplorerItem> source = fileOperation.getSource();
        ExplorerItem singleSourceItem = source.isEmpty() ? null : source.get(0);
        OpenableSource src = singleSourceItem != null && isLocalOrPhotosSource(singleSourceItem.getSource())
                ? singleSourceItem.getSource()
                : null;

        // An empty source list leaves only the destination to decide.
        boolean srcLocal = !source.isEmpty() && src != null;
        ExplorerItem destination = fileOperation.getDestination();
        boolean destLocal = destination != null && isLocalOrPhotosSource(destination.getSource());
        // Either end being local is enough: a local file copied to a device folder or a device
        // file moved into Photos both qualify; only when neither side is local or Photos does this
        // return false.
        return srcLocal || destLocal;
    }

    private boolean isLocalOrPhotosSource(OpenableSource source) {
        // Local means LOCAL type or the Photos virtual directory's id, so Photos matches by id
        // whatever its type; a null source is never local.
        return source != null && (source.getType() == OpenableSource.Type.LOCAL
            || VirtualDirectory.PHOTOS.getSourceId().equals(source.getId()));
    }

    @Override
    protected BlockingQueue<FileOperation> getQueue() {
        return queue;
    }
}
