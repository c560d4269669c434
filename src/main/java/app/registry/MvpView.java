package app.registry;

/**
 * The view side of a presenter: the interfaces a screen implements and its view state repeats.
 */
public interface MvpView extends moxy.MvpView {
}
