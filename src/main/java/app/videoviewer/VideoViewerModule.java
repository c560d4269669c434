package app.videoviewer;

import app.registry.PresenterFactory;
import app.registry.PresenterView;
import viewstate.BasePresenter;

public class VideoViewerModule extends PresenterFactory {

    @Override
    public BasePresenter<? extends PresenterView> create() {
        // Returns the dispatcher rather than VideoViewerPresenter itself, creating a new one on
        // every call.
        return new VideoViewerViewDispatcher();
    }
}
