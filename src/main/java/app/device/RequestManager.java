/*
 * Starts reactive subscriptions and holds on to them so they can be looked up, checked and
 * released together or by string key. Every public subscribe and cache method subscribes its
 * chain, often after one of the apply*Schedulers helpers. It then passes the result either to
 * trackSubscription, which hands it to subscriptions, or to putSubscription, which also records it
 * in requests under a key. The helpers read customScheduler when a chain is built, so
 * setCustomScheduler changes only chains built after it.
 */
package app.device;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;
import rx.functions.Action1;

public class RequestManager implements BackupRepository {
    /**
     * Static, so one value serves every RequestManager; it is built once from
     * AsyncTask.THREAD_POOL_EXECUTOR and used by the helpers whenever customScheduler is null.
     */
    private static final xn.h_2 scheduler = lo.a_2.b(AsyncTask.THREAD_POOL_EXECUTOR);
    private final oo.b_2 subscriptions = new oo.b_2();
    /**
     * Only putSubscription adds entries, so a subscription passed through trackSubscription alone
     * can't be found by key; each key holds at most the latest subscription put under it.
     */
    private final Map<String, xn.m_2> requests = new HashMap<>();
    /**
     * Null until setCustomScheduler is called; while null, the helpers use scheduler for their
     * first call and zn.a_2.c() for their second.
     */
    private xn.h_2 customScheduler;

    // Subscribes on the custom scheduler (or the shared pool) and observes on the custom scheduler (or the main thread).
    private <T> xn.b_2 applyCompletableSchedulers(xn.b_2 observable) {
        return observable.
            w(customScheduler == null ? scheduler : customScheduler).
            p(customScheduler == null ? zn.a_2.c() : customScheduler);
    }

    private <T> xn.e_2<T> applyObservableSchedulers(xn.e_2<T> observable) {
        return observable.
            P0(customScheduler == null ? scheduler : customScheduler).
            i0(customScheduler == null ? zn.a_2.c() : customScheduler);
    }

    /**
     * The second call always gets observeOn, whether or not customScheduler is set; only the first
     * call follows customScheduler.
     */
    private <T> xn.e_2<T> applyObservableSchedulersOn(xn.e_2<T> observable, xn.h_2 observeOn) {
        return observable.
            P0(customScheduler == null ? scheduler : customScheduler).
            i0(observeOn);
    }

    private <T> xn.i_2<T> applySingleSchedulers(xn.i_2<T> observable) {
        return observable.
            v(customScheduler == null ? scheduler : customScheduler).
            p(customScheduler == null ? zn.a_2.c() : customScheduler);
    }

    public <T> xn.m_2 subscribeNext(rx.Observable<T> observable, Action1<T> onNext) {
        return trackSubscription(applyObservableSchedulers(xn.Observable.wrap(observable)).J0(onNext));
    }

    public <T> xn.m_2 subscribeWithError(rx.Observable<T> observable, Action1<T> onNext, Action1<Throwable> onError) {
        return trackSubscription(applyObservableSchedulers(xn.Observable.wrap(observable)).K0(onNext, onError));
    }

    public <T> xn.m_2 subscribeWithErrorAndComplete(xn.e_2<T> observable, Action1<T> onNext, Action1<Throwable> onError, bo.a_2 onComplete) {
        return trackSubscription(applyObservableSchedulers(observable).L0(onNext, onError, onComplete));
    }

    public <T> xn.m_2 subscribeWithErrorOn(xn.e_2<T> observable, Action1<T> onNext, Action1<Throwable> onError, xn.h_2 observeOn) {
        return trackSubscription(applyObservableSchedulersOn(observable, observeOn).K0(onNext, onError));
    }

    public <T> xn.m_2 subscribeSingle(rx.Single<T> observable, Action1<T> onNext, Action1<Throwable> onError) {
        return trackSubscription(applySingleSchedulers(xn.Single.wrap(observable)).t(onNext, onError));
    }

    /**
     * Only i0 with zn.a_2.c() is added, with no P0 call, and cacheNext adds nothing more, so
     * customScheduler is never read on this path; the result replaces any subscription stored
     * under key.
     */
    public <T> xn.m_2 subscribeNextCached(String key, xn.e_2<T> observable, Action1<T> onNext) {
        return cacheNext(key, observable.i0(zn.a_2.c()), onNext);
    }

    public <T> xn.m_2 subscribeWithErrorCached(String key, xn.e_2<T> observable, Action1<T> onNext, Action1<Throwable> onError) {
        return cacheWithError(key, observable.i0(zn.a_2.c()), onNext, onError);
    }

    /**
     * No P0 call is added and customScheduler is not read; the result goes to trackSubscription by
     * way of subscribeNextUntracked, so it has no key.
     */
    public <T> xn.m_2 subscribeNextOnMain(rx.Observable<T> observable, Action1<T> onNext) {
        return subscribeNextUntracked(xn.Observable.wrap(observable).i0(zn.a_2.c()), onNext);
    }

    public <T> xn.m_2 subscribeWithErrorOnMain(rx.Observable<T> observable, Action1<T> onNext, Action1<Throwable> onError) {
        return subscribeWithErrorUntracked(xn.Observable.wrap(observable).i0(zn.a_2.c()), onNext, onError);
    }

