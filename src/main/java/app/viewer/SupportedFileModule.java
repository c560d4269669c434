package app.viewer;

import com.selnobex.eagle_eye.app.presentation.viewer.supported.SupportedViewerViewState;
import app.registry.i_2;
import app.registry.m_2;
import y1.a_2;

public class SupportedFileModule extends m_2 {

    @Override
    public a_2<? extends i_2> a() {
        // Returns a new SupportedViewerViewState on every call.
        return new SupportedViewerViewState();
    }
}
