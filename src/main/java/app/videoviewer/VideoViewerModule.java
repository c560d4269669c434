/*
 * Builds and returns a new VideoViewerViewDispatcher each time create is called.
 */
package app.videoviewer;

import app.registry.PresenterFactory;
import app.registry.MvpView;
import viewstate.BasePresenter;

public class VideoViewerModule extends PresenterFactory {

    @Override
    public BasePresenter<? extends MvpView> create() {
        return new VideoViewerViewDispatcher();
    }
}
