/*
 * Turns hint visibility events into show and hide calls on the view, and turns the view's hint
 * taps and dismissals into calls on the hint controller, the hint tracker and settingsModel. The
 * constructor subscribes to hintSource's stream through lifecycleHelper. A dismissed hint is
 * recorded as shown.
 */
package app.presenter;

import com.selnobex.eagle_eye.app.domain.model.entities.HintVisibility;

import app.fenbelor.HintController;

import alerts.HuaweiBatteryAlertsDelegate;

import app.view.BaseView;
import view.HintListener;

public abstract class HintPresenter<T extends BaseView & HintListener> extends AppPresenter<T> {

    HintController hintSource;
    HuaweiBatteryAlertsDelegate hintTracker;

    public HintPresenter() {
        observeHints();
    }

    private void onHintVisibilityChanged(final HintVisibility visibility) {
        logger.debug("Request show hint: {}", visibility);

        // Only LONG_TAP and SWIPE are handled, and any other type is ignored. A state other than
        // SHOWN hides that hint.
        switch (visibility.getType()) {
            case LONG_TAP:
                if (visibility.getState() == HintVisibility.State.SHOWN) {
                    showLongTapHint(visibility);
                } else {
                    l().hideLongTapHint();
                }
                break;

            case SWIPE:
                if (visibility.getState() == HintVisibility.State.SHOWN) {
                    showSwipeHint();
                } else {
                    l().hideSwipeHint();
                }
                break;
        }
    }

    private void showLongTapHint(final HintVisibility visibility) {
        // With no rectangle, nothing is shown and a long-tap hint that is already visible stays as
        // it is.
        if (visibility.getLongTapRect() != null) {
            l().showLongTapHint(visibility.getLongTapRect());
        }
    }

    private void showSwipeHint() {
        l().showSwipeHint();
    }

    private void observeHints() {
        lifecycleHelper.subscribe(hintSource.hintStream(), this::onHintVisibilityChanged);
    }

    public void onHintButtonClicked(String tag) {
        // Comparing from the literal sends a null tag to the warning branch instead of throwing.
        if ("LONG_TAP_HINT_TAG".equals(tag)) {
            hintSource.trigger();
        } else {
            logger.warn("Hint button for '" + tag + "' is not supported");
        }
    }

    public void onHintDismissed(String tag) {
        // A switch on a String throws NullPointerException when the tag is null.
        switch (tag) {
            case "PINCH_HINT_TAG":
                settingsModel.setPinchHintShown(true);
                break;

            case "SWIPE_HINT_TAG":
                hintSource.hideSwipeHint();
                // The popup check runs after the swipe hint is hidden and before the flag is
                // saved.
                hintTracker.showBatteryPopupIfNeeded();
                settingsModel.setSwipeHintShown(true);
                break;

            case "LONG_TAP_HINT_TAG":
                hintSource.hideLongTapHint();
                settingsModel.setLongTapHintShown(true);
                break;

            default:
                logger.warn("Hint dismiss for '" + tag + "' is not supported");
                break;
        }
    }
}
