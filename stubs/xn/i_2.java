package xn;

/** Stands for rx.Single (RxJava 1); its operators are in the readable-name base class. */
public class i_2<T> extends Single<T> {
    protected i_2(rx.Single.OnSubscribe<T> f) {
        super(f);
    }

    /** Stands for rx.Single.Transformer, on i_2. */
    public interface f_2<T, R> {
        i_2<R> call(i_2<T> source);
    }
}
