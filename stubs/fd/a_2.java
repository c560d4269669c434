// Stand-in for com.jakewharton.rxbinding2.internal.Preconditions (RxBinding 2): checkMainThread goes by a,
// checkNotNull by b.
package fd;

import android.os.Looper;

import io.reactivex.disposables.Disposables;

import tk.g_2;

public final class a_2 {
    private a_2() {
    }

    /** checkMainThread */
    public static boolean a(g_2<?> observer) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            observer.onSubscribe(Disposables.empty());
            observer.onError(new IllegalStateException(
                    "Expected to be called on the main thread but was " + Thread.currentThread().getName()));
            return false;
        }
        return true;
    }

    /** checkNotNull */
    public static void b(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
