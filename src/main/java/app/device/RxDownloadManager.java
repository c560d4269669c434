package app.device;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;

import com.selnobex.eagle_eye.app.domain.model.exception.DownloadManagerException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Downloads a file over HTTP into the app's external files folder, as an Observable of the saved
 * file's URI. Progress (percent, bytes per second) and cancelling are asked for by the URL.
 */
public class RxDownloadManager {
    /** The download manager's code for a full storage, which callers report as such. */
    private static final int ERROR_INSUFFICIENT_SPACE = 1006;

    private final Context context;
    private final LocalFilesHelper fileStore;
    private final OkHttpClient client = new OkHttpClient();
    private final Map<String, Download> downloads = new ConcurrentHashMap<>();

    public RxDownloadManager(Context context, LocalFilesHelper fileStore) {
        this.context = context;
        this.fileStore = fileStore;
    }

    /** Downloads here show no system notification either way. */
    public void setNotificationEnabled(boolean enabled) {
    }

    /**
     * The destination is a path under the external files folder. A cancelled download completes
     * without a value; a failed one leaves no partial file.
     */
    public Observable<String> download(String url, String destinationPath, String mimeType) {
        // Callers give the absolute form of a path relative to the working folder ("/" on a phone).
        String subPath = java.nio.file.Paths.get("").toAbsolutePath().relativize(java.nio.file.Paths.get(destinationPath).toAbsolutePath()).toString();
        return Observable.fromCallable(() -> fetch(url, new File(context.getExternalFilesDir(null), subPath)))
                .filter(saved -> saved != null)
                .subscribeOn(Schedulers.io());
    }

    /** Percent done and bytes per second of the URL's download; (0, 0) when there is none. */
    public Pair<Integer, Long> getDownloadProgressByUrl(String url) {
        Download d = downloads.get(url);
        if (d == null) return new Pair<>(0, 0L);
        long seconds = Math.max(1, (System.currentTimeMillis() - d.started) / 1000);
        int percent = d.length > 0 ? (int) (100 * d.done / d.length) : 0;
        return new Pair<>(percent, d.done / seconds);
    }

    public void cancelDownloadByUrl(String url) {
        Download d = downloads.get(url);
        if (d != null) d.call.cancel();
    }

    private String fetch(String url, File target) throws IOException, DownloadManagerException {
        Download d = new Download(client.newCall(new Request.Builder().url(url).build()));
        downloads.put(url, d);
        try (Response response = d.call.execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new DownloadManagerException(response.code(), "Download failed: HTTP " + response.code());
            }
            d.length = body.contentLength();
            File folder = target.getParentFile();
            if (folder != null && !folder.exists() && !folder.mkdirs()) throw new IOException("Cannot create " + folder);
            if (folder != null && d.length > folder.getUsableSpace()) {
                throw new DownloadManagerException(ERROR_INSUFFICIENT_SPACE, "Insufficient space");
            }
            try (InputStream in = body.byteStream(); OutputStream out = fileStore.openOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) >= 0; d.done += n) out.write(buffer, 0, n);
            }
            return Uri.fromFile(target).toString();
        } catch (IOException | DownloadManagerException e) {
            if (target.exists()) fileStore.deleteFile(target);
            if (d.call.isCanceled()) return null;
            throw e;
        } finally {
            downloads.remove(url, d);
        }
    }

    private static final class Download {
        final Call call;
        final long started = System.currentTimeMillis();
        volatile long length;
        volatile long done;

        Download(Call call) {
            this.call = call;
        }
    }
}
