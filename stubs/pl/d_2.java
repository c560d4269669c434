package pl;

/** Stands for the Rx Consumer, served by io.reactivex.functions.Consumer (RxJava 2). */
public interface d_2<T> extends io.reactivex.functions.Consumer<T> {
}
