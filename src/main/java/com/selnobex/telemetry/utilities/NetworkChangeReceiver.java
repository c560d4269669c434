package com.selnobex.telemetry.utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Keeps whether a network is connected, for the processors to check before they send. The telemetry
 * client registers it for connectivity changes and refreshes it when it is configured.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private static volatile boolean networkAvailable;

    public static boolean isNetworkAvailable() {
        return networkAvailable;
    }

    public static void refreshConnectivity(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        networkAvailable = info != null && info.isConnected();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        refreshConnectivity(context);
    }
}
