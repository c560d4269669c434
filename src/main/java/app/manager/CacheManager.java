/*
 * Copies files from non-local sources into a "cache" folder under the app cache directory and
 * gives callers an observable list of local URIs. getCachedUris sorts each requested file three
 * ways: a cache file recorded as copied from the same path is emitted at once, a file already
 * inside a pending operation is attached to that operation's subject, and the rest go into one new
 * CACHE FileOperation handed to the operations model. When the model reports a finished cache
 * operation, onOperationFinished finds the PendingOperation by its source URI list, emits cache
 * URIs or an error through its subject, and drops the entry. The operations map and cachedSources
 * are the state these paths share, and a connection reset empties the cache folder.
 */
package app.manager;

import android.content.Context;
import android.net.Uri;
import android.webkit.URLUtil;

import app.device.LocalFilesHelper;
import app.device.RequestManager;

import app.util.CollectionUtils;
import app.util.FileUtils;
import app.util.SourceChecks;

import rx.functions.Action1;

import com.selnobex.eagle_eye.app.data.local.model.FileEntity;
import com.selnobex.eagle_eye.app.domain.model.dto.HbConnectionStateDto;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.MergeFilesStrategy;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.domain.model.event.file_operations.FileOperationProgressEvent;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.LocalDeviceStateModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.subjects.BehaviorSubject;

import subjects.EventSubject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Observer;

public class CacheManager {

    protected final Logger log = LoggerFactory.getLogger("CacheManager");

    /**
     * Pending cache operations keyed by the list of source URIs they copy, in request order.
     * Lookups for a single URI scan every key, while the cancel methods need the exact list, which
     * is a one-element list for cancelOperation.
     */
    private final Map<List<Uri>, PendingOperation> operations = new HashMap<>();

    /**
     * The source URI each cache file was last copied from, by cache file name, so a cache file is
     * reused only for the file it holds.
     */
    private final Map<String, Uri> cachedSources = new HashMap<>();

    /**
     * Holds the two subscriptions opened in the constructor so clearSubscriptions can release them
     * together.
     */
    private final RequestManager subscriptions = new RequestManager();

    private final FileOperationsModel operationsModel;

    private final HummingBirdDeviceStateModel deviceState;

    private final File cacheDir;

    /**
     * Destination folder item for every cache operation. cacheFileOf builds cache paths from its
     * absolute path and the source file's name alone, which is why cachedSources records the
     * source path behind each name.
     */
    private final ExplorerItem cacheItem;

    private final LocalFilesHelper fileHelper;

    /**
     * 500 MB cache is allowed
     */
    private static final long MAX_ALLOWED_CACHE_SIZE = 500 * (1024 * 1024);

    /**
     * Creates the cache folder up front and subscribes to finished operations and connection
     * state, so events are handled from the moment the manager exists. deviceStateModel is used
     * only for the local storage attached to cacheItem.
     */
    public CacheManager(Context context,
                        FileOperationsModel operationsModel,
                        LocalDeviceStateModel deviceStateModel,
                        HummingBirdDeviceStateModel deviceState,
                        LocalFilesHelper fileHelper) {
        this.operationsModel = operationsModel;
        this.deviceState = deviceState;

        this.cacheDir = createCacheDir(context);

        this.cacheItem = new ExplorerItem(
                ExplorerItem.Type.FOLDER,
                new FileEntity(cacheDir),
                deviceStateModel.getLocalFileStorage()
        );

        this.fileHelper = fileHelper;


        subscribeFinishedOperations();
        subscribeConnectionState();
    }

    /**
     * Returns the "cache" subfolder of the context cache directory, creating it and any missing
     * parents when it is absent.
     */
    public static File createCacheDir(Context context) {
        final File cacheDir = new File(context.getCacheDir(), "cache");

        if (cacheDir.exists() == false) {
            cacheDir.mkdirs();
        }

        return cacheDir;
    }

