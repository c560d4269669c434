package actions;

/** Stands for rx.functions.Action0 (RxJava 1), under its name with the package prefix cut off. */
public interface Action0 extends rx.functions.Action0 {
}
