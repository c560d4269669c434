/*
 * Returns a new WatermarksViewImpl on each call to a(); no instance is cached.
 */
package app.presentation.watermarks;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class WatermarksViewProvider extends w1.m_2 {

    @Override
    public MvpViewState<? extends MvpView> a() {
        return new WatermarksViewImpl();
    }
}
