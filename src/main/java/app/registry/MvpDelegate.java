package app.registry;

/**
 * Creates, restores and attaches the presenters of one host along its lifecycle.
 *
 * @param <T> the host type
 */
public class MvpDelegate<T> extends moxy.MvpDelegate<T> {

    public MvpDelegate(T delegated) {
        super(delegated);
    }
}
