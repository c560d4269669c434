// Stand-in for io.reactivex.android.schedulers.AndroidSchedulers (RxAndroid 2): mainThread goes by c. It
// hands the work to RxJava 2's executor scheduler over the main looper's Handler.
package ll;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import tk.h_2;

public final class b_2 {
    private static volatile Scheduler mainThread;

    private b_2() {
    }

    /** mainThread */
    public static h_2 c() {
        if (mainThread == null) {
            Handler handler = new Handler(Looper.getMainLooper());
            mainThread = Schedulers.from(handler::post);
        }
        return h_2.wrap(mainThread);
    }
}
