/*
 * AsyncTask that stores one telemetry event in the background and reports back through
 * onPostExecute. doInBackground expects params[0] as the request type and params[1] as the
 * payload. Any result other than "1" is passed to the optional callback.
 */
package telemetry2;

import android.os.AsyncTask;

import app.telemetry2.TelemetryLogger;
import app.telemetry2.TelemetryUtils;
import telemetry.processor.TelemetryListener;

/**
 * Task to save events to the database.  Optional callback.
 */

    public class SaveEventTask extends AsyncTask<String, Void, String> {
        private String logTag = SaveEventTask.class.getSimpleName();
        public TelemetryListener callback = null;

        @Override
        protected String doInBackground(String... params) {
            String response = "";
            String requestType = params[0];
            String  requestPayload = params[1];

            try {
                // If an exception occurs, the response stays empty; because that differs from "1",
                // it still reaches the callback.
                response += TelemetryUtils.insertTelemetryEvent(requestType, requestPayload);
            } catch (Exception e) {
                TelemetryLogger.error(logTag, "Unable to save Event: " + e.getMessage());
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            if(callback != null && !result.equals("1") ) {
                callback.onMessage(result);
            }
        }
    }
