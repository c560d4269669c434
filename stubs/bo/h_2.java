package bo;

/** Stands for rx.functions.Func2 (RxJava 1); the code calls and implements it under the name a. */
public interface h_2<T1, T2, R> extends rx.functions.Func2<T1, T2, R> {
    R a(T1 t1, T2 t2);

    @Override
    default R call(T1 t1, T2 t2) {
        return a(t1, t2);
    }
}
