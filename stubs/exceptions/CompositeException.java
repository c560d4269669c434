package exceptions;

/** Stands for io.reactivex.exceptions.CompositeException (RxJava 2), under its name with the package prefix cut off. */
public class CompositeException extends yk.a_2 {
    public CompositeException(Throwable... errors) {
        super(errors);
    }
}
