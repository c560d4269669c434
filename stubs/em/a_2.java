// Stand-in for io.reactivex.schedulers.Schedulers (RxJava 2): from goes by a, io by b.
package em;

import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;

import tk.h_2;

public final class a_2 {
    private a_2() {
    }

    /** from */
    public static ml.h_2 a(Executor executor) {
        return new ml.h_2(Schedulers.from(executor));
    }

    /** io */
    public static h_2 b() {
        return h_2.wrap(Schedulers.io());
    }
}
