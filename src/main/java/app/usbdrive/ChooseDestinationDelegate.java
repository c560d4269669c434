/*
 * Returns a new ChooseDestinationEvents from a(), a fresh instance on every call.
 */
package app.usbdrive;

import app.registry.m_2;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class ChooseDestinationDelegate extends m_2 {

    @Override
    public MvpViewState<? extends MvpView> a() {
        return new ChooseDestinationEvents();
    }

}
