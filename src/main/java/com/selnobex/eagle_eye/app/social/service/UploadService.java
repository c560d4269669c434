/*
 * Start and cancel requests arrive as service intents, and each upload is queued on a single
 * background thread. Each upload is tracked by a random id in three concurrent collections: the
 * pending task, the live HTTP call, and the ids the caller cancelled. startUpload returns the id
 * at once, and the work happens later in upload, which sends the form parameters and then the file
 * as one multipart request and reports IN_PROGRESS, then COMPLETED or ERROR. cancelUpload stops
 * the queued task and any running call and reports CANCELLED itself; the cancelled set keeps the
 * failure that follows from also being reported as ERROR.
 */
package com.selnobex.eagle_eye.app.social.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import java.io.InputStream;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.progress2.UploadStatusReceiver;
import app.upload.HttpResponse;
import app.upload.InputStreamRequestBody;
import app.upload.UploadRequest;
import app.upload.UploadResult;
import app.upload.UploadStatus;
import dn.v_2;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs the multipart HTTP uploads that UploadManager starts, one at a time, with a progress
 * notification (titled with the string SettingsHolder names); each upload's status goes out through UploadStatusReceiver.sendStatus.
 * The run-time setting "base_url" (preferences "upload_service") sends every upload to that
 * scheme, host and port instead of the request's own.
 */
public class UploadService extends Service {

    private static final String ACTION_START = "UploadService.START";
    private static final String ACTION_CANCEL = "UploadService.CANCEL";
    private static final String EXTRA_ID = "id";
    private static final String EXTRA_REQUEST = "request";
    private static final String CHANNEL_ID = "uploads";
    private static final int NOTIFICATION_ID = 7301;
    public static final String PREFS = "upload_service";
    public static final String PREF_BASE_URL = "base_url";

    /**
     * With one thread, uploads run one after another in the order their start intents arrive; a
     * later upload waits for the earlier one to finish.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final OkHttpClient http = new OkHttpClient();
    /**
     * Keyed by upload id; an entry is removed either in the finally block of upload or on cancel,
     * whichever comes first.
     */
    private final Map<String, Future<?>> tasks = new ConcurrentHashMap<>();
    private final Map<String, Call> calls = new ConcurrentHashMap<>();
    /**
     * Holds the ids whose failure should not be reported; upload removes an id when it swallows
     * that id's exception.
     */
    private final java.util.Set<String> cancelled = ConcurrentHashMap.newKeySet();

    public static String startUpload(Context context, UploadRequest request) {
        // The random id is the only link between the caller and this upload; it is needed to
        // cancel and to match the status broadcasts, which carry it.
        String id = UUID.randomUUID().toString();
        context.startService(new Intent(context, UploadService.class)
                .setAction(ACTION_START)
                .putExtra(EXTRA_ID, id)
                .putExtra(EXTRA_REQUEST, request));
        return id;
    }

    public static void cancelUpload(Context context, String id) {
        context.startService(new Intent(context, UploadService.class)
                .setAction(ACTION_CANCEL)
                .putExtra(EXTRA_ID, id));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_NOT_STICKY the system does not restart the service after killing it, so
        // uploads that had not finished are not resumed.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        final String id = intent.getStringExtra(EXTRA_ID);
        if (ACTION_START.equals(intent.getAction())) {
            final UploadRequest request = intent.getParcelableExtra(EXTRA_REQUEST);
            // The Future is stored so that a cancel can interrupt the running task, or drop it if
            // it is still waiting behind another upload.
            tasks.put(id, executor.submit(() -> upload(id, request)));
        } else if (ACTION_CANCEL.equals(intent.getAction())) {
            // Marked before anything is cancelled, so that when execute then throws, upload finds
            // the id and sends no ERROR after the CANCELLED sent below.
            cancelled.add(id);
            Future<?> task = tasks.remove(id);
            Call call = calls.remove(id);
            if (task != null) {
                task.cancel(true);
            }
            if (call != null) {
                call.cancel();
            }
            // CANCELLED is sent even when no task or call was found for the id, such as for an
            // upload that has already finished.
            UploadStatusReceiver.Companion.sendStatus(this, new UploadResult(id, UploadStatus.CANCELLED));
        }
        return START_NOT_STICKY;
    }

