package action;

/**
 * Stands for rx.functions.Action0 (RxJava 1), under its name with the package prefix cut off. The
 * code hands these on where actions.Action0 is asked for, hence the supertype.
 */
public interface Action0 extends actions.Action0 {
}
