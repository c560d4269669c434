package app.presenter;

import app.device.RequestManager;

/**
 * The presenters' RequestManager (BasePresenter's lifecycleHelper and subscriptions) with the
 * other names the presenters call its subscribe methods by; each hands on to the RequestManager
 * method it stands for.
 */
public class PresenterRequests extends RequestManager {

    public <T> xn.m_2 subscribe(xn.e_2<T> observable, bo.b_2<T> onNext) {
        return subscribeNext(observable, onNext);
    }

    public <T> xn.m_2 subscribe(xn.e_2<T> observable, bo.b_2<T> onNext, bo.b_2<Throwable> onError) {
        return subscribeWithError(observable, onNext, onError);
    }

    /** xn.Observable values are xn.e_2 (see there); wrap hands them on as such. */
    public <T> xn.m_2 subscribe(xn.Observable<T> observable, bo.b_2<T> onNext, bo.b_2<Throwable> onError) {
        return subscribeWithError(xn.Observable.wrap(observable), onNext, onError);
    }

    public <T> xn.m_2 subscribe(String key, xn.e_2<T> observable, bo.b_2<T> onNext, bo.b_2<Throwable> onError) {
        return subscribeWithErrorCached(key, observable, onNext, onError);
    }

    /**
     * A plain rx.Observable (e.g. the explorer's file changes, the upload mode); the actions may be
     * any rx Action1 (the Kotlin callers name functions.Action1).
     */
    public <T> xn.m_2 subscribe(rx.Observable<T> observable, rx.functions.Action1<? super T> onNext,
            rx.functions.Action1<Throwable> onError) {
        return subscribeWithError(xn.Observable.wrap(observable), onNext::call, onError::call);
    }

    public <T> xn.m_2 subscribe(rx.Observable<T> observable, rx.functions.Action1<? super T> onNext) {
        return subscribeNext(xn.Observable.wrap(observable), onNext::call);
    }

    /** A plain rx.Observable (e.g. DialogVisibilityController's). */
    public <T> xn.m_2 observe(rx.Observable<T> observable, rx.functions.Action1<? super T> onNext,
            rx.functions.Action1<Throwable> onError) {
        return subscribeWithError(xn.Observable.wrap(observable), onNext::call, onError::call);
    }

    /** Runs the observable for its result: the same as subscribe, under the name the alerts use. */
    public <T> xn.m_2 execute(rx.Observable<T> observable, rx.functions.Action1<? super T> onNext,
            rx.functions.Action1<Throwable> onError) {
        return subscribe(observable, onNext, onError);
    }

    /** Takes the first value only. */
    public <T> xn.m_2 subscribeOnce(rx.Observable<T> observable, rx.functions.Action1<? super T> onNext) {
        return subscribeNext(xn.Observable.wrap(observable.take(1)), onNext::call);
    }

    public <T> xn.m_2 subscribe(xn.i_2<T> single, bo.b_2<T> onSuccess, bo.b_2<Throwable> onError) {
        return subscribeSingle(single, onSuccess, onError);
    }

    public <T> xn.m_2 subscribeOnNext(xn.e_2<T> observable, bo.b_2<T> onNext) {
        return subscribeNext(observable, onNext);
    }

    public <T> xn.m_2 subscribeToEvents(xn.e_2<T> observable, bo.b_2<T> onNext) {
        return subscribeNext(observable, onNext);
    }

    public <T> xn.m_2 subscribeSafely(xn.e_2<T> observable, bo.b_2<T> onNext, bo.b_2<Throwable> onError) {
        return subscribeWithError(observable, onNext, onError);
    }

    public <T> xn.m_2 subscribeWithErrorHandler(xn.e_2<T> observable, bo.b_2<T> onNext, bo.b_2<Throwable> onError) {
        return subscribeWithError(observable, onNext, onError);
    }

    public <T> xn.m_2 subscribeToResult(xn.e_2<T> observable, bo.b_2<T> onNext, bo.b_2<Throwable> onError) {
        return subscribeWithError(observable, onNext, onError);
    }

    public <T> xn.m_2 subscribeToStream(xn.e_2<T> observable, bo.b_2<T> onNext, bo.b_2<Throwable> onError) {
        return subscribeWithError(observable, onNext, onError);
    }

    public <T> xn.m_2 subscribeWithCompletion(xn.e_2<T> observable, bo.b_2<T> onNext, bo.b_2<Throwable> onError,
            bo.a_2 onComplete) {
        return subscribeWithErrorAndComplete(observable, onNext, onError, onComplete);
    }

    public <T> xn.m_2 subscribeOnUi(xn.e_2<T> observable, bo.b_2<T> onNext) {
        return subscribeNextOnMain(observable, onNext);
    }

    public <T> xn.m_2 subscribeOnUiWithError(xn.e_2<T> observable, bo.b_2<T> onNext, bo.b_2<Throwable> onError) {
        return subscribeWithErrorOnMain(observable, onNext, onError);
    }

    public <T> xn.m_2 subscribeTagged(String key, xn.e_2<T> observable, bo.b_2<T> onNext) {
        return subscribeNextCached(key, observable, onNext);
    }

