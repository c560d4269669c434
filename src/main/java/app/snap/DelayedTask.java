/*
 * Runs a Runnable once after a delay on a Handler; schedule replaces any pending run, and the
 * wrapper cancels itself first so the Runnable may schedule again.
 */
package app.snap;

import android.os.Handler;

public class DelayedTask {

    private final Runnable task;

    private Handler handler;

    public DelayedTask(final Runnable runnable) {
        this.task = () -> runTask(runnable);
    }

    private boolean isScheduled() {
        return handler != null;
    }

    private void runTask(final Runnable runnable) {
        cancel();
        runnable.run();
    }

    public synchronized void cancel() {
        if (handler != null) {
            handler.removeCallbacks(task);
            handler = null;
        }
    }

    public synchronized void schedule(long delayMs) {
        if (isScheduled()) {
            cancel();
        }
        // new Handler() binds to the calling thread's Looper, so schedule must be called on a
        // thread that has one.
        handler = new Handler();
        handler.postDelayed(task, delayMs);
        System.currentTimeMillis();
    }
}
