package app.views;

import com.selnobex.eagle_eye.app.domain.model.entities.HintVisibility;

/**
 * Shows and hides the swipe and long-tap hints.
 */
public interface HintController {

    void showSwipeHint();

    void hideSwipeHint();

    void showLongTapHint(HintVisibility.LongTapRect rect);

    void hideLongTapHint();
}
