package notsupported;

import com.selnobex.eagle_eye.app.presentation.viewer.not_supported.NotSupportedViewDispatcher;

import app.registry.i_2;
import app.registry.m_2;

/** Makes NotSupportedPresenter's view state (see ComponentRegistry). */
public class NotSupportedPresenterFactory extends m_2 {
    @Override
    public y1.a_2<? extends i_2> a() {
        return new NotSupportedViewDispatcher();
    }
}
