/*
 * ServiceConnection that only logs each connect and disconnect at debug level with the component
 * name; subclasses can override either callback.
 */
package app.lifecycle2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SimpleServiceConnection implements ServiceConnection {
    /**
     * The logger name is fixed, so subclasses log under it too.
     */
    protected final Logger logger = LoggerFactory.getLogger("SimpleServiceConnection");

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        logger.debug("onServiceConnected: {}", name);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        logger.debug("onServiceDisconnected: {}", name);
    }
}
