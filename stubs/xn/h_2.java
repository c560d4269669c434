package xn;

/** Stands for rx.Scheduler (RxJava 1); wraps a served scheduler. */
public class h_2 extends rx.Scheduler {
    final rx.Scheduler scheduler;

    public h_2(rx.Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public Worker createWorker() {
        return scheduler.createWorker();
    }

    @Override
    public long now() {
        return scheduler.now();
    }
}
