package app.device;

import rx.functions.Action1;

/**
 * The app-wide subscription registry (the graph hands out its RequestManager for it): a
 * subscription kept under a key or tag replaces the one held before.
 */
public interface BackupRepository {

    <T> xn.m_2 subscribeNext(rx.Observable<T> observable, Action1<T> onNext);

    boolean isActiveKey(String key);

    <T> xn.m_2 cacheObservableWithError(String key, xn.e_2<T> observable, Action1<T> onNext, Action1<Throwable> onError);

    xn.m_2 cacheCompletable(String key, xn.b_2 completable, bo.a_2 onComplete, Action1<Throwable> onError);

    default <T> xn.m_2 subscribeByKey(String key, xn.e_2<T> observable, Action1<T> onNext, Action1<Throwable> onError) {
        return cacheObservableWithError(key, observable, onNext, onError);
    }

    default <T> xn.m_2 subscribeByTag(String tag, xn.e_2<T> observable, Action1<T> onNext, Action1<Throwable> onError) {
        return cacheObservableWithError(tag, observable, onNext, onError);
    }

    default xn.m_2 executeCompletable(String key, xn.b_2 completable, bo.a_2 onComplete, Action1<Throwable> onError) {
        return cacheCompletable(key, completable, onComplete, onError);
    }
}
