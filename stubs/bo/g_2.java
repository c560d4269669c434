package bo;

/**
 * Stands for rx.functions.Func1 (RxJava 1). It also takes the other names the code gives the
 * same type, so that its values go where those are asked for.
 */
public interface g_2<T, R> extends rx.functions.Func1<T, R>, Func1<T, R>, functions.Func1<T, R> {
}
