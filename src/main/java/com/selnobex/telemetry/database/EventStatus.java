package com.selnobex.telemetry.database;

/**
 * Status of a stored telemetry event: waiting to be sent, or failed to send.
 */
public enum EventStatus {
    NOT_PROCESSED("not_processed"),
    FAILED("failed");

    private final String value;

    EventStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
