/*
 * Each create call returns a brand-new WatermarkPresenter, typed as a BasePresenter of some
 * MvpView.
 */
package app.watermark;

import app.registry.MvpView;
import app.registry.PresenterFactory;
import viewstate.BasePresenter;

public class WatermarkPresenterFactory extends PresenterFactory{

    @Override
    public BasePresenter<? extends MvpView> create() {
        return new WatermarkPresenter();
    }
}
