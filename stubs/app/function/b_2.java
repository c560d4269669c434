package app.function;

import io.reactivex.functions.BiConsumer;

/** Stands for io.reactivex.functions.BiConsumer (RxJava 2.2.21). */
public interface b_2<T, U> extends BiConsumer<T, U> {

    /** accept. */
    void a(T t, U u) throws Exception;

    @Override
    default void accept(T t, U u) throws Exception {
        a(t, u);
    }
}
