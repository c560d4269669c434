/*
 * Runs a scheduled runnable once, recording its thread so cancellation avoids self-interrupt, and
 * marks itself FINISHED afterwards even if the runnable throws.
 */
package schedulers;

import java.util.concurrent.Callable;

public final class DirectTask extends FutureDisposable implements Callable<Void> {
    public DirectTask(Runnable runnable) {
        super(runnable);
    }

    @Override
    public Void call() throws Exception {
        runner = Thread.currentThread();
        try {
            runnable.run();
        } finally {
            lazySet(FINISHED);
            runner = null;
        }
        return null;
    }
}
