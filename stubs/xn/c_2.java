package xn;

/** Stands for rx.CompletableSubscriber (RxJava 1). */
public interface c_2 extends rx.CompletableSubscriber {
    /** onError */
    default void a(Throwable e) {
        onError(e);
    }

    /** onCompleted */
    default void d() {
        onCompleted();
    }

    static c_2 wrap(rx.CompletableSubscriber actual) {
        return new c_2() {
            @Override
            public void onCompleted() {
                actual.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                actual.onError(e);
            }

            @Override
            public void onSubscribe(rx.Subscription d) {
                actual.onSubscribe(d);
            }
        };
    }
}
