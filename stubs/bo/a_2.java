package bo;

/** Stands for rx.functions.Action0 (RxJava 1). */
public interface a_2 extends rx.functions.Action0 {
}
