/*
 * Copies and moves files and folders between entries of a remote store for the shared copy/move
 * base class. A copy, or a move across sources, enters processItem, which walks folders through
 * copyDirectory and sends each file through copyFile. copyFile hands the remote store a random
 * dot-named temporary path next to the destination while a watcher reports the bytes written so
 * far. A move within one source enters moveWithinSource, which walks a folder child by child only
 * when the destination folder already exists, and otherwise moves the item in one remote call.
 * Every step checks the shared cancelled flag, and a child that fails marks its folder as
 * partially done.
 */
package app.webdav;

import android.net.Uri;
import android.os.AsyncTask;

import com.selnobex.eagle_eye.app.data.local.model.FileEntity;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.exception.NameConflictSkippedException;
import com.selnobex.eagle_eye.app.domain.model.exception.OperationPartiallyDone;

import app.fileoperation.BaseCopyMoveFileOperationProcessor;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.FileUtils;
import app.util.SourceChecks;

import xn.e_2;
import xn.h_2;
import xn.l_2;
import xn.m_2;

public class WebdavCopyMoveFileOperationProcessor extends BaseCopyMoveFileOperationProcessor {

  protected final Logger logger8 = LoggerFactory.getLogger("WebdavCopyMoveFileOperationProcessor");

  /**
   * Built once from Android's AsyncTask.THREAD_POOL_EXECUTOR and held statically, so every
   * processor instance passes the same value to the watcher chain in startCopyWatcher.
   */
  static final private h_2 threadPoolScheduler = lo.a_2.b(AsyncTask.THREAD_POOL_EXECUTOR);;

  /**
   * Package-private: instances come from WebdavCopyMoveFileOperationProcessorFactory, which sets
   * every member after construction, so a bare instance has none of its collaborators set.
   */
  WebdavCopyMoveFileOperationProcessor() {}

  /**
   * Puts a dot and a random UUID inside the destination folder, e.g. "/docs/.<uuid>", so two
   * copies into one folder never share a temporary path.
   */
  private String newTempPath(String dst) {
    return new File(dst, "." + UUID.randomUUID().toString()).getAbsolutePath();
  }

  private void copyFile(
      ExplorerItem filePointer,
      ExplorerItem dstPointer,
      FileOperation fileOperation,
      l_2<? super Long> progressCallback,
      boolean isMove)
          throws IOException {

    FileEntity srcFile = filePointer.getFileEntity();
    String dstFolder = dstPointer.getFileEntity().getAbsolutePath();

    String finalName;
    try {
      // The conflict manager may rename the target or throw NameConflictSkippedException, in which
      // case skipEntity records the skip and nothing is transferred.
      finalName = fileChangeNotifier.resolveMergeName(fileOperation, dstPointer, filePointer);
    } catch (NameConflictSkippedException e) {
      skipEntity(fileOperation, remoteSource, srcFile, progressCallback);
      return;
    }

    // Checked after name resolution and before the watcher starts, so a cancelled operation starts
    // neither a watcher nor a transfer.
    if (cancelled.get()) {
      return;
    }
    String dstPath = new File(dstFolder, finalName).getAbsolutePath();
    // The temporary path lies in the destination folder itself, not in a separate staging area;
    // the watcher reads its size while the transfer runs.
    String tempPath = newTempPath(dstFolder);

    // start the progress watcher before copying starts
    m_2 progressSubscription = startCopyWatcher(tempPath, dstPath, progressCallback, fileOperation, srcFile);

    try {

      // Receives the source path, the temporary path, the final path and the cancelled flag
      // together; the source is removed only after this returns without throwing.
      remoteSource.copyFile(srcFile.getAbsolutePath(), tempPath, dstPath, cancelled);

      if (isMove) {
        // copy succeeded, we can remove source file
        removeSource(filePointer);
      }
    } finally {
      // Sits in finally, so it runs whether the transfer succeeds or throws.
      progressSubscription.o();
    }
  }

