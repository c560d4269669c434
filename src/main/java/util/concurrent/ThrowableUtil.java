/*
 * Helpers for a shared AtomicReference that collects errors: addThrowable accumulates them with
 * compare-and-set retries, and terminate swaps in the TERMINATED sentinel and hands back what was
 * stored, after which adds are refused. toRuntimeException turns any throwable into something
 * throwable without a throws clause.
 */
package util.concurrent;

import java.util.concurrent.atomic.AtomicReference;

import exceptions.CompositeException;

public final class ThrowableUtil {
    /**
     * Compared by identity; once stored, addThrowable never replaces it.
     */
    public static final Throwable TERMINATED;

    static {
        TERMINATED = new NoFurtherExceptions();
    }

    // Combines the error with any stored one; fails once terminated.
    public static <T> boolean addThrowable(AtomicReference<Throwable> atomicReference, Throwable error) {
        Throwable current;
        Throwable update;
        do {
            current = atomicReference.get();
            if (current == TERMINATED) {
                return false;
            }
            if (current == null) {
                update = error;
            } else {
                // Adding a then b stores CompositeException(a, b); a third error c passes that
                // composite and c to a new CompositeException.
                update = new CompositeException(current, error);
            }
        } while (!atomicReference.compareAndSet(current, update));
        return true;
    }

    public static <T> Throwable terminate(AtomicReference<Throwable> atomicReference) {
        Throwable result;
        Throwable current = atomicReference.get();
        Throwable terminated = TERMINATED;
        // getAndSet returns the value it replaced, so an add landing after the get is still handed
        // back; a second call returns TERMINATED itself.
        if (current != terminated) {
            result = atomicReference.getAndSet(terminated);
        } else {
            result = current;
        }
        return result;
    }

    public static RuntimeException toRuntimeException(Throwable error) {
        // Errors are thrown here rather than returned; checked throwables are wrapped in a new
        // RuntimeException.
        if (error instanceof Error) {
            throw ((Error) error);
        } else if (error instanceof RuntimeException) {
            return (RuntimeException) error;
        } else {
            return new RuntimeException(error);
        }
    }

    static final class NoFurtherExceptions extends Throwable {

        NoFurtherExceptions() {
            super("No further exceptions");
        }

        /**
         * Skipping stack capture leaves the shared sentinel without a stack trace.
         */
        @Override
        public Throwable fillInStackTrace() {
            return this;
        }
    }
}
