package anr;

import com.github.anrwatchdog.ANRWatchDog;

/** Stands for com.github.anrwatchdog.ANRWatchDog (anrwatchdog 1.4.0). */
public class AnrWatchdog extends ANRWatchDog {

    /** Stands for ANRWatchDog.ANRListener. */
    public interface Listener {
        void onAppNotResponding(AnrError error);
    }

    /** Reports the main thread's stack only. */
    public AnrWatchdog configure() {
        setReportMainThreadOnly();
        return this;
    }

    /** setANRListener. */
    public AnrWatchdog setListener(Listener listener) {
        setANRListener(error -> listener.onAppNotResponding(new AnrError(error)));
        return this;
    }
}