  /**
   * Recurses through processItem, passing along the same processedItems counter, so one count
   * covers the whole tree.
   */
  private void copyDirectory(
      ExplorerItem filePointer,
      ExplorerItem dstPointer,
      FileOperation fileOperation,
      l_2<? super Long> progressCallback,
      boolean isMove,
      AtomicInteger processedItems)
          throws IOException {

    FileEntity srcFile = filePointer.getFileEntity();

    FileOperation.Type fileOperationType = isMove ? FileOperation.Type.MOVE : FileOperation.Type.COPY;

    // Set when any child throws IOException; the loop still goes on to the remaining children.
    boolean notAllProcessed = false;
    ExplorerItem myPointer = null;
    try {
      // A NameConflictSkippedException from here skips the whole folder, and myPointer stays null,
      // so the finally block releases nothing.
      myPointer = createDestinationFolder(fileOperation, dstPointer, filePointer);
      sessionStore.changeFileUsedReason2(myPointer, true, fileOperationType);

      // The listing is read twice: once here to walk the children and again after the walk to see
      // whether anything is left.
      Iterator<FileEntity> entities = remoteSource.openHandle(srcFile.getAbsolutePath(), true, cancelled).getFileEntities().iterator();

      // copy files one by one
      while (entities.hasNext()) {
        FileEntity entity = entities.next();
        ExplorerItem entityPointer = new ExplorerItem((entity.isDirectory() ? ExplorerItem.Type.FOLDER : ExplorerItem.Type.FILE), entity, filePointer.getSource(), filePointer);

        try {
          processItem(entityPointer, myPointer, fileOperation, progressCallback, isMove, processedItems);
        } catch (IOException e) {
          logger8.warn("Cannot copy/move file '{}': {}", srcFile.getAbsolutePath(), e.getMessage());
          notAllProcessed = true;
        }
      }

      // Re-listed after the children are processed; a child that failed, was skipped or was hit by
      // cancellation remains, so the source folder is kept.
      List<FileEntity> entitiesList = remoteSource.openHandle(srcFile.getAbsolutePath(), true, cancelled).getFileEntities();

      // if remove needed - all files are removed
      if (isMove && entitiesList.isEmpty()) {
        // copy succeeded, remove source folder
        removeSource(filePointer);
      }
    } catch (NameConflictSkippedException e) {
      skipEntity(fileOperation, remoteSource, srcFile, progressCallback);
    } finally {
      if (myPointer != null) {
        sessionStore.changeFileUsedReason2(myPointer, false, fileOperationType);
      }
    }

    // Thrown only after the finally block has cleared the in-use mark on the destination folder.
    if (notAllProcessed) {
      throw new OperationPartiallyDone();
    }

  }

  /**
   * Creates the destination folder in the remote store unless it already exists.
   *
   * @throws IOException
   *           if the destination lies inside the source folder or folder creation was not successful
   */
  private ExplorerItem createDestinationFolder(FileOperation fileOperation, ExplorerItem dstPointer, ExplorerItem sourceItem)
      throws IOException, NameConflictSkippedException {

    FileEntity srcFile = sourceItem.getFileEntity();
    String dstFolder = dstPointer.getFileEntity().getAbsolutePath();

    String finalName;
    finalName = fileChangeNotifier.resolveMergeName(fileOperation, dstPointer, sourceItem);

    File dstFile = new File(dstFolder, finalName);
    // Rejects copying a folder into itself: source "/a" with target "/a/b" gives dstFile "/a/b/a",
    // which lies under "/a".
    if (FileUtils.isAncestorUri(srcFile.getFullPath(), Uri.fromFile(dstFile))) {
      throw new IOException("Destination folder is a subfolder of source folder");
    }
    ExplorerItem myPointer = new ExplorerItem(dstPointer, sourceItem, finalName);
    // An existing folder is reused, so its contents merge, and notifyFileAdded is called only for
    // a folder this method created.
    if (remoteSource.exists2(dstFile.getPath())) {
      logger8.debug("Folder already created");
    } else {
      try {
        // create folder
        remoteSource.resolvePath(dstFile.getAbsolutePath());
        logger8.debug("Successfully created folder: {}", dstFile.getAbsolutePath());
        preprocessSettings.notifyFileAdded(myPointer);
      } catch (Exception e) {
        logger8.warn("Could not create folder: {}", dstFile.getAbsolutePath());
        throw new IOException("Could not create folder: " + dstFile.getAbsolutePath(), e);
      }
    }
    return myPointer;
  }

