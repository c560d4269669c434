/*
 * Its a returns a new TemplateViewState on every call.
 */
package template;

import app.registry.m_2;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;

/** Makes TemplatePresenter's view state (see ComponentRegistry). */
public class TemplatePresenterFactory extends m_2 {
    @Override
    public MvpViewState<? extends MvpView> a() {
        return new TemplateViewState();
    }
}
