/*
 * Runs a make-folder FileOperation in two phases: execute checks the request at once and returns
 * an e_2 error on failure, and otherwise returns a deferred e_2 that runs executeMakeFolder. That
 * step resolves a free name and path via prepareTarget, marks the operation DONE, builds an
 * ExplorerItem for the new folder and reports it to preprocessSettings. On failure it marks the
 * operation ERROR and throws based on the stored reason.
 */
package app.fileoperation;

import android.text.TextUtils;

import com.selnobex.eagle_eye.app.data.local.model.FileEntity;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.exception.FileOperationException;
import com.selnobex.eagle_eye.app.domain.model.exception.MakeFolderException;
import com.selnobex.eagle_eye.app.domain.model.exception.UnresolvedFilenameConflictException;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.SourceChecks;

import xn.e_2;

public class MakeFolderOperationProcessor extends FileOperationProcessor {

  private static final Logger log = LoggerFactory.getLogger("MakeFolderOperationProcessor");

  MakeFolderOperationProcessor() {
  }

  /**
   * Resolve name and path of the new folder
   *
   * @param op operation object
   * @param newDirItem directory in which the folder is made
   */
  private ResolvedFolder prepareTarget(FileOperation op, ExplorerItem newDirItem) {
    // Any IOException or unresolved name conflict is recorded on op and turned into a null result,
    // which executeMakeFolder reads as failure.
    try {
      FileAccess fileSource = sourceFor(newDirItem.getSource().getType());
      String proposedName = fileChangeNotifier.resolveRenameConflict(op, newDirItem);
      FileEntity parent = newDirItem.getFileEntity();
      // The path is built from the parent's id plus the resolved name and then resolved by the
      // file source that matches the parent's source type.
      String proposedPath =
          fileSource.resolvePath(new File(parent.getId(), proposedName).getAbsolutePath());
      return new ResolvedFolder(proposedName, proposedPath);
    } catch (IOException | UnresolvedFilenameConflictException e) {
      op.setErrorReason(e);
    }
    return null;
  }

  /**
   * Create a new folder with specified name in selected directory
   */
  private Long executeMakeFolder(FileOperation op, ExplorerItem sourceDirectory) throws Exception {
    op.setState(FileOperation.State.EXECUTING);
    ResolvedFolder resolved;
    if ((resolved = prepareTarget(op, sourceDirectory)) != null) {
      op.setState(FileOperation.State.DONE);
      String name = resolved.name;
      // The display path joins the parent's absolute path with the resolved name, so /sdcard/Docs
      // and New give /sdcard/Docs/New with a '/' separator.
      String newDirFullPath =
          sourceDirectory.getFileEntity().getAbsolutePath() + File.separator + resolved.name;
      FileEntity dir = new FileEntity(resolved.path, name, true, newDirFullPath, "");
      ExplorerItem newDir =
          new ExplorerItem(sourceDirectory, sourceDirectory.getSource(), dir);
      preprocessSettings.notifyFileAdded(newDir);

      preprocessSettings.notifyFolderCreated(newDir);

      // The Long result is null on success.
      return null;
    }
    op.setState(FileOperation.State.ERROR);
    // A conflict exception is rethrown with its own type; any other stored reason is wrapped in
    // MakeFolderException with code 0, and code 0 alone is thrown when no reason was stored.
    if (op.getErrorReason() instanceof UnresolvedFilenameConflictException) {
      throw (UnresolvedFilenameConflictException) op.getErrorReason();
    }
    if (op.getErrorReason() != null) {
      throw new MakeFolderException(op.getErrorReason(), 0);
    }
    throw new MakeFolderException(0);
  }

  /**
   * Validate that operation may be performed
   *
   * @throws MakeFolderException if the source directory or the new folder name is not valid
   */
  private void validateFolder(FileOperation op)
      throws MakeFolderException, FileOperationException {
    // Only the first source item is used as the parent. Code 1 means it is missing or not a
    // directory, and code 2 means the name is empty or starts with a dot.
    ExplorerItem anchor = op.getSource().get(0);
    String newName = op.getNewName();
    if (anchor == null || anchor.getType() != ExplorerItem.Type.FOLDER
        || !anchor.getFileEntity().isDirectory()) {
      log.warn("Source folder is not a directory: {}", anchor);
      throw new MakeFolderException(1);
    }
    if (TextUtils.isEmpty(newName) || newName.startsWith(".")) {
      log.warn("Incorrect new folder name: {}", newName);
      throw new MakeFolderException(2);
    }
    SourceChecks.checkWritable(anchor.getSource());
  }

  @Override
  public e_2<Long> execute(final FileOperation op, boolean isSimulation) {
    final ExplorerItem source = op.getSource().get(0);
    try {
      // Validation failures, including anything thrown by checkWritable, are returned as an e_2
      // error instead of being thrown.
      validateFolder(op);
    } catch (Throwable th) {
      return e_2.E(th);
    }
    return e_2.R(() -> executeMakeFolder(op, source));
  }

  @Override
  public void cancel(int stage) {

  }

  /**
   * Carries the resolved name and path out of prepareTarget together.
   */
  private static class ResolvedFolder {
    private final String name;
    private final String path;

    ResolvedFolder(String name, String path) {
      this.name = name;
      this.path = path;
    }
  }
}
