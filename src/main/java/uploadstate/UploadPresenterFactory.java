package uploadstate;

import com.selnobex.eagle_eye.app.presentation.upload.UploadViewState;

import app.registry.i_2;
import app.registry.m_2;

/** Makes UploadPresenter's view state, UploadViewState (see ComponentRegistry). */
public class UploadPresenterFactory extends m_2 {
    @Override
    public y1.a_2<? extends i_2> a() {
        return new UploadViewState();
    }
}
