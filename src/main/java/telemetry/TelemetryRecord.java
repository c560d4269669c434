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

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getOptionalHeaders() {
        return optionalHeaders;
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
