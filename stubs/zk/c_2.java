package zk;

/** Stands for io.reactivex.functions.Consumer (RxJava 2). */
public interface c_2<T> extends io.reactivex.functions.Consumer<T> {
}
