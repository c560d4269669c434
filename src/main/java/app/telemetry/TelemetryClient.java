/*
 * Holds a process-wide telemetry client whose configuration lives in a Properties object and whose
 * events go to one processor picked from the configured mode. initialize checks its arguments,
 * creates the singleton once under double-checked locking, then applies overrides, which also
 * picks the processor; getInstance2 only returns a client already created. Constructor defaults
 * come first, overrides replace them, and client_id and request_type are written again last.
 */
package app.telemetry;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

import com.selnobex.telemetry.utilities.NetworkChangeReceiver;

import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import telemetry.TelemetryEvent;

import telemetry.processor.EventProcessor;
import telemetry.processor.ImmediateProcessor;
import telemetry.processor.QueuedProcessor;
import telemetry.processor.PeriodicBatchedProcessor;
import telemetry.processor.VolumeBatchedProcessor;

import app.telemetry2.TelemetryConfig;
import app.telemetry2.TelemetryLogger;
import app.telemetry2.TelemetryUtils;

public final class TelemetryClient {

  /**
   * volatile so the unlocked read in initialize's double-checked locking sees a fully constructed
   * client.
   */
  private static volatile TelemetryClient instance = null;


  private EventProcessor processor;
  private Context context;

  private Properties properties = new Properties();

  public Context getContext() {
    return this.context;
  }

  public Properties getProperties() {
    return this.properties;
  }

  /**
   * Sets every default, then registers a NetworkChangeReceiver for CONNECTIVITY_ACTION on the
   * context; only the first successful initialize constructs, so this runs once per process.
   */
  private TelemetryClient(Context ctx, UUID clientId, String requestType) {
    context = ctx;

    properties.setProperty("com.selnobex.telemetry.client.client_id", clientId.toString());

    properties.setProperty("com.selnobex.telemetry.client.request_type", requestType);

    properties.setProperty("com.selnobex.telemetry.client.log.level", "info");

    properties.setProperty("com.selnobex.telemetry.client.log.file.count.max", "10");

    // 26214400 equals 25 × 1024 × 1024.
    properties.setProperty("com.selnobex.telemetry.client.log.file.size.max", "26214400");

    properties.setProperty("com.selnobex.telemetry.client.enabled", "true");

    // Stored upper-cased, e.g. "prod" becomes "PROD".
    properties.setProperty("com.selnobex.telemetry.client.environment",
        TelemetryConfig.environment.toUpperCase());

    properties.setProperty("com.selnobex.telemetry.client.sendOverCellular", "true");

    properties.setProperty("com.selnobex.telemetry.client.processorMode", TelemetryConfig.processorMode);

    properties.setProperty("com.selnobex.telemetry.client..ascapable.processor.queue.size", "500");

    properties.setProperty("com.selnobex.telemetry.client.batched.event.size", "100");

    // 300000 ms is five minutes; the 600000 below is ten.
    properties.setProperty("com.selnobex.telemetry.client.periodic.interval.milliseconds", "300000");

    properties.setProperty("com.selnobex.telemetry.client.network.retry.max", "3");

    properties.setProperty("com.selnobex.telemetry.client.network.retry.factor", "1.5");

    properties.setProperty("com.selnobex.telemetry.client.file.retry.max", "5");

    properties.setProperty("com.selnobex.telemetry.client.retry.failed.interval.milliseconds", "600000");

    properties.setProperty("com.selnobex.telemetry.client.retry.failed.threshold", "100");

    properties.setProperty("com.selnobex.telemetry.client.kinesis", "false");

    properties.setProperty("log.tag.TelemetryClient",
        String.valueOf(Log.DEBUG));
    properties.setProperty("log.tag.TelemetryEvent",
        String.valueOf(Log.DEBUG));
    properties.setProperty("log.tag.TelemetryEvent",
        String.valueOf(Log.DEBUG));

    IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    context.registerReceiver(new NetworkChangeReceiver(), intentFilter);
  }

  public static TelemetryClient getInstance2() {
    // Throws until initialize has created the client.
    if (instance == null) {
      throw new IllegalStateException("Client not initialized, " +
          "call init(...) before calling getInstance().");
    }

    return instance;
  }

