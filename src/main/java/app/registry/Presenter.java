package app.registry;

/**
 * A presenter as the binders see it: {@link binding.PresenterDescriptor} creates one and hands it
 * to its host.
 *
 * @param <V> the view type
 */
public abstract class Presenter<V extends moxy.MvpView> extends g_2<V> {
}
