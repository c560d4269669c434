/*
 * Supplies a new SharingDialogMultiView as the sharing dialog's view state.
 */
package social.sharing;

import app.registry.m_2;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class SharingDialogProvider extends m_2 {
    @Override
    public MvpViewState<? extends MvpView> a() {
        return new SharingDialogMultiView();
    }
}
