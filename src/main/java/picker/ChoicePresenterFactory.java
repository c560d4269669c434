/*
 * Returns a new ChoiceView from a() on every call.
 */
package picker;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class ChoicePresenterFactory extends w1.m_2 {
    @Override
    public MvpViewState<? extends MvpView> a() {
        return new ChoiceView();
    }
}
