package bo;

/** Stands for rx.functions.Func1 (RxJava 1). */
public interface g_2<T, R> extends rx.functions.Func1<T, R> {
}
