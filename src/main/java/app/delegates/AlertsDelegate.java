/*
 * Fans one host activity's lifecycle out to six alert delegates handed in through the constructor.
 * register attaches the host to each of them, and unregister detaches the same host from each in
 * the same order. stop calls destroy on each delegate. Apart from those six references the class
 * keeps no state, so the caller decides when and in what order the three calls happen.
 */
package app.delegates;

import androidx.appcompat.app.AppCompatActivity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import alerts.CompletedOperationsDelegate;
import alerts.FirmwareAlertDelegate;
import alerts.HbStateAlertsDelegate;
import alerts.HuaweiBatteryAlertsDelegate;
import alerts.JobAlertsDelegate;
import alerts.CybeRexAlertsDelegate;

public class AlertsDelegate {

    private static final Logger logger = LoggerFactory.getLogger("AlertsDelegate");

    /**
     * Field names do not follow the types they hold, e.g. cameraAlerts holds a JobAlertsDelegate,
     * so go by the type when changing the wiring.
     */
    private final JobAlertsDelegate cameraAlerts;
    private final HbStateAlertsDelegate powerAlerts;
    private final FirmwareAlertDelegate storageAlerts;
    private final CybeRexAlertsDelegate networkAlerts;
    private final CompletedOperationsDelegate systemAlerts;
    private final HuaweiBatteryAlertsDelegate ipAlerts;

    /**
     * Parameter order differs from field order: systemAlerts comes first, so callers must pass the
     * CompletedOperationsDelegate before the others.
     */
    public AlertsDelegate(CompletedOperationsDelegate systemAlerts,
                          JobAlertsDelegate cameraAlerts,
                          HbStateAlertsDelegate powerAlerts,
                          FirmwareAlertDelegate storageAlerts,
                          CybeRexAlertsDelegate networkAlerts,
                          HuaweiBatteryAlertsDelegate ipAlerts) {

        this.cameraAlerts = cameraAlerts;
        this.powerAlerts = powerAlerts;
        this.storageAlerts = storageAlerts;
        this.networkAlerts = networkAlerts;
        this.systemAlerts = systemAlerts;
        this.ipAlerts = ipAlerts;
    }

    public void register(AppCompatActivity host) {
        logger.debug("Alerts delegate registered");
        cameraAlerts.attachActivity(host);
        storageAlerts.attachActivity(host);
        networkAlerts.attachActivity(host);
        systemAlerts.attachActivity(host);
        powerAlerts.attachActivity(host);
        ipAlerts.attachActivity(host);
    }

    /**
     * Calls destroy on all six delegates in an order that differs from register and unregister; it
     * does not detach any host.
     */
    public void stop() {
        cameraAlerts.destroy();
        powerAlerts.destroy();
        storageAlerts.destroy();
        networkAlerts.destroy();
        systemAlerts.destroy();
        ipAlerts.destroy();
    }

    public void unregister(AppCompatActivity host) {
        logger.debug("unregister request");
        cameraAlerts.detachActivity(host);
        storageAlerts.detachActivity(host);
        networkAlerts.detachActivity(host);
        systemAlerts.detachActivity(host);
        powerAlerts.detachActivity(host);
        ipAlerts.detachActivity(host);
    }
}
