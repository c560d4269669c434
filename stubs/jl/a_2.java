package jl;

import io.reactivex.plugins.RxJavaPlugins;

/** Stands for io.reactivex.plugins.RxJavaPlugins (RxJava 2). */
public final class a_2 {
    private a_2() {
    }

    /** onError */
    public static void l(Throwable error) {
        RxJavaPlugins.onError(error);
    }

    /** onSchedule */
    public static Runnable n(Runnable run) {
        return RxJavaPlugins.onSchedule(run);
    }
}
