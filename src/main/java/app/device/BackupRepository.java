package app.device;

/**
 * The app-wide subscription registry (one instance in the application scope): a RequestManager
 * whose subscriptions are kept under a key or tag, so that a new one replaces the old.
 */
public class BackupRepository extends RequestManager {

    public <T> xn.m_2 subscribeByKey(String key, xn.e_2<T> observable, bo.b_2<T> onNext, bo.b_2<Throwable> onError) {
        return cacheObservableWithError(key, observable, onNext, onError);
    }

    public <T> xn.m_2 subscribeByTag(String tag, xn.e_2<T> observable, bo.b_2<T> onNext, bo.b_2<Throwable> onError) {
        return cacheObservableWithError(tag, observable, onNext, onError);
    }

    public xn.m_2 executeCompletable(String key, xn.b_2 completable, bo.a_2 onComplete, bo.b_2<Throwable> onError) {
        return cacheCompletable(key, completable, onComplete, onError);
    }
}
