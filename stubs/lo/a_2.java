package lo;

import java.util.concurrent.Executor;

import rx.schedulers.Schedulers;
import xn.h_2;

/** Stands for rx.schedulers.Schedulers (RxJava 1). */
public final class a_2 {
    private a_2() {
    }

    /** computation */
    public static h_2 a() {
        return new h_2(Schedulers.computation());
    }

    /** from(executor) */
    public static h_2 b(Executor executor) {
        return new h_2(Schedulers.from(executor));
    }

    /** io */
    public static h_2 d() {
        return new h_2(Schedulers.io());
    }

    /** newThread */
    public static h_2 e() {
        return new h_2(Schedulers.newThread());
    }
}
