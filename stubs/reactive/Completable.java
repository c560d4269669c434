package reactive;

/**
 * Stands for rx.Completable (RxJava 1) under the name some code uses with the package prefix cut
 * off; the same type as xn.b_2.
 */
public class Completable extends xn.b_2 {
    protected Completable(rx.Completable.OnSubscribe onSubscribe) {
        super(onSubscribe);
    }

    public static Completable complete() {
        return new Completable(subscriber -> rx.Completable.complete().unsafeSubscribe(subscriber));
    }
}
