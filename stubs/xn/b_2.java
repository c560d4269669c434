package xn;

/** Stands for rx.Completable (RxJava 1); its operators are in the readable-name base class. */
public class b_2 extends Completable {
    protected b_2(rx.Completable.OnSubscribe onSubscribe) {
        super(onSubscribe);
    }

    /** Stands for rx.Completable.OnSubscribe, with the code's subscriber c_2. */
    public interface q_2 {
        void call(c_2 subscriber);
    }
}
