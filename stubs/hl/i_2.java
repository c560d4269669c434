package hl;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

import io.reactivex.internal.schedulers.SchedulerPoolFactory;

/** Stands for io.reactivex.internal.schedulers.SchedulerPoolFactory (RxJava 2). */
public final class i_2 {
    private i_2() {
    }

    /** create */
    public static ScheduledExecutorService a(ThreadFactory factory) {
        return SchedulerPoolFactory.create(factory);
    }
}
