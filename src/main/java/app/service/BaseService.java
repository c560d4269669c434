package app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.registry.e_2;

/**
 * Base class for services extending {@link android.app.Service}.
 * Holds an instance of MVP delegate.
 */
public abstract class BaseService extends Service
{
    protected final Logger log;
    /**
     * Null until the first getMvpDelegate call creates it.
     */
    private e_2<? extends BaseService> presenter;
    /**
     * Keeps onFirstCreate to one run per instance, even if onCreate is called again.
     */
    private boolean initialized;

    public BaseService()
    {
        // Named after the runtime subclass, so each concrete service logs under its own simple
        // name.
        this.log = LoggerFactory.getLogger (this.getClass ()
                .getSimpleName ());
    }

    /**
     * Lazily creates the MVP delegate of this service.
     */
    public e_2 getMvpDelegate()
    {
        if (presenter == null)
            presenter = new e_2<> (this);

        return presenter;
    }

    /*
    Service logic
     */

    @Override
    public IBinder onBind(Intent intent)
    {
        log.debug ("onBind()");

        //Not a bounded service so far
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate ();
        log.debug ("onCreate()");

        // Ensure only once
        if (!initialized)
        {
            onFirstCreate ();
            initialized = true;
        }

        // Runs on every onCreate, always after the one-time hook.
        getMvpDelegate ().e ();
        getMvpDelegate ().d ();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy ();
        log.debug ("onDestroy()");

        getMvpDelegate ().i ();
        getMvpDelegate ().g ();
    }

    @Override
    public boolean onUnbind(Intent intent)
    {
        log.debug ("onUnbind()");

        return super.onUnbind (intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // Not restarted by the system after being killed
        return START_NOT_STICKY;
    }


    /*
    Helping hooks
     */

    /**
     * Called just once per service instance.
     */
    protected void onFirstCreate()
    {
        // empty implementation
    }


}
