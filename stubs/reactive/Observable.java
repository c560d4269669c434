package reactive;

/**
 * Stands for rx.Observable (RxJava 1) under the name some code uses with the package prefix cut
 * off; the same type as xn.e_2, whose operators it has.
 */
public class Observable<T> extends xn.e_2<T> {
    protected Observable(OnSubscribe<T> f) {
        super(f);
    }

    public static <T> Observable<T> from(rx.Observable<T> source) {
        return new Observable<T>(subscriber -> source.unsafeSubscribe(subscriber));
    }

    public static <T> Observable<T> empty() {
        return from(rx.Observable.<T>empty());
    }
}
