package callbacks;

/** Stands for rx.functions.Action1 (RxJava 1), under its name with the package prefix cut off. */
public interface Action1<T> extends rx.functions.Action1<T> {
}
