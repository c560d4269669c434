package ml;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;

/** Stands for the Rx Single, served by io.reactivex.Single (RxJava 2). */
public abstract class i_2<T> extends Single<T> {
    /** Gives the served single under the name the code uses. */
    public static <T> i_2<T> wrap(Single<T> source) {
        if (source instanceof i_2) {
            return (i_2<T>) source;
        }
        return new i_2<T>() {
            @Override
            protected void subscribeActual(SingleObserver<? super T> observer) {
                source.subscribe(observer);
            }
        };
    }

    /** create, with the code's emitter */
    public static <T> i_2<T> b(OnSubscribe<T> onSubscribe) {
        // The emitter passed to onSubscribe offers only onSuccess and onError (as a); unlike
        // RxJava's SingleEmitter, it has no setCancellable, setDisposable, isDisposed or
        // tryOnError.
        return wrap(Single.<T>create(emitter -> onSubscribe.subscribe(new Emitter<T>() {
            @Override
            public void onSuccess(T value) {
                emitter.onSuccess(value);
            }

            @Override
            public void a(Throwable error) {
                emitter.onError(error);
            }
        })));
    }

    /** fromCallable */
    public static <T> i_2<T> d(Callable<? extends T> callable) {
        return wrap(Single.fromCallable(callable));
    }

    /** just */
    public static <T> i_2<T> e(T value) {
        return wrap(Single.just(value));
    }

    /** flatMap */
    public final <R> i_2<R> c(Function<? super T, ? extends SingleSource<? extends R>> mapper) {
        return wrap(flatMap(mapper));
    }

    /** observeOn */
    public final i_2<T> f(Scheduler scheduler) {
        return wrap(observeOn(scheduler));
    }

    /** subscribe(onCallback) */
    public final nl.c_2 g(BiConsumer<? super T, ? super Throwable> onCallback) {
        return nl.c_2.wrap(subscribe(onCallback));
    }

    /** subscribeOn */
    public final i_2<T> i(Scheduler scheduler) {
        return wrap(subscribeOn(scheduler));
    }

    /** The code's SingleOnSubscribe. */
    public interface OnSubscribe<T> {
        void subscribe(Emitter<T> emitter) throws Exception;
    }

    /** The code's SingleEmitter: onSuccess, and onError under the name a. */
    public interface Emitter<T> {
        void onSuccess(T value);

        void a(Throwable error);
    }
}
