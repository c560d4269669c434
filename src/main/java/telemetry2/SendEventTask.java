package telemetry2;

import android.os.AsyncTask;

import app.telemetry2.TelemetryLogger;
import app.telemetry2.TelemetryServerUtils;
import app.telemetry2.TelemetryUtils;
import telemetry.processor.TelemetryListener;

/**
 * Task to send events.
 */
public class SendEventTask extends AsyncTask<String, Void, String> {
    private String logTag = SendEventTask.class.getSimpleName();

    public TelemetryListener callback = null;

    @Override
    protected String doInBackground(String... params) {
        String response = "";

        // The first failing send ends the loop and clears the response; otherwise the last response is returned.
        try {
            // only the response of the last sent event is kept
            for (String requestPayload : params) {
                response = "" + TelemetryServerUtils.sendMessage(requestPayload, TelemetryUtils.isKinesisEnabled());
            }
        } catch (Exception e) {
            TelemetryLogger.error(logTag, "Unable to Send event: " + e.getMessage());
            response = "";
        }
        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        // Only a result other than "204" reaches the callback, and only when one is set.
        if(callback != null && !result.equals("204") ) {
            callback.onMessage(result);
        }
    }
}
