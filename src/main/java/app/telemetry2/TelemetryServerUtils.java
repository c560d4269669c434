/*
 * Sends one telemetry message to a server whose URL is built from the client properties. The
 * isKinesisEvent flag chooses between two endpoint families. sendMessage takes its URL from
 * getServerUrl, executes the request and returns response.C(), or 1 when anything throws.
 */
package app.telemetry2;

import app.telemetry.Environment;
import app.telemetry.TelemetryClient;

import dn.a0_2;
import dn.b0_2;
import dn.c0_2;
import dn.v_2;
import dn.x_2;

import java.util.Properties;

/**
 * This class with bunch of static method to send message to the telemetry server.
 */
public class TelemetryServerUtils {

  public static int sendMessage(String message, boolean isKinesisEvent) {
    v_2 json = v_2.d("application/json; charset=utf-8");
    int responseCode;

    // send message to the telemetry server
    try {
      x_2 client = new x_2();

      b0_2 body = b0_2.d(json, message);
      a0_2.a_2 builder = new a0_2.a_2()
          .k(getServerUrl(isKinesisEvent))
          .a("User-Agent", TelemetryConstants.USER_AGENT);

      // The flag decides whether builder method g or h receives the body; apart from the URL, this
      // is the only way the two kinds of request differ.
      if (!isKinesisEvent) {
        builder.g(body);
      } else {
        builder.h(body);
      }

      a0_2 request = builder.b();
      // Try-with-resources closes the response once its value has been read.
      try (c0_2 response = client.a(request).execute()) {
        if (response.e0()) {
          TelemetryLogger.debug("TelemetryServerUtils", "Response: " + response.toString());
        } else {
          TelemetryLogger.debug("TelemetryServerUtils", "Response: " + response.toString());
          TelemetryLogger.debug("TelemetryServerUtils", "Telemetry Request failed: " +
              response.C() + " - " + response.k0());
        }
        // Success and failure both return the response's C() value; only a thrown exception
        // produces 1, so callers have to compare codes.
        responseCode = response.C();
      }
    } catch (Exception e) {
      TelemetryLogger.error("TelemetryServerUtils", "Error occurred when sending message: " + e.getMessage());
      responseCode = 1;
    }
    return responseCode;
  }

  /**
   * Build the services URL.
   */
  public static String getServerUrl(boolean isKinesisEvent) {
    String environmentUrl;
    String servicePath;
    String serviceUrl;
    String path = "";
    String serviceName = "";
    String requestType = "";

    Properties props = TelemetryClient.getInstance2().getProperties();
    // The request type property must be set, because toLowerCase is called on it directly;
    // lowercasing makes the match below ignore case, so "BOSS" selects the boss path.
    requestType = props.getProperty("com.selnobex.telemetry.client.request_type").toLowerCase();
    // The environment property must exactly match an Environment constant name, or valueOf throws.
    Environment environment = Environment.valueOf(props.getProperty("com.selnobex.telemetry.client.environment"));

    if (!isKinesisEvent) {
      switch (requestType) {
        case "test_data":
          path = "test_data";
          break;
        case "boss":
          path = "boss";
          break;
        default: // anything else is sent as structured.
        {
          path = "structured";
          break;
        }
      }
      serviceName = "datacollection.";
      servicePath = "/datacollection/rest/v1/noauth/" + path;

    } else {
      serviceName = "telemetry.";
      // Here the lowercased request type goes into the path as it is, with no fallback value.
      servicePath = "/rest/v1/" + requestType + "/records";
    }

    if (environment == Environment.PRODUCTION) {
      environmentUrl = serviceName + "api.vendor-app.example";
    } else {
      environmentUrl = serviceName + environment.toString() + ".vendor-systems.example";
    }

    // A server URL given in the configs (e.g. a local stand-in) replaces the environment host.
    String serverUrl = props.getProperty("com.selnobex.telemetry.client.server.url");
    // Only the host part is replaced and the service path is still appended: a configured server
    // URL U with request type "boss" and the flag false gives U +
    // "/datacollection/rest/v1/noauth/boss".
    serviceUrl = (serverUrl != null ? serverUrl : "https://" + environmentUrl) + servicePath;

    return serviceUrl;
  }
}
