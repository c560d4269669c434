package bo;

/** Stands for rx.functions.Action1 (RxJava 1). */
public interface b_2<T> extends rx.functions.Action1<T> {
}
