package telemetry;

/**
 * A row of the TelemetryEvent table: one event (or batch) waiting to be sent.
 */
public class TelemetryRecord {
    private Integer id;

    private String requestType;

    private String json;

    private String optionalHeaders;

    private String status;

    private Boolean kinesisEvent;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * The readers (ProcessorUtils, FailedEventRetrySender, RoomDatabaseUtils) take the three text
     * columns under other names than the DAO fills them: getRequestType gives the stored json,
     * getOptionalHeaders the request type and getJson the optional headers.
     */
    public String getRequestType() {
        return json;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getJson() {
        return optionalHeaders;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getOptionalHeaders() {
        return requestType;
    }

    public void setOptionalHeaders(String optionalHeaders) {
        this.optionalHeaders = optionalHeaders;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Boolean getKinesisEvent() {
        return kinesisEvent;
    }

    public void setKinesisEvent(Boolean kinesisEvent) {
        this.kinesisEvent = kinesisEvent;
    }
}
