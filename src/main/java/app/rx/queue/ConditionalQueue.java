package app.rx.queue;

import ml.g_2;

public interface ConditionalQueue<T> extends g_2<T> {
    /**
     * Returns a boolean for a single item; implementers define what true means.
     */
    boolean test(T t);
}