  public static void initialize(Context ctx, UUID clientId, String requestType, Map<String, String> configs) {
    if (ctx == null) {
      throw new IllegalArgumentException("context cannot be null");
    }

    if (clientId == null) {
      throw new IllegalArgumentException("clientId cannot be null");
    }

    if (requestType == null || requestType.equals("")) {
      throw new IllegalArgumentException("requestType cannot be null or empty");
    }

    // A repeat call keeps the first instance and its context but still reaches applyConfiguration,
    // so new configs are layered on the existing properties and the processor is picked again.
    if (instance == null) {
      synchronized (TelemetryClient.class) {
        if (instance == null) {
          instance = new TelemetryClient(ctx, clientId, requestType);
        }
      }
    } else {
      TelemetryLogger.debug("TelemetryClient", "Telemetry client has already been initialized, skipping initialization attempt.");
    }

    instance.applyConfiguration(clientId, requestType, configs);
  }

  private void applyConfiguration(UUID clientId, String requestType, Map<String, String> configs) {
    try {
      NetworkChangeReceiver.refreshConnectivity(context);

      if (configs != null) {
        for (String key : configs.keySet()) {
          String value = configs.get(key);
          if (value != null) {
            // Batch sizes are capped at 500
            if (key.equals("com.selnobex.telemetry.client.batched.event.size")) {
              // E.g. "800" becomes "500"; a non-numeric value throws NumberFormatException,
              // skipping the remaining keys and landing in the catch below.
              if (Integer.parseInt(value)
                  > Integer.parseInt("500")) {
                value = "500";
              }
            } else {
              if (key.equals("com.selnobex.telemetry.client.volume.batch.threshold")) {
                if (Integer.parseInt(value)
                    > Integer.parseInt("500")) {
                  value = "500";
                }
              }
            }
            properties.setProperty(key, value);
          }
        }

        // Read back from properties, so an override wins over the "false" default; this and the
        // property dump run only when configs is non-null.
        TelemetryUtils.setKinesisEnabled(properties.get("com.selnobex.telemetry.client.kinesis").toString());
        TelemetryUtils.setBusy(TelemetryUtils.isKinesisEnabled());

        for (Object key : properties.keySet()) {
          TelemetryLogger.debug("TelemetryClient", "[LOADED PROPERTY] " + key + ": " + properties.getProperty((String) key));
        }
      }

      // valueOf needs an exact constant name such as "VolumeBatched"; any other string throws
      // IllegalArgumentException and the catch falls back to PeriodicBatched.
      ProcessorMode mode = ProcessorMode.valueOf(properties.getProperty("com.selnobex.telemetry.client.processorMode"));
      switch (mode) {
        case AsCapable:
          processor = QueuedProcessor.getInstance();
          break;
        case PeriodicBatched:
          processor = PeriodicBatchedProcessor.getInstance();
          break;
        case VolumeBatched:
          processor = VolumeBatchedProcessor.getInstance();
          break;
        case AsReceived:
          processor = ImmediateProcessor.getInstance();
          break;
        default:
          TelemetryLogger.debug("TelemetryClient", "Didn't match processor, going with default of PeriodicBatchedProcessor.");
          processor = PeriodicBatchedProcessor.getInstance();
          break;
      }

      // Whenever this point is reached, a client_id or request_type key in configs is replaced by
      // the arguments.
      properties.setProperty("com.selnobex.telemetry.client.client_id", clientId.toString());

      properties.setProperty("com.selnobex.telemetry.client.request_type", requestType);
    } catch (Exception ex) {
      // Any exception above ends here with the PeriodicBatched processor, and the id rewrite lines
      // are skipped.
      TelemetryLogger.error("TelemetryClient", "Unable to set ProcessorMode: " + ex.getMessage());
      TelemetryLogger.debug("TelemetryClient", "Defaulting Processor Mode to PeriodicBatched");
      processor = PeriodicBatchedProcessor.getInstance();
    }
  }

  public int process(TelemetryEvent e) {
    // Returns 1 when the event has no payloads, 0 when disabled, otherwise whatever the processor
    // returns.
    int ret;

    if (e.getPayload().size() > 0) {
      // parseBoolean treats anything but a case-insensitive "true" as disabled, e.g. "yes" or "1".
      if (Boolean.parseBoolean(properties.getProperty("com.selnobex.telemetry.client.enabled"))) {
        ret = this.processor.process(e);
      } else {
        ret = 0;
        TelemetryLogger.info("TelemetryClient", "Telemetry client " +
            "disabled by configuration.  Event not processed.");
      }
    } else {
      ret = 1;
      TelemetryLogger.error("TelemetryClient", "Event did not contain any payloads, nothing to process.");
    }

    return ret;
  }
}