    /**
     * Starts one cache operation for the given files. Each UriPair its subject emits is appended
     * to the caller's subject, and an error is passed on. Progress is hooked before
     * propagateOperation hands the operation to the model.
     */
    private void queueOperation(final BehaviorSubject<List<Uri>> subject,
                                OpenableSource source,
                                List<FileEntity> files,
                                Action1<Integer> onProgress) {
        final PendingOperation fileOperation = buildOperationFor(source, files);

        fileOperation.getSubject().K0(
                b -> addFetchedUri(subject, b),
                subject::onError
        );

        if (onProgress != null) {
            observeProgress(fileOperation.getOperation(), onProgress);
        }

        operationsModel.propagateOperation(fileOperation.getOperation());

        // perform mapping of all URIs
        final List<Uri> uris = CollectionUtils.mapAll(files, FileEntity::getFullPath);

        // The key must equal the list onOperationFinished derives from the operation's sources, in
        // the same order, or the finished operation is never matched.
        operations.put(uris, fileOperation);
    }

    /**
     * Emits an already cached file without copying it. The operation built here is neither
     * propagated nor stored in operations; only its subject is used, carrying one pair from the
     * source path to cacheFile into the caller's subject.
     */
    private void queueSingleFile(final BehaviorSubject<List<Uri>> subject,
                                 OpenableSource source,
                                 FileEntity file,
                                 File cacheFile) {
        final PendingOperation fileOperation = buildSingleOperation(source, file);

        fileOperation.getSubject().K0(
                b -> addConvertedUri(subject, b),
                subject::onError
        );

        fileOperation.getSubject().onNext(
                new UriPair(file.getFullPath(), Uri.fromFile(cacheFile))
        );
    }

    /**
     * Returns the first pending operation whose URI list contains path, or null. When several
     * lists share the URI, HashMap iteration order decides which one is returned.
     */
    private PendingOperation findOperationFor(Uri path) {
        for (Map.Entry<List<Uri>, PendingOperation> fileOperationEntry : operations.entrySet()) {
            List<Uri> uris = fileOperationEntry.getKey();
            if (uris.contains(path)) {
                return fileOperationEntry.getValue();
            }
        }

        return null;
    }

    /**
     * Sums sizes recursively through fileHelper, so a folder counts as the total of everything
     * under it and an empty folder counts as 0.
     */
    private long sizeOf(File file) {
        if (fileHelper.isDirectory(file)) {
            long size = 0;

            List<File> files = fileHelper.listFiles(file);

            for (File f: files) {
                size += sizeOf(f);
            }

            return size;
        } else {
            return fileHelper.getFileSize(file);
        }
    }

    /**
     * Turns a finished operation's state into subject events. On DONE, each source's cache file is
     * recorded and emitted as a source-to-cache pair before completion. On ERROR, the error is
     * signalled and, as on CANCELED, each source's cache file is deleted; a failed delete is
     * logged and the loop continues. Any other state emits nothing.
     */
    private void handleOperationState(PendingOperation fileOperation) {
        final FileOperation operation = fileOperation.getOperation();
        final Observer<UriPair> subject = fileOperation.getSubject();

        switch (operation.getState()) {
            case DONE:
                for (ExplorerItem file: operation.getSource()) {
                    final File cache = cacheFileOf(file.getFileEntity());
                    // Recording the source here is what lets a later getCachedUris reuse this file
                    // instead of copying it again.
                    cachedSources.put(cache.getName(), file.getFileEntity().getFullPath());

                    subject.onNext(
                            new UriPair(file.getFileEntity().getFullPath(), Uri.fromFile(cache))
                    );
                }

                subject.onCompleted();

                break;
            case ERROR:
                subject.onError(
                        operation.getErrorReason()
                );
                // falls through: partially cached files are removed as on cancel
            case CANCELED:
                for (ExplorerItem file: operation.getSource()) {
                    final File cache = cacheFileOf(file.getFileEntity());
                    try {
                        fileHelper.deleteFile(cache);
                    } catch (IOException e) {
                        log.warn("Cannot remove file: ", e);
                    }
                }

                break;
        }
    }

