/*
 * Deletes the operation's source items one at a time, each through the file access chosen by its
 * own source type. The returned stream errors if any removal failed. Validation runs at once in
 * execute, while deletion runs only when the callable passed to e_2.R is invoked. After a
 * successful local removal, the virtual-file record with the same path is also deleted, and a
 * failure there is only logged.
 */
package app.fileoperation;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.exception.FileOperationException;

import app.dao.VirtualFileDao;
import app.util.SourceChecks;

import java.io.IOException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import xn.e_2;

public class DeleteFileOperationProcessor extends FileOperationProcessor {
    protected final Logger logger = LoggerFactory.getLogger("DeleteFileOperationProcessor");
    /**
     * Injected outside this class; used only for local sources.
     */
    VirtualFileDao virtualFileRemover;

    /**
     * Keeps going after a failure. With 3 items where the second returns false, items 1 and 3 are
     * still removed and the result is false.
     */
    private boolean removeItems(List<ExplorerItem> remove) {
        boolean result = true;
        for (ExplorerItem item : remove) {
            try {
                boolean removed = sourceFor(item.getSource().getType()).remove(item.getFileEntity().getId());
                result &= removed;
                if (removed) {
                    preprocessSettings.notifyFileRemoved(item);
                    if (SourceChecks.isLocalSource(item.getSource())) {
                        try {
                            virtualFileRemover.deleteByName(item.getFileEntity().getAbsolutePath());
                        } catch (Exception e) {
                            logger.warn("Error while removing of virtual file: ", e);
                        }
                    }
                }
            } catch (IOException ioe) {
                logger.warn("Can not remove file '{}': {}", item, ioe.getMessage());
                result = false;
            }
        }
        return result;
    }

    private Long executeDelete(FileOperation fileOperation) throws Exception {
        fileOperation.setState(FileOperation.State.EXECUTING);

        // Any type other than DELETE counts as failure and so ends in ERROR.
        boolean success = (fileOperation.getOperationType() == FileOperation.Type.DELETE ? removeItems(fileOperation.getSource()) : false);

        if (!success) {
            fileOperation.setState(FileOperation.State.ERROR);
            throw new Exception("Some operations were unsuccessful");
        }
        return null;
    }

    private void validateOperation(FileOperation fileOperation) throws IllegalArgumentException, FileOperationException {
        if (fileOperation.getSource() == null || fileOperation.getSource().isEmpty()) {
            throw new IllegalArgumentException("List of remove files is empty");
        }
        // Only the first item's source is checked for write access.
        SourceChecks.checkWritable(fileOperation.getSource().get(0).getSource());
    }

    @Override
    public void cancel(int id) {
        logger.warn("Operation cancellation is not applicable to DELETE operations");
    }

    @Override
    public e_2<Long> execute(FileOperation fileOperation, boolean silent) {
        try {
            validateOperation(fileOperation);
        } catch (IllegalArgumentException | FileOperationException e) {
            // Validation errors are returned inside the stream rather than thrown.
            return e_2.E(e);
        }
        return e_2.R(() -> executeDelete(fileOperation));
    }
}
