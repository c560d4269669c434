package zk;

/** Stands for io.reactivex.functions.Action (RxJava 2). */
public interface a_2 extends io.reactivex.functions.Action {
}
