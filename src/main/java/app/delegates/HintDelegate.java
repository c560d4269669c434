/*
 * Shows and hides three hints and reports them to a single HintListener under string tags: a swipe
 * hint view with an OK button, a long-tap hint view and a pinch dialog. showSwipeHint and
 * showLongTapHint return early when their view is already VISIBLE, so repeated calls don't rebind
 * listeners or restart animations. The long-tap view gets rectangle and callback wiring when it is
 * a LongTapHintView, and a plain ViewAnimations show or hide otherwise. Button, view and dialog
 * callbacks arrive through the private on... methods, which forward to the listener.
 */
package app.delegates;

import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.selnobex.eagle_eye.app.domain.model.entities.HintVisibility;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.HintPinchDialog;
import com.selnobex.eagle_eye.app.presentation.common.android.widget.LongTapHintView;
import com.selnobex.eagle_eye.app.presentation.common.android.widget.TopCropImageView;
import com.selnobex.odonata.app.R;

import app.util.ViewAnimations;
import app.views.HintController;
import app.views.HintView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HintDelegate implements HintController, HintView {

    protected final Logger logger = LoggerFactory.getLogger("HintDelegate");
    private final FragmentManager fragment;
    private final View swipeView;
    private final View longTapView;
    /**
     * Starts as a no-op, so hint callbacks fired before setHintListener are dropped instead of
     * dereferencing null.
     */
    private HintListener listener = new HintListener() {

        @Override
        public void onHintShown(String tag, int reason) {}

        @Override
        public void onHintHidden(String tag) {}
    };

    public HintDelegate(FragmentManager fragment, View longTap, View swipe) {
        this.fragment = fragment;
        this.longTapView = longTap;
        this.swipeView = swipe;
    }

    private void onLongTapDismiss() {
        listener.onHintHidden("LONG_TAP_HINT_TAG");
    }

    private static void clearImage(TopCropImageView v) {
        v.setImageResource(0);
    }

    private void onPinchDismiss() {
        listener.onHintHidden("PINCH_HINT_TAG");
    }

    private void onSwipeHintOk(View v) {
        hideSwipeHint();
        listener.onHintHidden("SWIPE_HINT_TAG");
    }

    /**
     * Bound as the LongTapHintView long-tap action in showLongTapHint; it reports the long-tap tag
     * as shown.
     */
    private void onLongTapAction() {
        listener.onHintShown("LONG_TAP_HINT_TAG", 1);
    }

    @Override
    public void hideLongTapHint() {
        logger.info("long tap hint is hidden");
        if (longTapView instanceof LongTapHintView) {
            ((LongTapHintView) longTapView).dismiss();
        } else {
            ViewAnimations.hide(longTapView);
        }
    }

    @Override
    public void showHintDialog() {
        HintPinchDialog dialog = HintPinchDialog.newInstance();
        dialog.setCoordinator(this::onPinchDismiss);
        dialog.showDialog(fragment);
    }

    /**
     * Only notifies the listener and leaves both views as they are. The long-tap view is checked
     * first, so when both hints are visible only its tag is reported. Returns whether any hint was
     * visible.
     */
    public boolean dismissActiveHint() {
        if (longTapView.getVisibility() == View.VISIBLE) {
            listener.onHintHidden("LONG_TAP_HINT_TAG");
            return true;
        } else if (swipeView.getVisibility() == View.VISIBLE) {
            listener.onHintHidden("SWIPE_HINT_TAG");
            return true;
        }
        return false;
    }

    public void setHintListener(HintListener l) {
        this.listener = l;
    }

    /**
     * The drawable is set on every show because hideSwipeHint resets it to 0. The OK button
     * listener is also rebound each time.
     */
    @Override
    public void showSwipeHint() {
        if (swipeView.getVisibility() != View.VISIBLE) {
            logger.info("swipe hint is shown");
            TopCropImageView promoImage = swipeView.findViewById(R.id.swipe_hint_image);
            swipeView.findViewById(R.id.main_swipe_hint_ok_btn).
                setOnClickListener(this::onSwipeHintOk);
            promoImage.setImageResource(R.drawable.swipe);
            ViewAnimations.show(swipeView);
        }
    }

    @Override
    public void showLongTapHint(HintVisibility.LongTapRect r) {
        if (longTapView.getVisibility() != View.VISIBLE) {
            logger.info("long tap hint is shown");
            if (longTapView instanceof LongTapHintView) {
                Rect rect = new Rect(r.getLeft(), r.getTop(), r.getRight(), r.getBottom());
                ((LongTapHintView) longTapView).setSelectRect(rect);
                ((LongTapHintView) longTapView).setOnLongTapAction(this::onLongTapAction);
                ((LongTapHintView) longTapView).setOnDismissAction(this::onLongTapDismiss);
                ((LongTapHintView) longTapView).show();
            } else {
                ViewAnimations.show(longTapView);
            }
        }
    }

    /**
     * Unlike showSwipeHint, this runs even when the view is already hidden, and it does not notify
     * the listener. The image reset is handed to hideThen rather than done at once.
     */
    @Override
    public void hideSwipeHint() {
        logger.info("swipe hint is hidden");
        TopCropImageView promoImage = swipeView.findViewById(R.id.swipe_hint_image);
        ViewAnimations.hideThen(swipeView, () -> clearImage(promoImage));
    }

    public interface HintListener {
        void onHintHidden(String tag);

        void onHintShown(String tag, int reason);
    }
}
