/*
 * Subclass of m_2 whose a() returns a new SharingViewDispatcher as the Moxy view state on each
 * call.
 */
package app.sharing;

import com.selnobex.eagle_eye.app.presentation.sharing.SharingViewDispatcher;

import app.registry.m_2;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class SharingFragmentFactory extends m_2 {
    @Override
    public MvpViewState<? extends MvpView> a() {
        return new SharingViewDispatcher();
    }
}
