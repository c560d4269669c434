/*
 * Names the modes TelemetryClient passes through valueOf to pick an event processor.
 */
package app.telemetry;

public enum ProcessorMode {
  AsReceived, AsCapable, PeriodicBatched, VolumeBatched
}
