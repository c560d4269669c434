/*
 * Declares a minimal queue: offer, a poll that may throw, isEmpty and clear.
 */
package app.rx.queue;

public interface SimpleQueue<T> {

    boolean offer(T value);

    T poll() throws Throwable;

    boolean isEmpty();

    void clear();
}
