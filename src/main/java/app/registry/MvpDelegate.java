package app.registry;

/**
 * Creates, restores and attaches the presenters of one host along its lifecycle (the tree's e_2,
 * moxy.MvpDelegate, under its readable name).
 *
 * @param <T> the host type
 */
public class MvpDelegate<T> extends e_2<T> {

    public MvpDelegate(T delegated) {
        super(delegated);
    }
}
