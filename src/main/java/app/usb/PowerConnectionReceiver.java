/*
 * Handles power connect and disconnect broadcasts. Each delivery first injects fields from the
 * application component. It then drops any other action with a warning, reads the battery status
 * and plug type extras, and logs them to the logger and Crashlytics.
 */
package app.usb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selnobex.eagle_eye.app.data.usb.USBConnectionManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.di2.Injector;

public class PowerConnectionReceiver extends BroadcastReceiver {

    protected final Logger logger = LoggerFactory.getLogger("PowerConnectionReceiver");

    USBConnectionManager usbConnectionManager;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Runs first on every broadcast, so usbConnectionManager is set before the intent is
        // examined.
        Injector.getApplicationComponent().inject(this);

        String action = intent.getAction();

        if (!(TextUtils.equals(Intent.ACTION_POWER_CONNECTED, action)
                || TextUtils.equals(Intent.ACTION_POWER_DISCONNECTED, action))) {
            logger.warn("Got strange intent: {}", intent);
            return;
        }

        // A missing extra gives -1, which matches neither charging nor full, so isCharging is
        // false; BATTERY_STATUS_FULL gives true.
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        boolean isCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL);

        // A missing extra gives -1 and leaves both flags false, as does any other plug type such
        // as wireless.
        int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        boolean usbCharge = (chargePlug == BatteryManager.BATTERY_PLUGGED_USB);
        boolean acCharge = (chargePlug == BatteryManager.BATTERY_PLUGGED_AC);

        logger.debug("Power connection status: {}, isCharging: {}, usb: {}, ac: {}", action, isCharging, usbCharge, acCharge);
        // Only the action goes to Crashlytics; the charging details stay in the debug log.
        FirebaseCrashlytics.getInstance().log("Power connection status: " + action);

        // Result is not used.
        TextUtils.equals(Intent.ACTION_POWER_DISCONNECTED, action);

    }
}