    private void upload(String id, UploadRequest request) {
        // The notification goes up before anything can fail, and the finally block takes it down
        // on every path.
        showProgress(request.getUploadFileInfo().getFileName());
        UploadStatusReceiver.Companion.sendStatus(this, new UploadResult(id, UploadStatus.IN_PROGRESS));
        // The stream is opened from the request's Uri through the content resolver and closed by
        // try-with-resources after the response is read; a failure to open it ends in the catch
        // and is reported as ERROR.
        try (InputStream in = getContentResolver().openInputStream(request.getUploadFileInfo().getFileUri())) {
            UploadRequest.UploadFileInfo file = request.getUploadFileInfo();
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> parameter : request.getParameters().entrySet()) {
                body.addFormDataPart(parameter.getKey(), parameter.getValue());
            }
            // The file part is added last, after every form parameter, under the request's field
            // name and file name, with the open stream as its content.
            body.addFormDataPart(file.getFieldName(), file.getFileName(),
                    new InputStreamRequestBody(v_2.d(file.getMimeType()), file.getFileName(), -1L, in));
            // The URL goes through target, so the base_url setting applies; the request's headers
            // are then set, and a repeated name keeps its last value.
            Request.Builder http = new Request.Builder().url(target(request.getUrl())).post(body.build());
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                http.header(header.getKey(), header.getValue());
            }
            Call call = this.http.newCall(http.build());
            // Registered only now, so a cancel that arrives before this line has only the Future
            // to cancel.
            calls.put(id, call);
            try (Response response = call.execute()) {
                // The body is read in full before the status check; an absent body becomes an
                // empty array.
                byte[] bytes = response.body() == null ? new byte[0] : response.body().bytes();
                Map<String, String> headers = new java.util.LinkedHashMap<>();
                for (String name : response.headers().names()) {
                    // For a header that repeats, response.header gives only its last value, so
                    // each name maps to one value.
                    headers.put(name, response.header(name));
                }
                // A status outside 200–299 becomes an IOException so that it takes the same ERROR
                // path as a network failure; HTTP 500, for example, sends ERROR with "Upload
                // failed with HTTP 500".
                if (!response.isSuccessful()) {
                    throw new java.io.IOException("Upload failed with HTTP " + response.code());
                }
                UploadStatusReceiver.Companion.sendStatus(this, new UploadResult(id, UploadStatus.COMPLETED,
                        new HttpResponse(response.code(), bytes, headers)));
            }
        } catch (Exception e) {
            // remove returns true only for an id that cancelUpload marked, so the failure of a
            // cancelled upload is swallowed, since CANCELLED was already sent.
            if (!cancelled.remove(id)) {
                UploadStatusReceiver.Companion.sendStatus(this, new UploadResult(id, UploadStatus.ERROR, e));
            }
        } finally {
            // Runs on success, failure and cancel alike; removing the entries here keeps a later
            // cancel for this id from finding a finished task or call.
            calls.remove(id);
            tasks.remove(id);
            hideProgress();
        }
    }

    /**
     * Only scheme, host and port are replaced, while path and query are kept; for example, an
     * https request to path /a with query b=1 and a base using http on port 8080 goes to the
     * base's host on port 8080 over http, still with /a and b=1. HttpUrl.get throws
     * IllegalArgumentException for a URL it cannot parse, and upload reports that as ERROR.
     */
    private HttpUrl target(String url) {
        HttpUrl original = HttpUrl.get(url);
        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        String base = prefs.getString(PREF_BASE_URL, null);
        if (base == null) {
            return original;
        }
        HttpUrl redirect = HttpUrl.get(base);
        return original.newBuilder().scheme(redirect.scheme()).host(redirect.host()).port(redirect.port()).build();
    }

    private void showProgress(String fileName) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O; creating an existing channel id again
        // leaves it as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Uploads",
                    NotificationManager.IMPORTANCE_LOW));
        }
        // One fixed id is reused, so each upload replaces the previous notification;
        // setProgress(0, 0, true) shows an indeterminate bar, as no byte progress is reported
        // here.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_upload)
                .setContentTitle(getString(app.social.SettingsHolder.INSTANCE.getLimit()))
                .setContentText(fileName)
                .setProgress(0, 0, true)
                .setOngoing(true)
                .build());
    }

    private void hideProgress() {
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
    }

    @Override
    public void onDestroy() {
        // shutdownNow interrupts the running upload and drops queued ones; no status is sent for
        // them here.
        executor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