  private void processItem(
      ExplorerItem filePointer,
      ExplorerItem dstPointer,
      FileOperation fileOperation,
      l_2<? super Long> progressCallback,
      boolean isMove,
      AtomicInteger processedItems)
          throws IOException {

    // Checked before any work, so once cancelled every later item returns at once without being
    // counted.
    if (cancelled.get()) {
      return;
    }

    FileEntity sourceEntity = filePointer.getFileEntity();

    if (sourceEntity.isDirectory()) {
      copyDirectory(filePointer, dstPointer, fileOperation, progressCallback, isMove, processedItems);
    }
    else {
      copyFile(filePointer, dstPointer, fileOperation, progressCallback, isMove);
    }

    // Strips the source root from the path: root "/dav" and entity "/dav/x/.tmp" give "/x/.tmp",
    // which contains "/." and is not counted.
    String relativePath = sourceEntity.getAbsolutePath().replace(filePointer.getSource().getAbsolutePath(), "");
    if (!cancelled.get() && !relativePath.contains("/.")) {
      // Runs after the children, so a folder adds one for itself on top of its counted
      // descendants; an item skipped for a name conflict still counts.
      processedItems.addAndGet(1);
    }
    logger8.debug("Copy processed items: {}", processedItems.get());
  }

  private void moveWithinSource(
      ExplorerItem filePointer,
      ExplorerItem dstPointer,
      l_2<? super Long> progressCallback,
      FileOperation fileOperation)
          throws IOException {

    if (cancelled.get()) {
      return;
    }

    // Uses the operation's own counter, the same one that copyItem and moveItem pass to
    // processItem.
    AtomicInteger processedItems = fileOperation.getProcessedItems();

    FileEntity sourceEntity = filePointer.getFileEntity();
    // Built from the source's own name, not a conflict-resolved name; it only decides which branch
    // below runs.
    String dstPath = new File(dstPointer.getFileEntity().getAbsolutePath(), sourceEntity.getName()).getAbsolutePath();

    // Verify if source is a folder and destination exist before move folder structure
    boolean dstExist = remoteSource.exists2(dstPath);
    // Only an existing destination folder needs a child-by-child merge; every other case,
    // including a folder with no counterpart yet, moves in a single call.
    if (sourceEntity.isDirectory() && dstExist) {
      moveDirectory(filePointer, dstPointer, progressCallback, fileOperation);
    } else {
      // copy item we need here to resolve conflicts
      copyFileContent(filePointer, dstPointer, progressCallback, fileOperation);
    }

    // Unlike processItem, this tests the full absolute path, so a dot segment anywhere in it, even
    // above the source root, stops the count.
    if (!cancelled.get() && !filePointer.getFileEntity().getAbsolutePath().contains("/.")) {
      processedItems.addAndGet(1);
    }
    logger8.debug("Move processed items: {}", processedItems.get());
  }

  private e_2<Long> fetchSizeWithTimeout(final String tempName) {
    return e_2.R(() -> fetchSize(tempName)).W0(3L, TimeUnit.SECONDS);
  }

  private Long fetchSize(String tempName) throws Exception {
    // fetch size so far
    return remoteSource.getSize(tempName);
  }

  private static e_2<?> throttleProgress(e_2<?> observable) {
    // fetch progress not faster than each 1 second
    return observable.q(1000L, TimeUnit.MILLISECONDS);
  }

  /**
   * Keeps a running maximum of the polled size: prev 400 and copied 1000 report 600 and return
   * 1000; a later poll of 900 reports 0 and keeps 1000.
   */
  private Long reportProgressDelta(FileEntity srcFile, l_2 progressCallback, AtomicLong copiedTotal, Long prevCopied, Long copied) {
    final long delta = Math.max(0L, copied - prevCopied);
    logger8.debug("Progress: {} bytes copied, file: {}", delta, srcFile.getName());

    progressCallback.c(delta);

    // Sums only the reported deltas, so copiedTotal always equals the largest size seen so far.
    copiedTotal.addAndGet(delta);

    return Math.max(prevCopied, copied);
  }

  /**
   * Ignores its argument and always gives the same 500 ms delay.
   */
  private static e_2<? extends Long> retryDelay(Integer integer) {
    return e_2.Y0(500L, TimeUnit.MILLISECONDS);
  }

