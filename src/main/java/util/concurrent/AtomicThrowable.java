/*
 * Holds accumulated errors in one atomic reference, with combining and final hand-off delegated to
 * ThrowableUtil.
 */
package util.concurrent;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicThrowable extends AtomicReference<Throwable> {

    public boolean addThrowable(Throwable e) {
        return ThrowableUtil.addThrowable(this, e);
    }

    public Throwable terminate() {
        return ThrowableUtil.terminate(this);
    }
}
