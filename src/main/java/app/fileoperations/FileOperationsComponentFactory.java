/*
 * Hands out a new FileOperationsToolbarPresenter view state on every call to a, with nothing
 * cached between calls.
 */
package app.fileoperations;

import app.registry.m_2;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class FileOperationsComponentFactory extends m_2 {

    @Override
    public MvpViewState<? extends MvpView> a() {
        return new FileOperationsToolbarPresenter();
    }
}