    /**
     * True if any pending operation's URI list contains this file's full path. getCachedUris uses
     * this to join a running copy rather than start a second one for the same file.
     */
    private boolean isBeingCached(FileEntity file) {
        for (List<Uri> entry: operations.keySet()) {
            if (entry.contains(file.getFullPath())) {
                return true;
            }
        }

        return false;
    }

    private static Boolean matchesEntity(FileEntity file, UriPair p) {
        return p.getSource().equals(file.getFullPath());
    }

    /**
     * Appends the normalized target to the list held by subject and re-emits that same list
     * object, so each emission carries the growing list. getCachedUris compares its size with the
     * number of requested files.
     */
    private void addResultUri(BehaviorSubject<List<Uri>> subject, UriPair p) {
        final Uri newUri = normalizeExtension(p.getTarget());

        subject.getValue().add(newUri);

        subject.onNext(subject.getValue());
    }

    /**
     * Hands matchesEntity for this file to the running operation's subject through F, and routes
     * the resulting pairs to addResultUri and errors to the caller's subject. A multi-file
     * operation thus feeds only this file's pair into this request.
     */
    private void addExistingUri(final BehaviorSubject<List<Uri>> subject,
                                FileEntity file,
                                EventSubject<UriPair> operationSubject) {
        operationSubject
                .F(pp -> matchesEntity(file, pp))
                .K0(
                        pp -> addResultUri(subject, pp),
                        subject::onError
                );
    }

    /**
     * Same steps as addResultUri, used for pairs coming from a newly queued operation.
     */
    private void addFetchedUri(final BehaviorSubject<List<Uri>> subject, UriPair p) {
        final Uri newUri = normalizeExtension(p.getTarget());

        subject.getValue().add(newUri);

        subject.onNext(subject.getValue());
    }

    /**
     * Same steps as addResultUri, used for the single pair queueSingleFile emits for an existing
     * cache file.
     */
    private void addConvertedUri(final BehaviorSubject<List<Uri>> subject, UriPair p) {
        final Uri newUri = normalizeExtension(p.getTarget());

        subject.getValue().add(newUri);

        subject.onNext(subject.getValue());
    }

    private static ExplorerItem newExplorerItem(OpenableSource source, FileEntity file) {
        return new ExplorerItem(ExplorerItem.Type.FILE, file, source);
    }

    /**
     * Used for single-file requests; List.get throws if the list is empty.
     */
    private static Uri firstUri(List<Uri> uris) {
        return uris.get(0);
    }

    private static Boolean hasSameCount(List list1, List list2) {
        return list2.size() == list1.size();
    }

    private static Boolean hasSameCountAsSource(List sourceFiles, List cacheFiles) {
        return cacheFiles.size() == sourceFiles.size();
    }

    /**
     * Both INITIATED and DISCONNECTED count as a connection reset, and onConnectionReset then
     * deletes everything in the cache folder.
     */
    private static Boolean isInitiatedOrDisconnected(HbConnectionStateDto connectionState) {
        return connectionState.getState() == HbConnectionStateDto.State.INITIATED ||
                connectionState.getState() == HbConnectionStateDto.State.DISCONNECTED;
    }

    private void onConnectionReset(HbConnectionStateDto connectionStateDto) {
        clearCache();
    }

    /**
     * Rebuilds the source URI key from the finished operation, in source order, and handles the
     * matching pending entry if there is one. The key is then removed whether or not it matched.
     */
    private void onOperationFinished(FileOperation fileOperation) {
        final PendingOperation operation = operations.get(
                CollectionUtils.mapAll(
                        fileOperation.getSource(), CacheManager::fullPathOf
                )
        );

        if (operation != null) {
            handleOperationState(operation);
        }

        operations.remove(
                CollectionUtils.mapAll(fileOperation.getSource(), CacheManager::fullPathOf)
        );
    }

