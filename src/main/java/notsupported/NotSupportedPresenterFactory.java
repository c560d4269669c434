/*
 * Its a returns a new NotSupportedViewDispatcher each time it is called, so no view state is
 * shared between calls.
 */
package notsupported;

import com.selnobex.eagle_eye.app.presentation.viewer.not_supported.NotSupportedViewDispatcher;

import app.registry.m_2;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;

/** Makes NotSupportedPresenter's view state (see ComponentRegistry). */
public class NotSupportedPresenterFactory extends m_2 {
    @Override
    public MvpViewState<? extends MvpView> a() {
        return new NotSupportedViewDispatcher();
    }
}
