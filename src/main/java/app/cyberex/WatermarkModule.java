package app.cyberex;

import app.brasalor.CybeRexOptionsEvents;
import app.registry.PresenterFactory;
import app.registry.MvpView;
import moxy.viewstate.MvpViewState;
import viewstate.BasePresenter;

public class WatermarkModule extends PresenterFactory {

    @Override
    public MvpViewState<? extends MvpView> create() {
        // Returns a presenter from the brasalor package, creating a new instance on every call.
        return new CybeRexOptionsEvents();
    }
}
