package app.presenter;

import com.selnobex.eagle_eye.app.domain.model.state.screenstate.ScreenStateDiffHelper;

/**
 * Told what changed each time the screen state changes.
 */
public interface ScreenStateListener extends ScreenStateProducer {

    void onScreenStateChanged(ScreenStateDiffHelper diff);
}