    /**
     * The subscription that removeSubscription returns is dropped; an unknown key leaves both
     * subscriptions and requests as they were.
     */
    public void disposeKey(String key) {
        removeSubscription(key);
    }

    // Tracks the subscription under the key, removing any previous one stored for it.
    public xn.m_2 putSubscription(String key, xn.m_2 subscription) {
        subscriptions.a(subscription);
        // The new subscription reaches subscriptions.a before the old one for the same key goes to
        // subscriptions.c; putting the same object twice under one key sends it to a and then to
        // c.
        if (requests.containsKey(key)) {
            subscriptions.c(requests.get(key));
        }
        requests.put(key, subscription);
        return subscription;
    }

    /** The subscription stored under the key, or null. */
    public xn.m_2 getSubscription(String key) {
        return requests.get(key);
    }

    public xn.m_2 trackSubscription(xn.m_2 subscription) {
        subscriptions.a(subscription);
        return subscription;
    }

    public void clearAll() {
        // Subscriptions added by trackSubscription alone have no map entry, so subscriptions.b()
        // is the only step here that reaches them.
        subscriptions.b();
        requests.clear();
    }

    public boolean isActiveKey(String key) {
        // An unknown key yields null from the map, which isActive turns into false.
        return isActive(requests.get(key));
    }

    public boolean isActive(xn.m_2 subscription) {
        return subscription != null && !subscription.e();
    }

    public xn.m_2 removeSubscription(String key) {
        // containsKey is used rather than a null check, so a key stored with a null subscription
        // is still removed, with c(null) called, and null is returned just as for a missing key.
        if (requests.containsKey(key)) {
            xn.m_2 request = requests.get(key);
            subscriptions.c(request);
            requests.remove(key);
            return request;
        }

        return null;
    }

    public xn.m_2 untrackSubscription(xn.m_2 subscription) {
        // requests is left as is, so a keyed subscription passed here is still returned by
        // getSubscription and checked by isActiveKey until removeSubscription or clearAll.
        subscriptions.c(subscription);
        return subscription;
    }

    public void setCustomScheduler(xn.h_2 customScheduler) {
        this.customScheduler = customScheduler;
    }

    public <T> xn.m_2 cacheNext(String key, xn.e_2<T> observable, Action1<T> onNext) {
        return putSubscription(key, observable.J0(onNext));
    }

    public <T> xn.m_2 cacheWithError(String key, xn.e_2<T> observable, Action1<T> onNext, Action1<Throwable> onError) {
        return putSubscription(key, observable.K0(onNext, onError));
    }

    public <T> xn.m_2 subscribeNextUntracked(rx.Observable<T> observable, Action1<T> onNext) {
        return trackSubscription(xn.Observable.wrap(observable).J0(onNext));
    }

    public <T> xn.m_2 subscribeWithErrorUntracked(xn.e_2<T> observable, Action1<T> onNext, Action1<Throwable> onError) {
        return trackSubscription(observable.K0(onNext, onError));
    }

    public <T> xn.m_2 subscribeSingleUntracked(xn.i_2<T> observable, Action1<T> onNext, Action1<Throwable> onError) {
        return trackSubscription(observable.t(onNext, onError));
    }

    public xn.m_2 cacheCompletable(String key, xn.b_2 completable, bo.a_2 onComplete, Action1<Throwable> onError) {
        return putSubscription(key, applyCompletableSchedulers(completable).u(onComplete, onError));
    }

    public <T> xn.m_2 cacheObservableNext(String key, xn.e_2<T> observable, Action1<T> onNext) {
        return putSubscription(key, applyObservableSchedulers(observable).J0(onNext));
    }

    public <T> xn.m_2 cacheObservableWithError(String key, xn.e_2<T> observable, Action1<T> onNext, Action1<Throwable> onError) {
        return putSubscription(key, applyObservableSchedulers(observable).K0(onNext, onError));
    }

    public <T> xn.m_2 cacheObservableComplete(String key, xn.e_2<T> observable, Action1<T> onNext, Action1<Throwable> onError, bo.a_2 onComplete) {
        return putSubscription(key, applyObservableSchedulers(observable).L0(onNext, onError, onComplete));
    }

    public <T> xn.m_2 cacheSingle(String key, xn.i_2<T> single, Action1<T> onNext, Action1<Throwable> onError) {
        return putSubscription(key, applySingleSchedulers(single).t(onNext, onError));
    }

    public xn.m_2 subscribeCompletable(xn.b_2 completable) {
        return trackSubscription(applyCompletableSchedulers(completable).s());
    }

    public xn.m_2 subscribeCompletableAction(xn.b_2 completable, bo.a_2 onComplete) {
        return trackSubscription(applyCompletableSchedulers(completable).t(onComplete));
    }

    public xn.m_2 subscribeCompletableWithError(rx.Completable completable, bo.a_2 onComplete, Action1<Throwable> onError) {
        return trackSubscription(applyCompletableSchedulers(xn.Completable.wrap(completable)).u(onComplete, onError));
    }

    public <T> xn.m_2 subscribeToEnd(xn.e_2<T> observable) {
        return trackSubscription(applyObservableSchedulers(observable).I0());
    }
}
