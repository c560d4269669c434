/*
 * Adds a per-element test method to the io.reactivex SimpleQueue contract.
 */
package app.rx.queue;


public interface ConditionalQueue<T> extends io.reactivex.internal.fuseable.SimpleQueue<T> {
    boolean test(T t);
}
