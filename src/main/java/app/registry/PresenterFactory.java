package app.registry;

import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Makes the view state that stands between a presenter and its views (see ComponentRegistry).
 */
public abstract class PresenterFactory extends ViewStateProvider {

    public abstract MvpViewState<?> create();

    @Override
    public MvpViewState getViewState() {
        return create();
    }
}