    public <T> xn.m_2 subscribeTagged(String key, xn.e_2<T> observable, bo.b_2<T> onNext, bo.b_2<Throwable> onError) {
        return subscribeWithErrorCached(key, observable, onNext, onError);
    }

    public <T> xn.m_2 subscribeWithTag(String key, xn.e_2<T> observable, bo.b_2<T> onNext, bo.b_2<Throwable> onError) {
        return subscribeWithErrorCached(key, observable, onNext, onError);
    }

    public <T> xn.m_2 subscribeKeyed(String key, xn.e_2<T> observable, bo.b_2<T> onNext, bo.b_2<Throwable> onError) {
        return subscribeWithErrorCached(key, observable, onNext, onError);
    }

    public <T> xn.m_2 subscribeWithKey(String key, xn.e_2<T> observable, bo.b_2<T> onNext) {
        return subscribeNextCached(key, observable, onNext);
    }

    public boolean isSubscribed(String key) {
        return isActiveKey(key);
    }

    public boolean isRequested(String key) {
        return isActiveKey(key);
    }

    public void unsubscribe(String key) {
        disposeKey(key);
    }

    public <T> xn.m_2 observe(xn.e_2<T> observable, bo.b_2<T> onNext) {
        return subscribeNext(observable, onNext);
    }

    public <T> xn.m_2 observe(xn.e_2<T> observable, bo.b_2<T> onNext, bo.b_2<Throwable> onError) {
        return subscribeWithError(observable, onNext, onError);
    }

    /** The values of xn.Observable are always xn.e_2 (see there). */
    public <T> xn.m_2 observeWithErrorHandler(xn.Observable<T> observable, bo.b_2<T> onNext, bo.b_2<Throwable> onError) {
        return subscribeWithError((xn.e_2<T>) observable, onNext, onError);
    }

    public <T> xn.m_2 subscribeWithState(xn.Observable<T> observable, bo.b_2<T> onNext, bo.b_2<Throwable> onError) {
        return subscribeWithError((xn.e_2<T>) observable, onNext, onError);
    }

    public <T> xn.m_2 subscribeToEvents(rx.Observable<T> observable, rx.functions.Action1<? super T> onNext) {
        return subscribeNext(xn.Observable.wrap(observable), onNext::call);
    }

    public <T> xn.m_2 subscribeToChanges(rx.Observable<T> observable, bo.b_2<T> onNext) {
        return subscribeNext(xn.Observable.wrap(observable), onNext);
    }

    public <T> xn.m_2 subscribeToState(rx.Observable<T> observable, bo.b_2<T> onNext) {
        return subscribeNext(xn.Observable.wrap(observable), onNext);
    }

    public <T> xn.m_2 subscribeTo(rx.Observable<T> observable, bo.b_2<T> onNext) {
        return subscribeNext(xn.Observable.wrap(observable), onNext);
    }

    public <T> xn.m_2 bind(rx.Observable<T> observable, bo.b_2<T> onNext, bo.b_2<Throwable> onError) {
        return subscribeWithError(xn.Observable.wrap(observable), onNext, onError);
    }

    public <T> xn.m_2 subscribeToRequests(rx.Observable<T> observable, rx.functions.Action1<? super T> onNext,
            rx.functions.Action1<Throwable> onError) {
        return subscribe(observable, onNext, onError);
    }

    public <T> xn.m_2 subscribeToStream(rx.Observable<T> observable, rx.functions.Action1<? super T> onNext,
            rx.functions.Action1<Throwable> onError) {
        return subscribe(observable, onNext, onError);
    }

    public xn.m_2 subscribeToCompletion(rx.Completable completable, bo.a_2 onComplete, bo.b_2<Throwable> onError) {
        return subscribeCompletableWithError(xn.Completable.wrap(completable), onComplete, onError);
    }

    /** A plain rx.Completable (e.g. SocialGalleryRepository's). */
    public xn.m_2 subscribeCompletable(rx.Completable completable, bo.a_2 onComplete, bo.b_2<Throwable> onError) {
        return subscribeCompletableWithError(xn.Completable.wrap(completable), onComplete, onError);
    }

    /** A plain rx.Single (e.g. SocialGalleryRepository's). */
    public <T> xn.m_2 subscribeSingle(rx.Single<T> single, rx.functions.Action1<? super T> onSuccess,
            rx.functions.Action1<Throwable> onError) {
        return subscribeSingle(xn.Single.wrap(single), onSuccess::call, onError::call);
    }

    /** A plain rx.Completable (e.g. CybeRexInteractor's). */
    public xn.m_2 subscribeCompletableWithError(rx.Completable completable, rx.functions.Action0 onComplete,
            rx.functions.Action1<Throwable> onError) {
        return subscribeCompletableWithError(xn.Completable.wrap(completable), onComplete::call, onError::call);
    }

    /** Keeps the subscription until the helper is cleared. */
    public xn.m_2 add(xn.m_2 subscription) {
        return trackSubscription(subscription);
    }

    public boolean hasSubscription(String key) {
        return isActiveKey(key);
    }

    public void clear() {
        clearAll();
    }
}
