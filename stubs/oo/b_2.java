package oo;

/** Stands for rx.subscriptions.CompositeSubscription (RxJava 1); wraps it (the served class is final). */
public class b_2 implements xn.m_2 {
    final rx.subscriptions.CompositeSubscription composite = new rx.subscriptions.CompositeSubscription();

    /** add */
    public void a(rx.Subscription s) {
        composite.add(s);
    }

    /** clear */
    public void b() {
        composite.clear();
    }

    /** remove */
    public void c(rx.Subscription s) {
        composite.remove(s);
    }

    @Override
    public void unsubscribe() {
        composite.unsubscribe();
    }

    @Override
    public boolean isUnsubscribed() {
        return composite.isUnsubscribed();
    }
}
