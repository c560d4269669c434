package fd;

import android.os.Looper;

import io.reactivex.disposables.Disposables;

/** Stands for com.jakewharton.rxbinding2.internal.Preconditions (RxBinding 2). */
public final class a_2 {
    private a_2() {
    }

    /** checkNotNull */
    public static void b(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    /** checkMainThread */
    public static boolean a(io.reactivex.Observer<?> observer) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            observer.onSubscribe(Disposables.empty());
            observer.onError(new IllegalStateException(
                    "Expected to be called on the main thread but was " + Thread.currentThread().getName()));
            return false;
        }
        return true;
    }
}