    private static Uri fullPathOf(ExplorerItem it) {
        return it.getFileEntity().getFullPath();
    }

    private static Boolean isCacheOperation(FileOperation operation) {
        // Selects CACHE operations, which is the type every operation built in this class carries.
        return operation.getOperationType() == FileOperation.Type.CACHE;
    }

    private static void forwardProgress(Action1<Integer> onProgress,
                                        FileOperationProgressEvent p) {
        onProgress.call(p.getProgress());
    }

    private static int compareByModified(File f1, File f2) {
        return Long.compare(f1.lastModified(), f2.lastModified());
    }

    /**
     * Applies only to file URIs. When the extension FileUtils reports is non-empty and equal to
     * its upper-case form, the file is renamed with that extension lower-cased. The new URI is
     * returned if the rename succeeds or the target already exists; otherwise the input URI is
     * returned unchanged.
     */
    private Uri normalizeExtension(Uri uri) {
        if (URLUtil.isFileUrl(uri.toString()) && uri.getPath() != null) {
            File f = new File(uri.getPath());
            String ext = FileUtils.getExtension(f.getName());

            if (!ext.isEmpty() && ext.equals(ext.toUpperCase())) {
                File result = new File(f.getParent(),
                        FileUtils.removeExtension(f.getName()) + '.' + ext.toLowerCase());

                if (f.renameTo(result) || result.exists()) {
                    uri = Uri.fromFile(result);
                }
            }
        }

        return uri;
    }

    private void subscribeConnectionState() {
        subscriptions.subscribeNextOnMain(
                deviceState
                        .subscribeToConnectionState()
                        .F(CacheManager::isInitiatedOrDisconnected),
                this::onConnectionReset
        );
    }

    private void subscribeFinishedOperations() {
        subscriptions.subscribeNextOnMain(
                operationsModel.observeAllFinishedOperations()
                        .F(CacheManager::isCacheOperation),
                this::onOperationFinished
        );
    }

    private void observeProgress(FileOperation fileOperation, Action1<Integer> onProgress) {
        fileOperation
                .getProgressUpdates()
                .J0(p -> forwardProgress(onProgress, p));
    }

    /**
     * Wraps each file as a FILE item of source and makes sure the cache folder exists. It then
     * builds a CACHE operation with visibility false into cacheItem and sets the REPLACE merge
     * strategy.
     */
    private FileOperation buildCacheOperation(OpenableSource source,
                                              List<FileEntity> files) {
        List<ExplorerItem> sources = CollectionUtils.mapAll(files, f -> {
            return newExplorerItem(source, f);
        });

        fileHelper.ensureDirectory(cacheDir.getAbsolutePath());

        FileOperation fileOperation = new FileOperation.Builder()
                .operationType(FileOperation.Type.CACHE)
                .visibility(false)
                .addSources(sources)
                .destination(cacheItem)
                .build();

        fileOperation.setMergeFilesStrategy(MergeFilesStrategy.REPLACE);

        return fileOperation;
    }

    private PendingOperation buildSingleOperation(OpenableSource source, FileEntity file) {
        return buildOperationFor(source, Collections.singletonList(file));
    }

    private PendingOperation buildOperationFor(OpenableSource source, List<FileEntity> files) {
        FileOperation fileOperation = buildCacheOperation(source, files);

        return new PendingOperation(fileOperation, EventSubject.create());
    }

    /**
     * Totals the requested files' sizes and collects their names, so freeUpSpace can make room for
     * them while keeping cache files with those names. This runs on every non-local request,
     * including files that are already cached.
     */
    private void freeSpaceFor(List<FileEntity> fileEntities) {
        final List<String> list = new ArrayList<>();
        long size = 0;

        for (FileEntity f: fileEntities) {
            size += f.getSize();
            list.add(f.getName());
        }

        freeUpSpace(size, list);
    }