  private static e_2<? extends Long> retryWithBackoff(e_2<? extends Throwable> observable) {
    // retry with index 1..5, will ignore error on last retry
    return observable.k1(e_2.s0(1, 5), (throwable, integer) -> keepRetryCount(throwable, integer)).I(WebdavCopyMoveFileOperationProcessor::retryDelay);
  }

  /**
   * Source size 1000 and a polled 1000 give true; any of the operation states DONE, ERROR or
   * CANCELED also gives true at once.
   */
  private static Boolean isCopyFinished(FileEntity srcFile, l_2 progressCallback, FileOperation fileOperation, Long copied) {
    // completed if watcher notified from outer side (cancelled)
    return copied >= srcFile.getSize()
        || progressCallback.e()
        || fileOperation.getState() == FileOperation.State.DONE
        || fileOperation.getState() == FileOperation.State.ERROR
        || fileOperation.getState() == FileOperation.State.CANCELED;
  }

  private void logWatchFinished(String dstPath) {
    logger8.debug("Finish watching file progress: {}", dstPath);
  }

  private void reportRemainingProgress(AtomicLong copiedTotal, FileEntity srcFile, l_2 progressCallback, String dstPath) {
    // Tops up what the polls missed so the callback's total reaches the source size: size 1000
    // with 700 reported sends 300, and nothing is sent when the total has already reached the
    // size.
    if (copiedTotal.get() < srcFile.getSize()) {
      final long delta = srcFile.getSize() - copiedTotal.get();

      progressCallback.c(delta);

      logger8.debug("Progress: {} bytes copied, file: {}", delta, srcFile.getName());
      logger8.debug("{} copied of {}, {}",
          srcFile.getSize(), srcFile.getSize(), dstPath);
    }
  }

  private void logCopyProgress(FileEntity srcFile, String dstPath, Long copied) {
    logger8.debug("{} copied of {}, {}",
        copied, srcFile.getSize(), dstPath);
  }

  private void logSizeError(Throwable err) {
    logger8.warn("Error while getting file size");
  }

  /**
   * Discards the throwable and passes the retry index through unchanged.
   */
  private static Integer keepRetryCount(Throwable err, Integer cnt) {
    return cnt;
  }

  private m_2 startCopyWatcher(String tempPath, String dstPath, l_2<? super Long> progressCallback,
                                        FileOperation fileOperation, FileEntity srcFile) {
    // Created per watcher and shared by reportProgressDelta and reportRemainingProgress, which
    // together keep the reported total equal to the file size at most.
    AtomicLong copiedTotal = new AtomicLong();

    // The running value starts at 0, so the first poll reports its whole size as a delta.
    return fetchSizeWithTimeout(tempPath)
         .v0(WebdavCopyMoveFileOperationProcessor::throttleProgress)
         .B0(0L, (prevCopied, copied) -> reportProgressDelta(srcFile, progressCallback, copiedTotal, prevCopied, copied))
        .x0(WebdavCopyMoveFileOperationProcessor::retryWithBackoff)
         .U0(copied -> isCopyFinished(srcFile, progressCallback, fileOperation, copied))
         .B(() -> logWatchFinished(dstPath))
         .C(() -> reportRemainingProgress(copiedTotal, srcFile, progressCallback, dstPath))
         .P0(threadPoolScheduler)
        .K0(copied -> logCopyProgress(srcFile, dstPath, copied), err -> logSizeError(err));
  }

  private void copyFileContent(
      ExplorerItem filePointer,
      ExplorerItem dstPointer,
      l_2<? super Long> progressCallback,
      FileOperation fileOperation)
          throws IOException {

    FileEntity srcFile = filePointer.getFileEntity();
    String dstFolder = dstPointer.getFileEntity().getAbsolutePath();

    String finalName;
    try {
      // Resolves the target name exactly as copyFile does, so a conflict choice made for a move
      // within one source is handled the same way.
      finalName = fileChangeNotifier.resolveMergeName(fileOperation, dstPointer, filePointer);
    } catch (NameConflictSkippedException e) {
      skipEntity(fileOperation, remoteSource, srcFile, progressCallback);
      return;
    }

    if (cancelled.get()) {
      return;
    }
    String dstPath = new File(dstFolder, finalName).getAbsolutePath();

    // Never changed, so the finally block reports either the full source size or 0 when the size
    // is -1.
    long copied = 0;
    try {

      // A single remote call performs the whole move; no temporary path or watcher is used.
      remoteSource.finishMove(srcFile.getAbsolutePath(), dstPath, cancelled, true);
    } finally {
      // Runs in finally, so progress is reported even when the move throws.
      progressCallback.c(srcFile.getSize() != -1 ? srcFile.getSize() : copied);
    }
  }

