/*
 * Adapts rx.Observable, rx.Completable and rx action arguments to the RequestManager subscribe
 * methods and returns their handle unchanged. Each method wraps its source with the xn wrap call
 * and turns each action into a method reference, so a caller's lambda runs wherever RequestManager
 * calls that callback. The names fall into families by the RequestManager method they reach: next
 * only, next and error, next with error and completion, keyed, main thread, completable, and the
 * key queries. Keyed forms pass the caller's string through untouched, so one key links a
 * subscribe call to the later isSubscribed, hasSubscription or unsubscribe calls made with it.
 */
package app.presenter;

import app.device.RequestManager;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * The presenters' RequestManager (BasePresenter's lifecycleHelper and subscriptions) with the
 * other names the presenters call its subscribe methods by; each hands on to the RequestManager
 * method it stands for. One form per name and arity, on rx.Observable (the xn types are rx's) and
 * rx actions, so that Kotlin callers passing lambdas have no overloads to choose between.
 */
public class PresenterRequests extends RequestManager {

    /**
     * The rx.Observable is wrapped and onNext becomes a method reference before subscribeNext is
     * called. A null onNext throws NullPointerException on this line, when onNext::call is
     * evaluated, before anything is subscribed.
     */
    public <T> xn.m_2 subscribe(rx.Observable<T> observable, Action1<? super T> onNext) {
        return subscribeNext(xn.Observable.wrap(observable), onNext::call);
    }

    public <T> xn.m_2 subscribe(rx.Observable<T> observable, Action1<? super T> onNext, Action1<Throwable> onError) {
        return subscribeWithError(xn.Observable.wrap(observable), onNext::call, onError::call);
    }

    /**
     * The key is passed through as given, so the same string later handed to isSubscribed or
     * unsubscribe reaches the key-based RequestManager methods. The four-argument subscribeTagged,
     * subscribeWithTag and subscribeKeyed take this same path.
     */
    public <T> xn.m_2 subscribe(String key, rx.Observable<T> observable, Action1<? super T> onNext, Action1<Throwable> onError) {
        return subscribeWithErrorCached(key, xn.Observable.wrap(observable), onNext::call, onError::call);
    }

    /**
     * The xn.i_2 is passed on as given, with no wrap call, unlike every other subscribe form here.
     */
    public <T> xn.m_2 subscribe(xn.i_2<T> single, Action1<? super T> onSuccess, Action1<Throwable> onError) {
        return subscribeSingle(single, onSuccess::call, onError::call);
    }

    /**
     * observe, subscribeTo, subscribeToEvents, subscribeToChanges, subscribeToState and
     * subscribeOnNext have the same body as the two-argument subscribe, so switching among them
     * changes nothing.
     */
    public <T> xn.m_2 observe(rx.Observable<T> observable, Action1<? super T> onNext) {
        return subscribeNext(xn.Observable.wrap(observable), onNext::call);
    }

    public <T> xn.m_2 subscribeTo(rx.Observable<T> observable, Action1<? super T> onNext) {
        return subscribeNext(xn.Observable.wrap(observable), onNext::call);
    }

    public <T> xn.m_2 subscribeToEvents(rx.Observable<T> observable, Action1<? super T> onNext) {
        return subscribeNext(xn.Observable.wrap(observable), onNext::call);
    }

    public <T> xn.m_2 subscribeToChanges(rx.Observable<T> observable, Action1<? super T> onNext) {
        return subscribeNext(xn.Observable.wrap(observable), onNext::call);
    }

    public <T> xn.m_2 subscribeToState(rx.Observable<T> observable, Action1<? super T> onNext) {
        return subscribeNext(xn.Observable.wrap(observable), onNext::call);
    }

    public <T> xn.m_2 subscribeOnNext(rx.Observable<T> observable, Action1<? super T> onNext) {
        return subscribeNext(xn.Observable.wrap(observable), onNext::call);
    }

    /**
     * From here to subscribeWithState, each three-argument name reaches subscribeWithError in the
     * same way, with onNext and onError kept in that order.
     */
    public <T> xn.m_2 observe(rx.Observable<T> observable, Action1<? super T> onNext, Action1<Throwable> onError) {
        return subscribeWithError(xn.Observable.wrap(observable), onNext::call, onError::call);
    }

    public <T> xn.m_2 execute(rx.Observable<T> observable, Action1<? super T> onNext, Action1<Throwable> onError) {
        return subscribeWithError(xn.Observable.wrap(observable), onNext::call, onError::call);
    }

    public <T> xn.m_2 bind(rx.Observable<T> observable, Action1<? super T> onNext, Action1<Throwable> onError) {
        return subscribeWithError(xn.Observable.wrap(observable), onNext::call, onError::call);
    }

    public <T> xn.m_2 subscribeSafely(rx.Observable<T> observable, Action1<? super T> onNext, Action1<Throwable> onError) {
        return subscribeWithError(xn.Observable.wrap(observable), onNext::call, onError::call);
    }

    public <T> xn.m_2 subscribeWithErrorHandler(rx.Observable<T> observable, Action1<? super T> onNext, Action1<Throwable> onError) {
        return subscribeWithError(xn.Observable.wrap(observable), onNext::call, onError::call);
    }

    public <T> xn.m_2 subscribeToResult(rx.Observable<T> observable, Action1<? super T> onNext, Action1<Throwable> onError) {
        return subscribeWithError(xn.Observable.wrap(observable), onNext::call, onError::call);
    }

    public <T> xn.m_2 subscribeToStream(rx.Observable<T> observable, Action1<? super T> onNext, Action1<Throwable> onError) {
        return subscribeWithError(xn.Observable.wrap(observable), onNext::call, onError::call);
    }

    public <T> xn.m_2 subscribeToRequests(rx.Observable<T> observable, Action1<? super T> onNext, Action1<Throwable> onError) {
        return subscribeWithError(xn.Observable.wrap(observable), onNext::call, onError::call);
    }

    public <T> xn.m_2 observeWithErrorHandler(rx.Observable<T> observable, Action1<? super T> onNext, Action1<Throwable> onError) {
        return subscribeWithError(xn.Observable.wrap(observable), onNext::call, onError::call);
    }

    public <T> xn.m_2 subscribeWithState(rx.Observable<T> observable, Action1<? super T> onNext, Action1<Throwable> onError) {
        return subscribeWithError(xn.Observable.wrap(observable), onNext::call, onError::call);
    }

    /** Takes the first value only. */
    public <T> xn.m_2 subscribeOnce(rx.Observable<T> observable, Action1<? super T> onNext) {
        // take(1) is applied before the wrap. With a source emitting 3, 5 and 8, onNext sees 3,
        // and the source is unsubscribed after it. An empty source never calls onNext.
        return subscribeNext(xn.Observable.wrap(observable.take(1)), onNext::call);
    }

    public <T> xn.m_2 subscribeWithCompletion(rx.Observable<T> observable, Action1<? super T> onNext, Action1<Throwable> onError,
            Action0 onComplete) {
        // All three actions become method references, so a null among them fails on this line. The
        // order here is onNext, onError, onComplete.
        return subscribeWithErrorAndComplete(xn.Observable.wrap(observable), onNext::call, onError::call, onComplete::call);
    }

    public <T> xn.m_2 subscribeOnUi(rx.Observable<T> observable, Action1<? super T> onNext) {
        // Reaches subscribeNextOnMain rather than subscribeNext. subscribeOnUiWithError does the
        // same with subscribeWithErrorOnMain.
        return subscribeNextOnMain(xn.Observable.wrap(observable), onNext::call);
    }

    public <T> xn.m_2 subscribeOnUiWithError(rx.Observable<T> observable, Action1<? super T> onNext, Action1<Throwable> onError) {
        return subscribeWithErrorOnMain(xn.Observable.wrap(observable), onNext::call, onError::call);
    }

    /**
     * The three-argument subscribeTagged and subscribeWithKey both reach subscribeNextCached and
     * take no onError.
     */
    public <T> xn.m_2 subscribeTagged(String key, rx.Observable<T> observable, Action1<? super T> onNext) {
        return subscribeNextCached(key, xn.Observable.wrap(observable), onNext::call);
    }

    public <T> xn.m_2 subscribeWithKey(String key, rx.Observable<T> observable, Action1<? super T> onNext) {
        return subscribeNextCached(key, xn.Observable.wrap(observable), onNext::call);
    }

    public <T> xn.m_2 subscribeTagged(String key, rx.Observable<T> observable, Action1<? super T> onNext, Action1<Throwable> onError) {
        return subscribeWithErrorCached(key, xn.Observable.wrap(observable), onNext::call, onError::call);
    }

    public <T> xn.m_2 subscribeWithTag(String key, rx.Observable<T> observable, Action1<? super T> onNext, Action1<Throwable> onError) {
        return subscribeWithErrorCached(key, xn.Observable.wrap(observable), onNext::call, onError::call);
    }

    public <T> xn.m_2 subscribeKeyed(String key, rx.Observable<T> observable, Action1<? super T> onNext, Action1<Throwable> onError) {
        return subscribeWithErrorCached(key, xn.Observable.wrap(observable), onNext::call, onError::call);
    }

    /**
     * onComplete comes before onError here, the reverse of subscribeWithCompletion's order.
     * subscribeCompletable has the same body.
     */
    public xn.m_2 subscribeToCompletion(rx.Completable completable, Action0 onComplete, Action1<Throwable> onError) {
        return subscribeCompletableWithError(xn.Completable.wrap(completable), onComplete::call, onError::call);
    }

    public xn.m_2 subscribeCompletable(rx.Completable completable, Action0 onComplete, Action1<Throwable> onError) {
        return subscribeCompletableWithError(xn.Completable.wrap(completable), onComplete::call, onError::call);
    }

    /** Keeps the subscription until the helper is cleared. */
    public xn.m_2 add(xn.m_2 subscription) {
        return trackSubscription(subscription);
    }

    /**
     * isSubscribed, isRequested and hasSubscription all return isActiveKey's answer for the key,
     * so a key given to subscribeTagged can be checked through any of the three.
     */
    public boolean isSubscribed(String key) {
        return isActiveKey(key);
    }

    public boolean isRequested(String key) {
        return isActiveKey(key);
    }

    public boolean hasSubscription(String key) {
        return isActiveKey(key);
    }

    /**
     * Acts on one key through disposeKey. clear reaches clearAll and takes no key.
     */
    public void unsubscribe(String key) {
        disposeKey(key);
    }

    public void clear() {
        clearAll();
    }
}