    /**
     * The cache path is the cache folder plus the source file's name, so same-named files from
     * different folders map to one cache file.
     */
    private File cacheFileOf(FileEntity it) {
        final String name = it.getName();

        return new File(cacheItem.getFileEntity().getAbsolutePath(), name);
    }

    /**
     * Deletes each entry listed in the cache folder and counts only successful deletes for the
     * log; an exception stops the loop and is logged. cachedSources is left as it is, but reuse
     * also requires the file to exist.
     */
    private void clearCache() {
        log.debug("Try to clear cache folder");

        if (fileHelper.exists(cacheDir) == false) {
            return;
        }

        try {
            long items = 0, cleared = 0;

            final List<File> files = fileHelper.listFiles(cacheDir);

            for (File f: files) {
                long size = fileHelper.getFileSize(f);

                if (fileHelper.deleteFile(f)) {
                    items++; cleared += size;
                }
            }

            log.debug("Cache folder cleared, items: {}, size: {}", items, cleared);
        } catch (Exception e) {
            log.error("Can't remove file", e);
        }
    }

    /**
     * Walks cache entries oldest first by modification time and deletes each one not named in
     * reject while the current size plus bytesNeeded exceeds MAX_ALLOWED_CACHE_SIZE. Example: with
     * 450 MB cached and 100 MB needed, 550 MB exceeds 500 MB, so the oldest files go until the sum
     * is at most 500 MB. Zero or negative bytesNeeded returns at once.
     */
    private void freeUpSpace(long bytesNeeded, List<String> reject) {
        log.debug("Try to free up cache space");

        if (bytesNeeded <= 0 || fileHelper.exists(cacheDir) == false) {
            return;
        }

        try {
            final List<File> files = fileHelper.listFiles(cacheDir);

            Collections.sort(files, CacheManager::compareByModified);

            // Measured once, then reduced by each deleted file's size, so the loop condition
            // tracks the shrinking total without rescanning the folder.
            long cacheSize = sizeOf(cacheDir);

            for (File f: files) {
                // oldest files first, keeping the ones requested right now
                if ((bytesNeeded + cacheSize > MAX_ALLOWED_CACHE_SIZE)
                        && !reject.contains(f.getName())) {
                    long size = fileHelper.getFileSize(f);

                    if (fileHelper.deleteFile(f)) {
                        cacheSize -= size;

                        log.debug("Cache space freed up, file '{}' removed, cleared = {} bytes",
                                f.getName(), size);
                    }
                }
            }
        } catch (Exception e) {
            log.error("Can't remove file ", e);
        }
    }

    public File getCacheDir() {
        return cacheDir;
    }

    /**
     * After this call, finished operations and connection changes are no longer handled by this
     * manager.
     */
    public void clearSubscriptions() {
        subscriptions.clearAll();
    }

    /**
     * Matches only an operation started for exactly this one URI; a URI inside a multi-file
     * operation is not found here. The outcome arrives later as a CANCELED finish, which deletes
     * the partial cache files.
     */
    public void cancelOperation(Uri target) {
        final List<Uri> key = Collections.singletonList(target);

        if (operations.containsKey(key)) {
            operationsModel.requestCancelOperation(
                    operations.get(key).getOperation()
            );
        }
    }

    /**
     * Needs exactly the URI list, in the same order, that the operation was keyed with.
     */
    public void cancelOperationForUris(List<Uri> targets) {
        if (operations.containsKey(targets)) {
            operationsModel.requestCancelOperation(
                    operations.get(targets).getOperation()
            );
        }
    }

    public synchronized xn.e_2<Uri> getCachedUri(OpenableSource source,
                                                     FileEntity openable) {
        return getCachedUriWithProgress(source, openable, null);
    }

