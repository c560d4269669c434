/*
 * Runs a rename FileOperation on a single item. execute validates the request at once and returns
 * an e_2 error on failure, and otherwise returns a deferred e_2 that runs executeRename. That step
 * calls applyRename, which picks the final name and renames through the file source for the item's
 * source type; for local items it also moves the entry in cacheDatabase. It then marks the
 * operation DONE and reports the rename, or marks it ERROR and throws.
 */
package app.fileoperation;

import android.text.TextUtils;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.domain.model.exception.FileOperationException;
import com.selnobex.eagle_eye.app.domain.model.exception.UnresolvedFilenameConflictException;

import app.image.helper.FileNameUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.SourceChecks;

import xn.e_2;

public class RenameFileOperationProcessor extends FileOperationProcessor {

  protected final Logger log = LoggerFactory.getLogger("RenameFileOperationProcessor");

  /**
   * Perform rename file
   */
  private boolean applyRename(ExplorerItem source, FileOperation op) throws IOException {
    FileAccess fileSource = sourceFor(source.getSource().getType());

    String resolvedName;
    // A change only in letter case skips conflict resolution and uses the requested name as is,
    // for example report.txt to Report.txt.
    if (isCaseOnlyChange(source, op.getNewName())) {
      resolvedName = op.getNewName();
      log.debug("Just change some letters case: {} -> {}",
          source.getFileEntity().getName(), op.getNewName());
    } else {
      //Resolve new name
      try {
        resolvedName = fileChangeNotifier.resolveMoveConflict(op, source);
      } catch (UnresolvedFilenameConflictException e) {

        log.warn("Can not rename {} to {}",
            source.getFileEntity().getName(), op.getNewName());
        // The conflict is kept on op so executeRename can rethrow it with its own type.
        op.setErrorReason(e);
        return false;
      }
    }
    String name = source.getFileEntity().getName();
    String parentPath = new File(source.getFileEntity().getAbsolutePath()).getParent();
    // Virtual items are addressed by their entity id, while other sources rebuild the path from
    // the parent and the current name; for example, /sdcard/a.txt with new name b.txt is renamed
    // from /sdcard/a.txt to /sdcard/b.txt.
    String virtualPath = source.getSource().getType() == OpenableSource.Type.VIRTUAL?
           source.getFileEntity().getId(): new File(parentPath, name).getAbsolutePath();
    String newFilePath = new File(parentPath, resolvedName).getAbsolutePath();

    if (fileSource.rename(virtualPath, newFilePath)) {
      if (isLocalSource(source)) {
        renameOnDisk(virtualPath, newFilePath);
      }
      // The resolved name replaces the requested one, so notifyFileRenamed later reports the name
      // actually used.
      op.setNewName(resolvedName);
      return true;
    }
    return false;
  }

  /**
   * Whether the new name differs from the current one only in letter case
   */
  private boolean isCaseOnlyChange(ExplorerItem source, String targetName) {
    return FileNameUtils.equalsIgnoreCase(source.getFileEntity().getName(), targetName);
  }

  /**
   * Rename file and record success result
   */
  private Long executeRename(FileOperation op, ExplorerItem source) throws Exception {
    op.setState(FileOperation.State.EXECUTING);
    if (applyRename(source, op)) {
      op.setState(FileOperation.State.DONE);
      preprocessSettings.notifyFileRenamed(source, op.getNewName());
      return null;
    } else {
      op.setState(FileOperation.State.ERROR);
      if (op.getErrorReason() instanceof UnresolvedFilenameConflictException) {
        throw (UnresolvedFilenameConflictException) op.getErrorReason();
      }
      // A false result with no conflict recorded ends as a generic Exception.
      throw new Exception("Unknown error");
    }
  }

  /**
   * Whether the item comes from a local source
   */
  private boolean isLocalSource(ExplorerItem source) {
    return source.getSource() != null
        && source.getSource().getType() == OpenableSource.Type.LOCAL;
  }

  /**
   * Applies the rename to the cache database; a missing file is ignored
   */
  private void renameOnDisk(String sourcePath, String targetPath) {
    try {
      // A missing cache entry still leaves the rename counted as successful.
      cacheDatabase.moveFileAndRemove(sourcePath, targetPath);
    } catch (FileNotFoundException e) {
      //ignore
    }
  }

  /**
   * Check that a single file with a valid new name is selected
   */
  private void validateRename(FileOperation op)
      throws IllegalArgumentException, FileOperationException {
    // Checks run in this order: exactly one source, a non-empty name, no leading dot, a non-null
    // item with a source, a name that is not identical, then checkWritable on the source; every
    // failure before checkWritable throws IllegalArgumentException.
    if (op.getSource() == null || op.getSource().size() != 1) {
      throw new IllegalArgumentException(
          "Can not rename multiple file at a time");
    }
    if (TextUtils.isEmpty(op.getNewName())) {
      throw new IllegalArgumentException("Empty file's new name");
    }
    ExplorerItem source = op.getSource().get(0);
    String newName = op.getNewName();
    if (TextUtils.isEmpty(newName) || newName.startsWith(".")) {
      log.warn("Incorrect new name: {}", newName);
      throw new IllegalArgumentException("Incorrect new name");
    }
    if (source == null || source.getSource() == null) {
      log.warn("Incorrect source file");
      throw new IllegalArgumentException("Incorrect source file");
    }
    // The comparison is case-sensitive, so a case-only change passes here and reaches the
    // case-only branch of applyRename.
    if (TextUtils.equals(source.getFileEntity().getName(), newName)) {
      log.debug("Name is the same");
      throw new IllegalArgumentException("Name is the same");
    }
    SourceChecks
        .checkWritable(source.getSource());
  }

  @Override
  public void cancel(int stage) {
    log.warn("Operation cancellation is not applicable to RENAME operations");
  }

  @Override
  public e_2<Long> execute(final FileOperation op,
      boolean isSimulation) {
    try {
      validateRename(op);
    } catch (IllegalArgumentException | FileOperationException e) {
      return e_2.E(e);
    }
    final ExplorerItem source = op.getSource().get(0);

    return e_2.R(() -> executeRename(op, source));
  }
}
