package ml;

/** Stands for the Rx SimpleQueue, served by io.reactivex.internal.fuseable.SimpleQueue (RxJava 2). */
public interface g_2<T> extends io.reactivex.internal.fuseable.SimpleQueue<T> {
}
