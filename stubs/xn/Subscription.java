package xn;

/** Stands for rx.Subscription (RxJava 1), under the readable name some of the code uses. */
public interface Subscription extends rx.Subscription {
    /** isUnsubscribed */
    default boolean e() {
        return isUnsubscribed();
    }

    /** unsubscribe */
    default void o() {
        unsubscribe();
    }
}
