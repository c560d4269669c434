package app.registry;

import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Makes the view state that stands between a presenter and its views (see ComponentRegistry).
 * create and getViewState hand on to each other, so that a factory overrides either.
 */
public abstract class PresenterFactory extends ViewStateProvider {

    public MvpViewState<?> create() {
        return getViewState();
    }

    @Override
    public MvpViewState getViewState() {
        return create();
    }
}
