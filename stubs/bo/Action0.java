package bo;

/** Stands for rx.functions.Action0 (RxJava 1). */
public interface Action0 extends rx.functions.Action0 {
}
