package app.telemetry2;

/**
 * Constants of the telemetry client.
 */
public class TelemetryConstants {
    public static final String USER_AGENT = "TelemetryClient/1.0 (Android)";
}
