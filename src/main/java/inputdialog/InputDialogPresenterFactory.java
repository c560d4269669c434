package inputdialog;

import app.registry.i_2;
import app.registry.m_2;

/** InputDialogPresenter's view has no calls of its own, so its view state records nothing. */
public class InputDialogPresenterFactory extends m_2 {
    @Override
    public y1.a_2<? extends i_2> a() {
        return new EmptyViewState();
    }

    /** Moxy takes a view state that is itself a view. */
    static class EmptyViewState extends y1.a_2<i_2> implements i_2 {
    }
}
