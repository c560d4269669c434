/*
 * Declares a source that accepts a subscriber of T or any supertype.
 */
package app.rx.reactive;

public interface ReactivePublisher<T> {

    void subscribe(ReactiveSubscriber<? super T> subscriber);
}
