package ml;

import io.reactivex.Scheduler;

/** Stands for the Rx Scheduler, served by io.reactivex.Scheduler (RxJava 2); wraps a served scheduler. */
public class h_2 extends Scheduler {
    final Scheduler scheduler;

    public h_2(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public Worker createWorker() {
        return scheduler.createWorker();
    }
}
