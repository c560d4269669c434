/*
 * Supplies UploadPresenter's Moxy view state: each call to a() builds a new UploadViewState, so
 * nothing recorded carries over between calls.
 */
package uploadstate;

import com.selnobex.eagle_eye.app.presentation.upload.UploadViewState;

import app.registry.m_2;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;

/** Makes UploadPresenter's view state, UploadViewState (see ComponentRegistry). */
public class UploadPresenterFactory extends m_2 {
    @Override
    public MvpViewState<? extends MvpView> a() {
        return new UploadViewState();
    }
}
