package app.calrimex;

import app.registry.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Provides the view state that routes dismissDialog to the attached CalriMexView.
 */
public class CalriMexViewFactory extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new CalriMexViewProxy();
    }
}
