/*
 * Downloads a firmware file through RxDownloadManager and checks its MD5. If a file already in the
 * target directory has a matching digest, that file is returned and no download starts. Each real
 * download creates a DOWNLOAD FileOperation and publishes its state changes (executing, progress,
 * done, error, canceled) on the updates stream, polling progress once per second while the
 * download runs. A cancel request arrives as a matching operation passed to publishOperation and
 * is caught by a one-shot listener. The fields currentOperation, cancelled, downloadSubscription
 * and cancelSubscription hold state for one download at a time, and starting another download
 * replaces them.
 */
package app.firmware;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;

import app.device.LocalFilesHelper;
import app.device.RequestManager;
import app.device.RxDownloadManager;

import app.util.CallUtils;
import app.util.FileUtils;

import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.exception.DownloadManagerException;
import com.selnobex.eagle_eye.app.domain.model.exception.FileOperationException;

import events.EventSubject;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Func1;

/**
 * Download operation for firmware upgrades, built on {@link RxDownloadManager}.
 */
public class UpgradeDownloadDelegate {

    private static final Logger logger = LoggerFactory.getLogger("UpgradeDownloadDelegate");

    /**
     * Outgoing stream: each state or progress change of currentOperation is pushed here and read
     * through observeUpdates.
     */
    private final EventSubject<FileOperation> updates = EventSubject.create();
    /**
     * Incoming stream fed by publishOperation; listenForCancel watches it for an operation
     * matching the current download.
     */
    private final EventSubject<FileOperation> operations = EventSubject.create();
    private RxDownloadManager downloader;
    private RequestManager subscriptions = new RequestManager();
    /**
     * Handle of the one-shot cancel listener; it is untracked when the download completes or
     * fails, so a later cancel request has no effect.
     */
    private xn.m_2 cancelSubscription;
    /**
     * Per-second progress poll; it is unsubscribed on completion, error or cancel.
     */
    private Subscription downloadSubscription;
    /**
     * Reset to false when the download is subscribed and set to true by onCancel; while true, the
     * final filter drops the downloaded URI.
     */
    private boolean cancelled;
    private FileOperation currentOperation;
    private LocalFilesHelper fileStore;
    private File directory;
    private String fileName;

    /**
     * Turns off the download manager's notifications and places the target directory, named
     * fileName, under the app's external files directory.
     */
    public UpgradeDownloadDelegate(Context context, String fileName, LocalFilesHelper fileStore) {
        downloader = new RxDownloadManager(context, fileStore);
        downloader.setNotificationEnabled(false);
        this.fileName = fileName;
        this.directory = new File(context.getExternalFilesDir(null), fileName);
        this.fileStore = fileStore;
    }

    /**
     * Download sequence with integrity check.
     * @param uri Web URI of the firmware file.
     * @param md5 MD5 digest for integrity check.
     * @param onComplete Action to execute when the MD5 check fails.
     * @param onCancel Action to execute when download is cancelled.
     * @return Local URI of the file.
     */
    public xn.e_2<Uri> download(Uri uri, String md5, Action0 onComplete, Action0 onCancel) {
        // Passes a null MIME type; note that downloadWithChecksum takes mimeType before md5,
        // unlike this method.
        return xn.Observable.wrap(downloadWithChecksum(uri, null, md5, onComplete, onCancel));
    }

    /**
     * Download sequence with integrity check.
     * @param uri Web URI of the firmware file.
     * @param md5 MD5 digest for integrity check.
     * @param mimeType MIME type of the file.
     * @param onComplete Action to execute when the MD5 check fails.
     * @param onCancel Action to execute when download is cancelled.
     * @return Local URI of the file.
     */
    public Observable<Uri> downloadWithChecksum(Uri uri, String mimeType, String md5, Action0 onComplete, Action0 onCancel) {
        // Reuses an existing file: the first listed file whose MD5 matches is returned at once,
        // with no FileOperation created and nothing published. A failure while listing is only
        // logged, and the code falls through to a fresh download.
        if (directory.exists()) {
            try {
                for (File file : fileStore.listFiles(directory)) {
                    if (FileUtils.verifyMd5(Uri.fromFile(file), md5)) {
                        return Observable.just(Uri.fromFile(file));
                    }
                }
            } catch (Exception e) {
                logger.warn("Error occurred while getting list of files");
            }
        }

        // The raw download result is checked by verifyDownload, so a wrong digest reaches
        // subscribers as an error, not as a URI.
        return downloadFirmware(uri, mimeType, onCancel)
                .flatMap(verifyDownload(md5, uri, onComplete));
    }

