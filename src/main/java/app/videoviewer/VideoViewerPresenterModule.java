/*
 * Supplies the presenter wiring for VideoViewerFragment through one descriptor: its tag comes from
 * the fragment's video path, the fragment builds its own presenter, and bind writes the result
 * into the fragment's presenter field.
 */
package app.videoviewer;

import com.selnobex.eagle_eye.app.presentation.viewer.supported.page.video.VideoViewerFragment;

import java.util.ArrayList;
import java.util.List;

import app.registry.Presenter;
import app.registry.PresenterHost;
import binding.PresenterDescriptor;

public class VideoViewerPresenterModule extends PresenterHost<VideoViewerFragment> {

    @Override
    public List<PresenterDescriptor<VideoViewerFragment>> getPresenterDescriptors() {
        List<PresenterDescriptor<VideoViewerFragment>> list = new ArrayList<>(1);
        list.add(new PresenterBinding());
        return list;
    }

    public class PresenterBinding extends PresenterDescriptor<VideoViewerFragment> {

        public PresenterBinding() {
            super("presenter", null, VideoViewerPresenter.class);
        }

        @Override
        public String getTag(VideoViewerFragment target) {
            // String.valueOf turns a null path into the text "null", so fragments that have no
            // path all get the same tag.
            return String.valueOf(target.getVideoPath());
        }

        @Override
        public Presenter<?> providePresenter(VideoViewerFragment target) {
            // Creation goes through the fragment's createPresenter rather than a direct
            // constructor call.
            return target.createPresenter();
        }

        @Override
        public void bind(VideoViewerFragment target, Presenter presenter) {
            // The cast throws ClassCastException if the presenter passed in is not a
            // VideoViewerPresenter.
            target.presenter = (VideoViewerPresenter) presenter;
        }
    }
}
