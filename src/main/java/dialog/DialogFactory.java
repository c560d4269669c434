/*
 * Supplies a new DefaultDialogFragment view state for dialog views on every call.
 */
package dialog;

import app.registry.m_2;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class DialogFactory extends m_2 {

    @Override
    public MvpViewState<? extends MvpView> a() {
        return new DefaultDialogFragment();
    }
}
