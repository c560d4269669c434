package callback;

/** Stands for io.reactivex.functions.BiConsumer (RxJava 2.2.21), under a cut-off name. */
public interface Collector<T, U> extends io.reactivex.functions.BiConsumer<T, U> {
}
