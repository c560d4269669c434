package xn;

/** Stands for rx.Observable (RxJava 1); its operators are in the readable-name base class. */
public class e_2<T> extends Observable<T> {
    protected e_2(OnSubscribe<T> f) {
        super(f);
    }

    /** Stands for rx.Observable.Transformer, on e_2. */
    public interface c_2<T, R> {
        e_2<R> call(e_2<T> source);
    }
}
