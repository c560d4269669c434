package bo;

/** Stands for rx.functions.Action1 (RxJava 1), under the readable name some of the code uses. */
public interface Action1<T> extends rx.functions.Action1<T> {
}
