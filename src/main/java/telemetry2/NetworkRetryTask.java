package telemetry2;

import com.selnobex.telemetry.utilities.NetworkChangeReceiver;

import java.util.Properties;

import app.telemetry.TelemetryClient;
import app.telemetry2.TelemetryLogger;

/**
 * Abstract class to check for network availability with a variable number of retries with an
 * exponential backoff (using a provided multiplier).
 *
 */
public abstract class NetworkRetryTask implements Runnable {

    private final String logTag = this.getClass().getSimpleName(); // auto determine the implementing class for a logtag type
    private Properties properties = TelemetryClient.getInstance2().getProperties();; // get a reference to the telemetry properties

    /**
     * Utility to check for network availability with a variable number of retries with an
     * exponential backoff (using a provided multiplier).
     * @return true if network is detected, false if otherwise
     */
    protected boolean isNetworkAvailableWithRetry(){
        boolean networkAvailable = false;
        int pauseCount = 0;

        // get the retry count from the properties - use default if not found or improper
        Integer maxSendRetries;
        try {
            maxSendRetries = Integer.parseInt(properties.getProperty("com.selnobex.telemetry.client.network.retry.max"));
            if(maxSendRetries < 0){
                throw new NumberFormatException("Invalid network retry max provided.");
            }

        } catch (NumberFormatException nfe){
            TelemetryLogger.debug(logTag, "Unable to parse network retry max value, using default instead");
            maxSendRetries = Integer.parseInt("3");
        }

        // get the retry factor from the properties - use default if not found or improper
        Float retryFactor;
        try {
            retryFactor = Float.parseFloat(properties.getProperty("com.selnobex.telemetry.client.network.retry.factor"));
            // Zero or negative factors fall back to 1.5; a factor below 1 shrinks the waits.
            if(retryFactor <= 0.0f) {
                throw new NumberFormatException("Invalid network retry factor provided");
            }
        } catch (NumberFormatException e) {
            TelemetryLogger.debug(logTag, "Unable to parse network retry factor value, using default instead");
            retryFactor = Float.parseFloat("1.5");
        }

        // start from 1 second (1000 ms) and increase each wait by the retry factor
        long sleepTimeMillis = 1000;

        // poll for network availability
        boolean retry = true;
        // Example with defaults 3 and 1.5: check, sleep 1500 ms, check, sleep 2250 ms, check, give
        // up. The first wait is already multiplied and no sleep follows the last check. A maximum
        // of 0 returns false without checking.
        while (retry && maxSendRetries > pauseCount) {

            // test to see if network is available
            if(NetworkChangeReceiver.isNetworkAvailable()) {
                networkAvailable = true;
                retry = false;
            } else {
                pauseCount++;
                if (maxSendRetries > pauseCount) {
                    // Compound assignment truncates the float product back to long, e.g. 2250 *
                    // 1.5 becomes 3375.
                    sleepTimeMillis *= retryFactor;
                    try {
                        Thread.sleep(sleepTimeMillis);
                    } catch (InterruptedException e) {
                        // An interrupt ends polling and the method returns false.
                        retry = false;
                    }
                } else {
                    retry = false;
                }
            }
        }

        return networkAvailable;
    }

}