  /**
   * Same shape as copyDirectory, but each child goes through moveWithinSource and the source
   * folder is removed whenever the re-listing is empty, without an isMove check.
   */
  private void moveDirectory(
      ExplorerItem filePointer,
      ExplorerItem dstPointer,
      l_2<? super Long> progressCallback,
      FileOperation fileOperation)
          throws IOException {

    FileEntity srcFile = filePointer.getFileEntity();

    boolean notAllProcessed = false;
    ExplorerItem myPointer = null;
    try {
      myPointer = createDestinationFolder(fileOperation, dstPointer, filePointer);
      sessionStore.changeFileUsedReason2(myPointer, true, FileOperation.Type.MOVE);

      Iterator<FileEntity> entities = remoteSource.openHandle(srcFile.getAbsolutePath(), true, cancelled).getFileEntities().iterator();

      // move files one by one
      while (entities.hasNext()) {
        FileEntity entity = entities.next();
        ExplorerItem entityPointer = new ExplorerItem((entity.isDirectory() ? ExplorerItem.Type.FOLDER : ExplorerItem.Type.FILE), entity, filePointer.getSource(), filePointer);
        try {
          moveWithinSource(entityPointer, myPointer, progressCallback, fileOperation);
        } catch (IOException e) {
          logger8.warn("Cannot move file '{}': {}", srcFile.getAbsolutePath(), e.getMessage());
          notAllProcessed = true;
        }
      }

      List<FileEntity> entitiesList = remoteSource.openHandle(srcFile.getAbsolutePath(), true, cancelled).getFileEntities();

      // all files moved, remove source folder
      if (entitiesList.isEmpty()) {
        removeSource(filePointer);
      }
    } catch (NameConflictSkippedException e) {
      skipEntity(fileOperation, remoteSource, srcFile, progressCallback);
    } finally {
      if (myPointer != null) {
        sessionStore.changeFileUsedReason2(myPointer, false, FileOperation.Type.MOVE);
      }
    }

    if (notAllProcessed) {
      throw new OperationPartiallyDone();
    }

  }

  private void removeItemFromModel(ExplorerItem filePointer) {
    preprocessSettings.notifyFileRemoved(filePointer);
  }

  private void removeSource(ExplorerItem filePointer) throws IOException {

    // A cancelled operation keeps its source even after a completed copy.
    if (cancelled.get()) {
      return;
    }

    FileEntity file = filePointer.getFileEntity();
    logger8.debug("Remove source: {}", file.getAbsolutePath());
    // The model is told about the removal only after the remote remove returns; if it throws, the
    // model still lists the item.
    remoteSource.remove(file.getAbsolutePath());
    removeItemFromModel(filePointer);
  }

  @Override
  protected void copyItem(ExplorerItem filePointer, ExplorerItem dstPointer, FileOperation fileOperation, l_2<? super Long> progressCallback)
      throws IOException {
    // A plain copy never removes sources and counts into the operation's own counter.
    processItem(filePointer, dstPointer, fileOperation, progressCallback, false, fileOperation.getProcessedItems());
  }

  @Override
  protected void moveItem(
      ExplorerItem filePointer,
      ExplorerItem dstPointer,
      FileOperation fileOperation,
      l_2<? super Long> progressCallback)
          throws IOException {
    // The same source allows a move on the remote side; different sources fall back to
    // copy-then-remove through processItem.
    if (SourceChecks.isSameSource(filePointer.getSource(), dstPointer.getSource())) {
      moveWithinSource(filePointer, dstPointer, progressCallback, fileOperation);
    } else {
      processItem(filePointer, dstPointer, fileOperation, progressCallback, true, fileOperation.getProcessedItems());
    }
  }
}
