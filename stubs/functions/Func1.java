package functions;

/** Stands for rx.functions.Func1 (RxJava 1), under its name with the package prefix cut off. */
public interface Func1<T, R> extends rx.functions.Func1<T, R> {
}
