package xn;

/** Stands for rx.Subscription (RxJava 1). */
public interface m_2 extends Subscription {
    /** Gives the served subscription under the name the code uses. */
    static m_2 wrap(rx.Subscription subscription) {
        if (subscription instanceof m_2) {
            return (m_2) subscription;
        }
        return new m_2() {
            @Override
            public void unsubscribe() {
                subscription.unsubscribe();
            }

            @Override
            public boolean isUnsubscribed() {
                return subscription.isUnsubscribed();
            }
        };
    }
}
