/*
 * Buffers file paths for the platform media scanner and passes them on only while a connection is
 * set and connected. Paths wait in a concurrent queue, and each enqueue, connection callback and
 * completed scan tries to drain it.
 */
package media.scan;

import android.media.MediaScannerConnection;
import android.net.Uri;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MediaScanQueue implements MediaScannerConnection.MediaScannerConnectionClient {

    private final MediaScannerConnection.OnScanCompletedListener listener;
    private final Queue<PendingScan> pending = new ConcurrentLinkedQueue<PendingScan>();
    private MediaScannerConnection connection;

    MediaScanQueue(MediaScannerConnection.OnScanCompletedListener listener) {
        this.listener = listener;
    }

    /**
     * Sends every queued path to the connection; with no connection, or one not yet connected, it
     * returns and the paths stay queued for a later call.
     */
    private synchronized void flushPending() {
        if (connection == null || !connection.isConnected()) {
            return;
        }
        while (pending.size() > 0) {
            PendingScan pendingScan = pending.poll();
            connection.scanFile(pendingScan.path, pendingScan.mimeType);
        }
    }

    public void enqueue(String path) {
        // Paths added here never carry a MIME type.
        pending.add(new PendingScan(path, null));
        flushPending();
    }

    public void setConnection(MediaScannerConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onMediaScannerConnected() {
        flushPending();

    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // A null listener only skips forwarding; the queue is still drained afterwards.
        if (listener != null) {
            listener.onScanCompleted(path, uri);
        }
        this.flushPending();
    }

    public static class PendingScan {
        private String path;
        private String mimeType;

        PendingScan(String path, String mimeType) {
            this.path = path;
            this.mimeType = mimeType;
        }
    }
}