    public void publishOperation(FileOperation operation) {
        operations.onNext(operation);
    }

    public File getDirectory() {
        return this.directory;
    }

    public Observable<FileOperation> observeUpdates() {
        return updates.asObservable();
    }

    public Observable<FileOperation> observeOperations() {
        return operations.asObservable();
    }

    /**
     * False before any download has started, because currentOperation is still null; otherwise
     * both the type and the id must match.
     */
    public boolean isCurrentDownload(FileOperation operation) {
        return operation.getOperationType() == FileOperation.Type.DOWNLOAD
                && currentOperation != null
                && operation.getId() == currentOperation.getId();
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    /**
     * On a digest mismatch, deletes the file, passes onComplete to CallUtils.ifPresent, and fails
     * the stream with IllegalStateException, so the caller never receives a corrupted URI.
     */
    private Func1<Uri, Observable<Uri>> verifyDownload(String md5, Uri uri, Action0 onComplete) {
        return downloadedUri -> {
            if (FileUtils.verifyMd5(downloadedUri, md5)) {
                return Observable.just(downloadedUri);
            } else {
                deleteCorruptedFile(uri);
                CallUtils.ifPresent(onComplete, Action0::call);
                return Observable.error(new IllegalStateException("MD5 does not match"));
            }
        };
    }

    private Observable<Uri> downloadFirmware(Uri uri, String mimeType, Action0 onCancel) {
        // The file name gets a leading dot, the same form deleteCorruptedFile builds when it
        // removes a bad download.
        File destination = new File(this.fileName, "." + FileUtils.getSafeFileName(uri));
        String destinationPath = destination.getAbsolutePath();

        // The operation and the cancel listener are set up when the observable is built, before
        // anyone subscribes, so the listener's id check compares against this new operation.
        currentOperation = createOperation();
        this.listenForCancel(uri.toString(), onCancel);

        // Order matters: doOnSubscribe resets the flag and starts polling; the path string becomes
        // a Uri; completion and error hooks update the operation; last, the filter lets a download
        // cancelled midway complete with no item.
        return downloader.download(uri.toString(), destinationPath, mimeType)
                .doOnSubscribe(() -> onDownloadStarted(uri))
                .map(Uri::parse)
                .doOnNext(downloadedUri -> onDownloadComplete(downloadedUri))
                .doOnError(error -> onDownloadError(uri, error))
                .filter(this::isNotCancelled);
    }

    private FileOperation createOperation() {
        return new FileOperation.Builder()
                .operationType(FileOperation.Type.DOWNLOAD)
                .state(FileOperation.State.READY_TO_BE_QUEUED)
                .build();
    }

    /**
     * Runs when the progress poll is subscribed, so EXECUTING is published just after the initial
     * READY_TO_BE_QUEUED update.
     */
    private void markExecuting(EventSubject<FileOperation> subject) {
        currentOperation.setState(FileOperation.State.EXECUTING);
        subject.onNext(currentOperation);
    }

    /**
     * The interval tick is ignored; only the URL selects which download's progress is read.
     */
    private Pair queryProgress(String url, Long tick) {
        return downloader.getDownloadProgressByUrl(url);
    }

    /**
     * Passes a reading on only when its percentage differs from the last one sent. Because the
     * counter starts at 0, a 0% reading is never published.
     */
    private static Boolean hasProgressChanged(AtomicInteger last, Pair<Integer, Long> pair) {
        return last.get() != pair.first;
    }

    /**
     * The pair holds the percentage first and the speed second. The new percentage is stored
     * before sending, so the next poll compares against it.
     */
    private void onProgress(AtomicInteger lastProgress, Pair<Integer, Long> pair) {
        String speed = FileUtils.formatSize(pair.second);
        logger.debug("Firmware download progress: {}%, {}/s", pair.first, speed);

        lastProgress.set(pair.first);
        currentOperation.sendProgress(pair.second, lastProgress.get());
    }

    private static void logProgressError(Throwable e) {
        logger.warn("Error occurred while updating progress: ", e);
    }

    /**
     * Publishes the operation in its READY_TO_BE_QUEUED state, then starts the poll, which
     * immediately marks it EXECUTING.
     */
    private void onDownloadStarted(Uri uri) {
        this.cancelled = false;
        updates.onNext(currentOperation);
        this.downloadSubscription = this.trackProgress(uri.toString(), this.updates);
    }

    /**
     * Stops polling and the cancel listener before publishing DONE, so no progress or cancel event
     * can follow the final state.
     */
    private void onDownloadComplete(Uri downloadedUri) {
        logger.debug("Firmware upgrade downloaded");

        downloadSubscription.unsubscribe();
        subscriptions.untrackSubscription(cancelSubscription);

        currentOperation.setState(FileOperation.State.DONE);
        updates.onNext(currentOperation);
    }

    /**
     * Uses the same teardown as completion, then publishes ERROR with a reason and removes the
     * partial file.
     */
    private void onDownloadError(Uri uri, Throwable error) {
        logger.warn("Error while loading firmware: ", error);

        downloadSubscription.unsubscribe();
        subscriptions.untrackSubscription(cancelSubscription);

        // Report insufficient space as a file operation error
        Throwable reason = error;
        if (error instanceof DownloadManagerException && ((DownloadManagerException) error).getCode() == 1006) { // ERROR_INSUFFICIENT_SPACE
            reason = new FileOperationException(7);
        }
        currentOperation.setState(FileOperation.State.ERROR);
        currentOperation.setErrorReason(reason);
        updates.onNext(currentOperation);

        // Delete corrupted file
        deleteCorruptedFile(uri);
    }

    /**
     * Ignores its argument; it only reads the shared cancelled flag.
     */
    private Boolean isNotCancelled(Uri downloadedUri) {
        return !this.cancelled;
    }

    /**
     * Track progress of current download operation.
     */
    private Subscription trackProgress(String url, EventSubject<FileOperation> updates) {
        // The filter and onProgress share this counter, so each poll is compared with the last
        // value actually published.
        AtomicInteger lastProgress = new AtomicInteger(0);

        // Progress errors are only logged, so a failing poll never reaches the download stream.
        return subscriptions.subscribeWithError(
                xn.Observable.wrap(Observable.interval(1, TimeUnit.SECONDS)
                        .doOnSubscribe(() -> markExecuting(updates))
                        .map(tick -> queryProgress(url, tick))
                        .filter(pair -> hasProgressChanged(lastProgress, pair))),
                pair -> onProgress(lastProgress, pair), UpgradeDownloadDelegate::logProgressError);
    }

    /**
     * take(1) ends the listener after the first matching operation, so a cancel is handled at most
     * once per download.
     */
    private void listenForCancel(String url, Action0 onCancel) {
        this.cancelSubscription = subscriptions.subscribeNext(operations
                        .filter(op -> isDownloadOperation(op)).take(1),
                op -> onCancel(url, onCancel, op));
    }

    /**
     * The flag is set first so the download's filter drops any result that arrives during the
     * cancel. CANCELED is then published, polling stops, the manager cancels by URL, and the
     * caller's action runs.
     */
    private void onCancel(String url, Action0 onCancel, FileOperation operation) {
        this.cancelled = true;
        currentOperation.setState(FileOperation.State.CANCELED);
        updates.onNext(currentOperation);
        downloadSubscription.unsubscribe();
        downloader.cancelDownloadByUrl(url);
        CallUtils.ifPresent(onCancel, Action0::call);
    }

    /**
     * Any DOWNLOAD operation with the current id counts as a cancel request, whatever its own
     * state.
     */
    private Boolean isDownloadOperation(FileOperation op) {
        return op.getOperationType() == FileOperation.Type.DOWNLOAD
                && op.getId() == currentOperation.getId();
    }

    /**
     * Builds the dot-prefixed name under the directory. An IOException is logged, and a false
     * result from deleteFile passes silently.
     */
    private void deleteCorruptedFile(Uri uri) {
        File orphanedFile = new File(directory, "." + FileUtils.getSafeFileName(uri));

        try {
            if (fileStore.deleteFile(orphanedFile)) {
                logger.warn("Corrupted firmware file has been deleted");
            }
        } catch (IOException e) {
            logger.warn("Cannot remove file: ", e);
        }
    }
}
