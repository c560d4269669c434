/*
 * Creates named daemon threads, using its own AtomicLong value as the counter in each name and
 * giving every thread the configured priority. The one- and two-argument constructors default to
 * normal priority and plain Thread.
 */
package schedulers;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class RxThreadFactory extends AtomicLong implements ThreadFactory {

    final String prefix;

    final int priority;

    final boolean nonBlocking;

    static final class RxThread extends Thread {
        RxThread(Runnable run, String name) {
            super(run, name);
        }
    }

    public RxThreadFactory(String prefix) {
        this(prefix, Thread.NORM_PRIORITY, false);
    }

    public RxThreadFactory(String prefix, int priority) {
        this(prefix, priority, false);
    }

    public RxThreadFactory(String prefix, int priority, boolean nonBlocking) {
        this.prefix = prefix;
        this.priority = priority;
        this.nonBlocking = nonBlocking;
    }

    @Override
    public Thread newThread(Runnable r) {
        // incrementAndGet starts at 1 and is atomic, so concurrent calls get distinct names, e.g.
        // "RxNewThreadScheduler-1".
        String name = prefix + '-' + incrementAndGet();
        Thread t = nonBlocking ? new RxThread(r, name) : new Thread(r, name);
        t.setPriority(priority);
        // As daemons, these threads do not keep the JVM running once all non-daemon threads end.
        t.setDaemon(true);
        return t;
    }

    @Override
    public String toString() {
        return "RxThreadFactory[" + prefix + "]";
    }
}
