/*
 * Schedules work on NewThreadWorker instances built from one ThreadFactory, by default a shared
 * RxThreadFactory with the "RxNewThreadScheduler" prefix; a() makes a new worker on each call.
 */
package schedulers;

import java.util.concurrent.ThreadFactory;

public final class NewThreadScheduler extends tk.h_2 {

    private static final RxThreadFactory FACTORY;

    private static final String THREAD_NAME_PREFIX = "RxNewThreadScheduler";

    private static final String PRIORITY_KEY = "rx2.newthread-priority";

    static {

        // The rx2.newthread-priority property is clamped to 1..10, e.g. 15 becomes 10; unset gives
        // 5.
        int priority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY,
                Integer.getInteger(PRIORITY_KEY, Thread.NORM_PRIORITY)));

        FACTORY = new RxThreadFactory(THREAD_NAME_PREFIX, priority);
    }

    final ThreadFactory threadFactory;

    /**
     * Constructs a NewThreadScheduler with the shared ThreadFactory.
     */
    public NewThreadScheduler() {
        this(FACTORY);
    }

    /**
     * Constructs a NewThreadScheduler with the given ThreadFactory.
     * @param factory thread factory
     */
    public NewThreadScheduler(ThreadFactory factory) {
        this.threadFactory = factory;
    }

    @Override
    public tk.h_2.b_2 a() {
        return new NewThreadWorker(threadFactory);
    }
}
