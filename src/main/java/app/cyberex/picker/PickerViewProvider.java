package app.cyberex.picker;

import app.registry.m_2;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;

/**
 * Each call returns a new CybeRexPickerViewProxy.
 */
public class PickerViewProvider extends m_2 {
    @Override
    public MvpViewState<? extends MvpView> a() {
        return new CybeRexPickerViewProxy();
    }
}