    /**
     * Like getCachedUris, this is synchronized on the manager, so two requests never update
     * operations or cachedSources at the same time.
     */
    public synchronized xn.e_2<Uri> getCachedUriWithProgress(OpenableSource source,
                                                                 FileEntity openable,
                                                                 Action1<Integer> onProgress) {
        return getCachedUris(source, Collections.singletonList(openable), onProgress)
                .b0(CacheManager::firstUri);
    }

    /**
     * Should return observable which will be finished when all provided items is successfully cached.
     * It checks provided objects in next order :
     * 1) Checks whether it is a local source. If so - the original URIs are returned.
     * 2) Checks whether it is cached already and has a cache entry
     * 3) Checks whether it is processing right now. If so - provided openable should be derived from existing one
     * The remaining items are cached by a new operation.
     *
     * @param source   source of user items selection
     * @param openable provided items that should be cached
     * @return Observable with the list of cached URIs
     */

    public synchronized xn.e_2<List<Uri>> getCachedUris(OpenableSource source,
                                                            List<FileEntity> openable,
                                                            Action1<Integer> onProgress) {

        // Local files need no copy, so their own full paths are returned in request order.
        if (SourceChecks.isLocalSource(source)) {
            final List<Uri> uris = new ArrayList<>();

            for (FileEntity f : openable) {
                uris.add(f.getFullPath());
            }

            return xn.e_2.W(uris);
        }

        // Starts from an empty list that every branch below appends to. Its size against the
        // request count decides when the result is complete.
        final BehaviorSubject<List<Uri>> subject = BehaviorSubject.create(new ArrayList<>());

        // Space is freed before any copy starts, and cache files whose names appear in this
        // request are kept.
        freeSpaceFor(openable);

        List<FileEntity> filesForOperation = new ArrayList<>();

        for (int i = 0; i < openable.size(); i++) {
            FileEntity file = openable.get(i);

            File cacheFile = cacheFileOf(file);

            // A cache file is reused only when it exists and cachedSources says it was copied from
            // this exact path, since a same-named file from another folder may occupy it.
            if (fileHelper.exists(cacheFile) && file.getFullPath().equals(cachedSources.get(cacheFile.getName()))) {
                queueSingleFile(subject, source, file, cacheFile);
            } else if (isBeingCached(file)) {
                // isBeingCached has just found a key containing this path, so operation is not
                // null here.
                PendingOperation operation = findOperationFor(file.getFullPath());

                addExistingUri(subject, file, operation.getSubject());
            } else {
                filesForOperation.add(file);
            }
        }

        // All uncached files share one operation, so they finish, fail or cancel together.
        if (!filesForOperation.isEmpty()) {
            queueOperation(subject, source, filesForOperation, onProgress);
        }

        // The returned stream is built from subject with hasSameCount and hasSameCountAsSource,
        // both comparing the emitted list's size with the number of requested files.
        return (xn.Observable.wrap(subject).U0(b -> hasSameCount(openable, b))
                .F(b -> hasSameCountAsSource(openable, b)));
    }

    /**
     * Links a source URI to its cache file URI. matchesEntity compares the source side, and the
     * target side is what callers receive after normalizeExtension.
     */
    private static class UriPair {

        private final Uri source;

        private final Uri target;

        public UriPair(Uri source, Uri target) {
            this.source = source;
            this.target = target;
        }

        public Uri getTarget() {
            return target;
        }

        public Uri getSource() {
            return source;
        }
    }

    /**
     * Pairs a cache FileOperation with the subject that announces its cached files.
     * handleOperationState writes to the subject, and later requests for the same files listen to
     * it.
     */
    private static class PendingOperation {

        private FileOperation operation;

        private EventSubject<UriPair> subject;

        public PendingOperation(FileOperation operation,
                                EventSubject<UriPair> subject) {
            this.operation = operation;
            this.subject = subject;
        }

        public FileOperation getOperation() {
            return operation;
        }

        public EventSubject<UriPair> getSubject() {
            return subject;
        }
    }
}
