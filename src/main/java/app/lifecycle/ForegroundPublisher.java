/*
 * Tracks application visibility through Activity lifecycle callbacks that are registered on the
 * Application when an instance is constructed. Two counters are kept: activities created but not
 * destroyed, and activities started but not stopped. A start while the started count is zero
 * publishes FOREGROUND. A stop that brings the count back to zero publishes BACKGROUND, unless the
 * activity is stopping for a configuration change. Published values go to visibilitySubject, which
 * getVisibility, observeVisibility and subscribeVisibility read from.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.device.RequestManager;
import app.lifecycle2.ActivityLifecycleListener;

import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import rx.functions.Action1;

public class ForegroundPublisher {

    public enum Visibility {
        FOREGROUND,
        BACKGROUND
    }

    private static final Logger logger = LoggerFactory.getLogger("ForegroundPublisher");

    /**
     * Activities created and not yet destroyed. It is only reported through getCreatedCount and
     * does not affect visibility.
     */
    private final AtomicInteger createdCount = new AtomicInteger(0);
    /**
     * Activities started and not yet stopped. Its transitions to and from zero decide when
     * visibility is published.
     */
    private final AtomicInteger startedCount = new AtomicInteger(0);
    private final no.a_2<Visibility> visibilitySubject = no.a_2.m1();

    private RequestManager subscriptions = new RequestManager();

    /**
     * The application context is cast to Application, so a context whose application context is
     * not an Application throws ClassCastException here.
     */
    ForegroundPublisher(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new ActivityLifecycleListener() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                super.onActivityCreated(activity, savedInstanceState);
                incrementCreated();
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                super.onActivityDestroyed(activity);
                decrementCreated();
            }

            @Override
            public void onActivityStarted(Activity activity) {
                super.onActivityStarted(activity);
                notifyOnStart(activity.getClass());
            }

            @Override
            public void onActivityStopped(Activity activity) {
                super.onActivityStopped(activity);
                //We do not consider activity as background in case of configuration change to handle visibility correctly
                notifyOnStop(activity.isChangingConfigurations());
            }
        });
    }

    private void incrementCreated() {
        createdCount.getAndIncrement();
    }

    private void decrementCreated() {
        createdCount.decrementAndGet();
    }

    private void notifyOnStart(Class<? extends Activity> activityClass) {
        logger.debug("notifyOnStart: {}, started components: {}", activityClass, startedCount.get());
        // Checks the old value, so the step from 0 to 1 is the only one that publishes FOREGROUND;
        // a second activity starting just raises the count.
        if (startedCount.getAndIncrement() == 0) {
            publishVisibility(Visibility.FOREGROUND);
        }
    }

    private void notifyOnStop(boolean changingConfiguration) {
        logger.debug("notifyOnStop: {}, started components: {}", changingConfiguration, startedCount.get());
        // Checks the new value. During a configuration change the count still drops to 0 with
        // nothing published, and the recreated activity's start then sees 0 and publishes
        // FOREGROUND again.
        if (startedCount.decrementAndGet() == 0 && !changingConfiguration) {
            publishVisibility(Visibility.BACKGROUND);
        }
    }

    private void publishVisibility(Visibility visibility) {
        visibilitySubject.c(visibility);
        logger.debug("Application visibility: {}, started components: {}", visibility, startedCount.get());
    }

    public Visibility getVisibility() {
        return visibilitySubject.p1();
    }

    public int getCreatedCount() {
        return createdCount.get();
    }

    public xn.e_2<Visibility> observeVisibility() {
        return visibilitySubject.u();
    }

    public xn.m_2 subscribeVisibility(Action1<Visibility> visibilityAction) {
        return subscriptions.trackSubscription(visibilitySubject.u().J0(visibilityAction));
    }

}
