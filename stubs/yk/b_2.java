package yk;

import io.reactivex.exceptions.Exceptions;

/** Stands for io.reactivex.exceptions.Exceptions (RxJava 2). */
public final class b_2 {
    private b_2() {
    }

    /** throwIfFatal */
    public static void b(Throwable t) {
        Exceptions.throwIfFatal(t);
    }
}
