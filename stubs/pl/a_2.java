package pl;

/** Stands for the Rx Action, served by io.reactivex.functions.Action (RxJava 2). */
public interface a_2 extends io.reactivex.functions.Action {
}
