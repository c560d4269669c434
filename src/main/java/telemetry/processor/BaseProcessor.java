/*
 * Holds the telemetry client's properties plus the request type and client id read from them, for
 * subclasses to use when serializing events.
 */
package telemetry.processor;

import app.telemetry.TelemetryClient;

import java.util.Properties;
import java.util.UUID;

/**
 * Base class for other available strategies
 */
public abstract class BaseProcessor implements EventProcessor {
    protected Properties properties;
    protected String requestType;
    protected UUID clientId;

    /**
     * Default constructor, retrieves properties from telemetry client.
     */
    public BaseProcessor() {
        properties = TelemetryClient.getInstance2().getProperties();
        requestType = properties.getProperty("com.selnobex.telemetry.client.request_type");
        // UUID.fromString throws if the id is missing or malformed, so construction fails in that
        // case.
        clientId = UUID.fromString(properties.getProperty("com.selnobex.telemetry.client.client_id"));
    }
}
