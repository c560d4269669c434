package app.platform;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import javax.inject.Inject;

import app.util.AndroidUtils;
import rx.Emitter;
import xn.Observable;
import xn.e_2;

/**
 * Tells whether the phone has a network connection, and streams the state as it changes (backups
 * retry once it is back).
 */
public class NetworkMonitor {

    private final Context context;

    @Inject
    public NetworkMonitor(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public boolean isConnected() {
        return AndroidUtils.isNetworkConnected(context);
    }

    /** The current state first, then each change, while subscribed. */
    public e_2<Boolean> getConnectedStream() {
        return Observable.wrap(rx.Observable.<Boolean>create(emitter -> {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    emitter.onNext(isConnected());
                }
            };
            emitter.onNext(isConnected());
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            emitter.setCancellation(() -> context.unregisterReceiver(receiver));
        }, Emitter.BackpressureMode.LATEST).distinctUntilChanged());
    }
}
