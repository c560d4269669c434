/*
 * Declares the callbacks a subscriber gets: subscription, items, an error and completion.
 */
package app.rx.reactive;

public interface ReactiveSubscriber<T> {
    void onSubscribe(ReactiveSubscription subscription);

    void onNext(T item);

    void onError(Throwable error);

    void onComplete();
}
