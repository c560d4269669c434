package app.calrimex;

import app.registry.MvpView;
import app.registry.PresenterFactory;
import moxy.viewstate.MvpViewState;

/**
 * Provides the view state that routes dismissDialog to the attached CalriMexView.
 */
public class CalriMexViewFactory extends PresenterFactory {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new CalriMexViewProxy();
    }
}
