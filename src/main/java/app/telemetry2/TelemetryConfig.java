package app.telemetry2;

/**
 * The telemetry client's build-time defaults: the environment its events go to and the processor
 * mode (a ProcessorMode name). Configs given to TelemetryClient.initialize override both.
 */
public class TelemetryConfig {
    public static String environment = "production";

    public static String processorMode = "PeriodicBatched";
}
