package inputdialog;

import app.registry.m_2;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;

/** InputDialogPresenter's view has no calls of its own, so its view state records nothing. */
public class InputDialogPresenterFactory extends m_2 {
    @Override
    public MvpViewState<? extends MvpView> a() {
        return new EmptyViewState();
    }

    /** Moxy takes a view state that is itself a view. */
    static class EmptyViewState extends MvpViewState<MvpView> implements MvpView {
    }
}
