package cl;

import io.reactivex.internal.fuseable.SimplePlainQueue;

/**
 * Stands for io.reactivex.internal.fuseable.SimplePlainQueue (RxJava 2). The code's queue keeps
 * only offer, poll and isEmpty; the two members it leaves out are done here as the served queues do
 * them.
 */
public interface d_2<E> extends SimplePlainQueue<E> {
    @Override
    default boolean offer(E first, E second) {
        return offer(first) && offer(second);
    }

    @Override
    default void clear() {
        while (poll() != null || !isEmpty()) {
            // drains the queue
        }
    }
}
