/*
 * Presenter factory whose create method returns a new PlacementPresenter on each call.
 */
package app.watermark2;

import app.registry.MvpView;
import app.registry.PresenterFactory;

import viewstate.BasePresenter;

public class PlacementViewModule extends PresenterFactory {

    @Override
    public BasePresenter<? extends MvpView> create() {
        return new PlacementPresenter();
    }
}
