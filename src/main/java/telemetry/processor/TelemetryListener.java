/*
 * Callback with one method that takes a message string.
 */
package telemetry.processor;

public interface TelemetryListener {
    void onMessage(String message);
}
