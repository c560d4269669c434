package uk;

import rx.android.MainThreadSubscription;

/**
 * Stands for io.reactivex.android.MainThreadDisposable (RxAndroid 2), handing on to RxAndroid 1's
 * rx.android.MainThreadSubscription, which runs the release on the main thread the same way;
 * onDispose and isDisposed go by the names a and e.
 */
public abstract class a_2 implements xk.b_2 {
    private final MainThreadSubscription subscription = new MainThreadSubscription() {
        @Override
        protected void onUnsubscribe() {
            a();
        }
    };

    /** onDispose */
    protected abstract void a();

    @Override
    public final boolean e() {
        return subscription.isUnsubscribed();
    }

    @Override
    public final void dispose() {
        subscription.unsubscribe();
    }
}
