/*
 * Turns files into JPEG cache files one at a time through a queue. requestConversion returns a
 * non-empty existing cache file when asked; otherwise it enqueues an ImageConvertOffer unless an
 * equal one is present, calls processNext, and gives the caller the shared results stream with
 * predicates matching its path. processNext reads the queue head under the busy flag and hands
 * decodeRaw to the scheduler. finishConversion writes the resulting bitmap to a cache file named
 * from the path, removes the offer, starts the next one, and then publishes the path with its URI,
 * which is null on failure.
 */
package app.manager;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import app.device.LocalFilesHelper;
import app.device.RequestManager;

import app.platform.StorageLocator;

import com.tssystems.Libraw;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.schedulers.Schedulers;

import subjects.EventSubject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Queue manager made for converting RAW images, one by one
 * For each request it can create a multiple subscriptions for the same uri
 */
public class LibrawQueueManager {

    protected final Logger log = LoggerFactory.getLogger("LibrawQueueManager");

    /**
     * Offers wait here in arrival order. The one being converted stays at the head until
     * finishConversion or cancelConversion removes it, so contains() also sees the running offer.
     */
    private BlockingQueue<ImageConvertOffer> pending = new LinkedBlockingQueue<>();

    /**
     * Each finished conversion is published here as a path and cache URI pair, with a null URI on
     * failure; all callers share this one stream.
     */
    private EventSubject<Pair<String, Uri>> results = EventSubject.create();

    private final RequestManager scheduler;

    /**
     * True while a conversion is running; compareAndSet in processNext lets only one conversion
     * start at a time.
     */
    private AtomicBoolean busy = new AtomicBoolean();

    private final StorageLocator storage;
    private final LocalFilesHelper fileHelper;

    /**
     * Package-private and built by LibrawQueueManagerFactory. It hands a single-thread executor,
     * whose thread newThread names, to the scheduler through lo.a_2.b.
     */
    LibrawQueueManager(RequestManager scheduler,
                       StorageLocator storage,
                       LocalFilesHelper fileHelper) {
        this.scheduler = scheduler;
        this.scheduler.setCustomScheduler(lo.a_2.b(Executors.newSingleThreadExecutor(r -> {
            return newThread(r);
        })));
        this.storage = storage;
        this.fileHelper = fileHelper;
    }

    private static Thread newThread(Runnable r) {
        return new Thread(r, "LibrawQueueManager");
    }

    /**
     * Names the file with a name-based UUID of the string's bytes, so the same string maps to the
     * same file in the storage cache directory; a null string gets a random UUID.
     */
    private File cacheFileFor(String url) {
        File destination = storage.getCacheDirectory();
        UUID newUuid = url == null ? UUID.randomUUID() : UUID.nameUUIDFromBytes(url.getBytes());
        return new File(destination, newUuid.toString());
    }

    /**
     * Process utils
     */

    private static Bitmap decodeRaw(String filePath, ImageConvertOffer offer) throws Exception {
        // Passes the path, true and the offer's thumbnail flag to Libraw.b; an exception thrown
        // here ends in onDecodeFailed.
        return Libraw.b(filePath, true, offer.thumbnail);
    }

    private void onDecoded(ImageConvertOffer offer, Bitmap result) {
        finishConversion(offer, result);
    }

    /**
     * A failure is handled like a conversion with no bitmap, so callers receive a null URI rather
     * than an error.
     */
    private void onDecodeFailed(ImageConvertOffer offer, Throwable t) {
        log.warn("Error while converting RAW", t);

        finishConversion(offer, null);
    }

    /**
     * The cache name is the path plus "_cached", the same name requestConversion checks, and the
     * bitmap is compressed as JPEG at quality 90. If writing fails, the published URI stays null.
     */
    private void finishConversion(ImageConvertOffer offer, Bitmap result) {
        log.debug("Convert done for {}: {}", offer, result == null ? "FAIL" : "SUCCESS");

        Uri convertedFileUri = null;

        if (result != null) {
            try {
                File cacheFile = cacheFileFor(offer.filePath + "_cached");

                try (OutputStream out = fileHelper.openOutputStream(cacheFile)) {
                    result.compress(Bitmap.CompressFormat.JPEG, 90,
                            out);
                }

                convertedFileUri = Uri.fromFile(cacheFile);
            } catch (IOException e) {
                log.warn("Failed to cache converted raw", e);
            }
        }

        /*
         * After finishing current operation, let's remove it from pending
         */
        pending.remove(offer);

        // busy is cleared and the next offer started before the result is published, so the queue
        // keeps moving whatever subscribers do with the result.
        busy.set(false);
        processNext();

        results.onNext(
                Pair.create(offer.filePath, convertedFileUri)
        );
    }

