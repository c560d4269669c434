package io;

/** Stands for rx.observables.BlockingObservable (RxJava 1); wraps it (the served class is final). */
public final class a_2<T> {
    final rx.observables.BlockingObservable<T> blocking;

    public a_2(rx.observables.BlockingObservable<T> blocking) {
        this.blocking = blocking;
    }

    /** first */
    public T b() {
        return blocking.first();
    }
}
