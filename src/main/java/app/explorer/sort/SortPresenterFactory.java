package app.explorer.sort;

import app.registry.MvpView;
import app.registry.PresenterFactory;
import viewstate.BasePresenter;

/**
 * Factory class responsible for providing SortPresenter Object
 */

public class SortPresenterFactory extends PresenterFactory{

    @Override
    public BasePresenter<? extends MvpView> create() {
        // Each call builds a new SortPresenter; nothing is cached.
        return new SortPresenter();
    }
}
