package action;

/**
 * Stands for rx.functions.Action0 (RxJava 1) under a third name the code gives it; as bo.a_2 it
 * goes wherever the other names of that type are asked for.
 */
public interface Action extends bo.a_2 {
}
