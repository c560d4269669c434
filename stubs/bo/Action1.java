package bo;

/** Stands for rx.functions.Action1 (RxJava 1). */
public interface Action1<T> extends rx.functions.Action1<T> {
}
