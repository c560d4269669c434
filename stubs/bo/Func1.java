package bo;

/** Stands for rx.functions.Func1 (RxJava 1), under the readable name some of the code uses. */
public interface Func1<T, R> extends rx.functions.Func1<T, R> {
}
