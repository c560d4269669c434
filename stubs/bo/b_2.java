package bo;

/**
 * Stands for rx.functions.Action1 (RxJava 1). It also takes the other names the code gives the
 * same type, so that its values go where those are asked for.
 */
public interface b_2<T> extends rx.functions.Action1<T>, Action1<T>, functions.Action1<T>, callback.Action1<T>,
        callbacks.Action1<T> {
}
