package zn;

import rx.android.schedulers.AndroidSchedulers;
import xn.h_2;

/** Stands for rx.android.schedulers.AndroidSchedulers (RxAndroid 1). */
public final class a_2 {
    private a_2() {
    }

    /**
     * Each call wraps afresh, where mainThread gives one shared scheduler.
     */
    public static h_2 c() {
        return new h_2(AndroidSchedulers.mainThread());
    }
}
