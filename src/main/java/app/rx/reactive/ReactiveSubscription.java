/*
 * Declares the handle a subscriber uses to request n items or to cancel.
 */
package app.rx.reactive;

public interface ReactiveSubscription {
    void request(long n);

    void cancel();
}
