/*
 * Joins the fusable queue contract with ReactiveSubscription's request and cancel methods.
 */
package app.rx.queue;

import app.rx.reactive.ReactiveSubscription;

public interface FusedSubscriberQueue<T> extends FusedQueue<T>, ReactiveSubscription {
}
