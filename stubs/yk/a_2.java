package yk;

import java.util.List;

import io.reactivex.exceptions.CompositeException;

/**
 * Stands for io.reactivex.exceptions.CompositeException (RxJava 2). The served class is final, so
 * this carries one as its cause, with its message and its list of errors.
 */
public class a_2 extends RuntimeException {
    private final List<Throwable> exceptions;

    public a_2(Throwable... errors) {
        this(new CompositeException(errors));
    }

    private a_2(CompositeException composite) {
        super(composite.getMessage(), composite);
        this.exceptions = composite.getExceptions();
    }

    public List<Throwable> getExceptions() {
        return exceptions;
    }
}
