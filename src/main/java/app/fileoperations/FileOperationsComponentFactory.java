package app.fileoperations;

import app.registry.m_2;

import y1.a_2;

/**
 * Each call to a returns a new FileOperationsToolbarPresenter to serve as the view state.
 */
public class FileOperationsComponentFactory extends m_2 {

    @Override
    public a_2<? extends app.registry.i_2> a() {
        return new FileOperationsToolbarPresenter();
    }
}
