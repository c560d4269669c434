package bo;

/** Stands for rx.functions.Action0 (RxJava 1), under the readable name some of the code uses. */
public interface Action0 extends rx.functions.Action0 {
}
