package template;

import app.registry.i_2;
import app.registry.m_2;

/** Makes TemplatePresenter's view state (see ComponentRegistry). */
public class TemplatePresenterFactory extends m_2 {
    @Override
    public y1.a_2<? extends i_2> a() {
        return new TemplateViewState();
    }
}
