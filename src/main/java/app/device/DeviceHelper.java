/*
 * Reads facts about the running phone from Android system services, build constants and the
 * default locale. Static methods take a Context on each call. Instance methods use the application
 * context kept at construction, except the battery, carrier and network queries, which take their
 * own Context. Battery figures come from the sticky battery broadcast, read without registering a
 * receiver. One in-memory flag records whether the Huawei dialog has been shown.
 */
package app.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

/**
 * Facts about the phone the app runs on: its ids, name, versions, battery, network and locale, for
 * logs, telemetry and the local device source.
 */
public class DeviceHelper {

    private final Context context;
    /**
     * Held only in this instance's memory, so it starts false again whenever a new helper is
     * built.
     */
    private boolean huaweiDialogShown;

    public DeviceHelper(Context context) {
        // Storing the application context keeps this long-lived helper from holding on to an
        // Activity.
        this.context = context.getApplicationContext();
    }

    /** The id of this phone: a name-based UUID of its ANDROID_ID. */
    @SuppressLint("HardwareIds")
    public static UUID getDeviceUuid(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The same ANDROID_ID always yields the same UUID. String.valueOf turns a null id into the
        // text "null", so phones that report none still get a UUID, all the same one.
        return UUID.nameUUIDFromBytes(String.valueOf(androidId).getBytes(StandardCharsets.UTF_8));
    }

    public static UUID getDeviceId(Context context) {
        return getDeviceUuid(context);
    }

    /** Manufacturer and model, the model alone where it already names the manufacturer. */
    public static String getDeviceDisplayName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Compared ignoring case: manufacturer "Acme" with model "ACME X1" gives "ACME X1", while
        // model "X1" gives "Acme X1".
        if (model.toLowerCase(Locale.ROOT).startsWith(manufacturer.toLowerCase(Locale.ROOT))) {
            return model;
        }
        return manufacturer + " " + model;
    }

    public static boolean isCharging(Context context) {
        // A null receiver just returns the last sticky battery Intent; if there is none, the
        // status stays -1 and the phone counts as not charging.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery also counts as charging.
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    /** Battery level in percent, or -1 where the phone does not report it. */
    public long getBatteryLevel(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) return -1;
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Computed in long arithmetic: level 45 of scale 50 gives 4500 / 50 = 90. A missing level,
        // or a zero or missing scale, gives -1, which also avoids dividing by zero.
        return level < 0 || scale <= 0 ? -1 : level * 100L / scale;
    }

    public String getCarrierName(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Null when the telephony service is unavailable.
        return telephony == null ? null : telephony.getNetworkOperatorName();
    }

    public String getNetworkType(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        // Null when there is no active network or no connectivity service; otherwise the type name
        // as the platform reports it.
        return info == null ? null : info.getTypeName();
    }

    public String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getDeviceName() {
        return getDeviceDisplayName();
    }

    public String getModel() {
        return Build.MODEL;
    }

    /** Free bytes of the shared external storage. */
    public Long getExternalUsableSpace() {
        return Environment.getExternalStorageDirectory().getUsableSpace();
    }

    public long getInternalUsableSpace() {
        return Environment.getDataDirectory().getUsableSpace();
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public boolean isHuawei() {
        // Matches only the manufacturer string, ignoring case; the model and brand are not
        // checked.
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public boolean isHuaweiDialogShown() {
        return huaweiDialogShown;
    }

    public void setHuaweiDialogShown(boolean shown) {
        huaweiDialogShown = shown;
    }

    public void setHuaweiDialogShown2(boolean shown) {
        setHuaweiDialogShown(shown);
    }
}
