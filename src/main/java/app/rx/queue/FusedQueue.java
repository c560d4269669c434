/*
 * Extends the local SimpleQueue with requestFusion, taking and returning an int mode.
 */
package app.rx.queue;

public interface FusedQueue<T> extends SimpleQueue<T> {

    int requestFusion(int mode);
}
