/*
 * Supplies the view state for moxy: each a() call returns a new SupportedViewerViewState, never a
 * shared one.
 */
package app.viewer;

import com.selnobex.eagle_eye.app.presentation.viewer.supported.SupportedViewerViewState;
import app.registry.m_2;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class SupportedFileModule extends m_2 {

    @Override
    public MvpViewState<? extends MvpView> a() {
        return new SupportedViewerViewState();
    }
}
