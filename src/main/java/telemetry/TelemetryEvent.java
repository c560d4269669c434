package telemetry;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A telemetry message: one or more event payloads, sent as JSON with the client id and request
 * type, plus extra headers for the request.
 */
public class TelemetryEvent {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final List<Map<String, Object>> payload;

    private final Map<String, Object> extraHeaders = new HashMap<>();

    public TelemetryEvent(Map<String, Object> payload) {
        this.payload = new ArrayList<>();
        this.payload.add(payload);
    }

    public TelemetryEvent(List<Map<String, Object>> payload) {
        this.payload = new ArrayList<>(payload);
    }

    public List<Map<String, Object>> getPayload() {
        return payload;
    }

    public Map<String, Object> getExtraHeaders() {
        return extraHeaders;
    }

    /**
     * The JSON body: {"clientId": ..., "requestType": ..., "payload": [...]}; null if it cannot
     * be written.
     */
    public String toJson(UUID clientId, String requestType) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("clientId", String.valueOf(clientId));
        body.put("requestType", requestType);
        body.put("payload", payload);
        try {
            return MAPPER.writeValueAsString(body);
        } catch (JsonProcessingException e) {
            return null;
        }
    }

    /**
     * Reads the payload back from JSON written by toJson; an unreadable text gives no payload.
     */
    public static TelemetryEvent fromJson(String json) {
        List<Map<String, Object>> payload = new ArrayList<>();
        try {
            Map<String, Object> body = MAPPER.readValue(json, new TypeReference<Map<String, Object>>() { });
            Object list = body.get("payload");
            if (list != null) {
                payload = MAPPER.convertValue(list, new TypeReference<List<Map<String, Object>>>() { });
            }
        } catch (IOException | IllegalArgumentException e) {
            // no payload
        }
        return new TelemetryEvent(payload);
    }
}
