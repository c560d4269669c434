package telemetry.processor;

import telemetry.TelemetryEvent;

/**
 * Interface for processing TelemetryEvents
 */
public interface EventProcessor {
    /**
     * In the shown processors, 0 means the event was sent or stored, and 1 means it could not be
     * sent because the network was unavailable.
     */
    int process(TelemetryEvent event);
}
