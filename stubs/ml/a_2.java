package ml;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Scheduler;
import io.reactivex.SingleSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/** Stands for the Rx Completable, served by io.reactivex.Completable (RxJava 2). */
public abstract class a_2 extends Completable {
    /** Gives the served completable under the name the code uses. */
    public static a_2 wrap(Completable source) {
        if (source instanceof a_2) {
            return (a_2) source;
        }
        return new a_2() {
            @Override
            protected void subscribeActual(CompletableObserver observer) {
                source.subscribe(observer);
            }
        };
    }

    /** create, with the code's emitter */
    public static a_2 c(OnSubscribe onSubscribe) {
        return wrap(Completable.create(emitter -> onSubscribe.subscribe(new Emitter() {
            @Override
            public void onComplete() {
                emitter.onComplete();
            }

            @Override
            public void a(Throwable error) {
                emitter.onError(error);
            }
        })));
    }

    /** fromAction */
    public static a_2 d(Action action) {
        return wrap(Completable.fromAction(action));
    }

    /** andThen(Single) */
    public final <T> i_2<T> b(SingleSource<T> next) {
        return i_2.wrap(andThen(next));
    }

    /** observeOn */
    public final a_2 e(Scheduler scheduler) {
        return wrap(observeOn(scheduler));
    }

    /** subscribe() */
    public final nl.c_2 f() {
        return nl.c_2.wrap(subscribe());
    }

    /** subscribe(onComplete, onError) */
    public final nl.c_2 g(Action onComplete, Consumer<? super Throwable> onError) {
        return nl.c_2.wrap(subscribe(onComplete, onError));
    }

    /** subscribeOn */
    public final a_2 i(Scheduler scheduler) {
        return wrap(subscribeOn(scheduler));
    }

    /** The code's CompletableOnSubscribe. */
    public interface OnSubscribe {
        void subscribe(Emitter emitter) throws Exception;
    }

    /** The code's CompletableEmitter: onComplete, and onError under the name a. */
    public interface Emitter {
        void onComplete();

        void a(Throwable error);
    }
}