    private void processNext() {
        if (!busy.compareAndSet(false, true)) {
            log.debug("Libraw decoder is busy");
            return;
        }

        ImageConvertOffer offer;
        try {
            // element() reads the head without removing it. An empty queue throws, which releases
            // busy and clears the scheduler's subscriptions.
            offer = pending.element();
        } catch (NoSuchElementException e) {
            busy.set(false);
            scheduler.clearAll();
            return;
        }

        String path = offer.filePath;

        log.debug("Start converting RAW: {}", path);

        // Both the success and the failure callback lead to finishConversion, which is the only
        // place busy is released after a decode starts.
        scheduler.subscribeWithError(
                xn.Observable.wrap(Observable.fromCallable(() -> decodeRaw(path, offer))).q(100L, TimeUnit.MILLISECONDS),
                result -> onDecoded(offer, result),
                e -> onDecodeFailed(offer, e)
        );
    }

    /**
     * Public manageable utils
     */

    public void cancelConversion(String uri) {

        log.debug("Try to cancel converting for {} : queue: {}", uri, pending);

        // Removes every queued offer with this path, whatever its thumbnail flag, and tries to
        // delete the file at that path. An offer already being converted is removed too, but its
        // decode keeps running and its result is still published.
        Iterator<ImageConvertOffer> iterator = pending.iterator();

        while(iterator.hasNext()) {
            ImageConvertOffer scheduledOffer = iterator.next();

            if (scheduledOffer.filePath.equals(uri)) {
                File file = new File(uri);

                iterator.remove();

                try {
                    log.warn("{} converting was cancelled {}", file,
                            (fileHelper.deleteFile(file) ? " and removed" : ""));
                } catch (IOException e) {
                    log.warn("Cannot remove file '" + file.getName() + "': ", e);
                }

            }
        }
    }

    /**
     * With restoreFromCache, an existing non-empty cache file for uri is returned through xn.e_2.W
     * without queueing. An empty file is ignored and converted again.
     */
    public xn.e_2<Uri> requestConversion(String uri, boolean thumbnail, boolean restoreFromCache) {
        File cacheFile = cacheFileFor(uri + "_cached");

        Uri cacheUri = Uri.fromFile(cacheFile);

        File file = new File(cacheUri.getPath());

        if (restoreFromCache && fileHelper.exists(file)) {
            if (fileHelper.getFileSize(file) > 0) {
                log.debug("Cached file exists and non-empty: {}", cacheUri);

                return xn.e_2.W(
                        cacheUri
                );
            }
        }

        log.debug("Add RAW file '{}' to queue: {}", uri, pending);

        ImageConvertOffer offer = new ImageConvertOffer(uri, thumbnail);
        // Equality covers the path and the thumbnail flag, so a repeat request joins the offer
        // already queued or running instead of converting twice.
        final boolean alreadyInQueue = pending.contains(offer);

        if (!alreadyInQueue) {
            boolean added = pending.offer(offer);

            // This is the only error a caller receives; failed conversions arrive as null URIs
            // instead.
            if (!added) {
                log.warn("Failed to put {} into queue", uri);

                return xn.e_2.E(
                        new Exception("failed to put element into queue")
                );
            }

            processNext();
        }

        // Both predicates compare each published pair's path with uri using TextUtils.equals,
        // which also treats two nulls as equal; the pair's URI half, null on failure, is what gets
        // selected.
        return results.U0(p -> TextUtils.equals(p.first, uri))
                .F(p -> TextUtils.equals(p.first, uri))
                .b0(p -> p.second);
    }

    /**
     * Queue entry for one request. equals and hashCode use both the path and the thumbnail flag,
     * so the same path with a different flag is a separate entry.
     */
    private static class ImageConvertOffer {

        private final String filePath;

        private final boolean thumbnail;

        ImageConvertOffer(String filePath, boolean thumbnail) {
            this.filePath = filePath;
            this.thumbnail = thumbnail;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;

            if (obj == null || getClass() != obj.getClass()) return false;

            ImageConvertOffer that = (ImageConvertOffer) obj;

            if (this.thumbnail != that.thumbnail) return false;

            return Objects.equals(this.filePath, that.filePath);
        }

        @Override
        public int hashCode() {
            // Combines the path hash, 0 for null, with the flag using the usual factor 31,
            // consistent with equals.
            int result = (this.filePath != null ? this.filePath.hashCode() : 0);

            result = 31 * result + (this.thumbnail ? 1 : 0);

            return result;
        }

        @Override
        public String toString() {
            return "ImageConvertOffer{" +
                    "filePath='" + filePath + '\'' +
                    ", thumbnail=" + thumbnail +
                    '}';
        }
    }
}
