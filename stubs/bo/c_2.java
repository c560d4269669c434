package bo;

/** Stands for rx.functions.Action2 (RxJava 1); the code calls and implements it under the name a. */
public interface c_2<T1, T2> extends rx.functions.Action2<T1, T2> {
    void a(T1 t1, T2 t2);

    @Override
    default void call(T1 t1, T2 t2) {
        a(t1, t2);
    }
}
