package tk;

import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;

/** Stands for io.reactivex.CompletableSource (RxJava 2); subscribe goes by the name a. */
public interface c_2 extends CompletableSource {
    /** subscribe */
    void a(b_2 observer);

    @Override
    default void subscribe(CompletableObserver observer) {
        a(b_2.wrap(observer));
    }
}
