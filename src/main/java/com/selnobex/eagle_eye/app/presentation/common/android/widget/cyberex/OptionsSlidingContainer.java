/*
 * The panel starts GONE. show makes it visible, moves it one height down and animates it back up.
 * hide animates it down by its height and sets it GONE when the animation ends. Both return early
 * when open would not change, and they tell the listener the new state at once, before the
 * animation finishes.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.widget.cyberex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The proof sheet editor's options panel: it slides up over the editor when shown and down out of
 * sight when hidden.
 */
public class OptionsSlidingContainer extends FrameLayout {

    public interface ExpansionListener {
        void onExpansionChanged(boolean expanded);
    }

    private boolean open;
    private ExpansionListener expansionListener;

    public OptionsSlidingContainer(Context context) {
        this(context, null);
    }

    public OptionsSlidingContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    public boolean isOpen() {
        return open;
    }

    public void setExpansionListener(ExpansionListener listener) {
        expansionListener = listener;
    }

    public void show() {
        if (open) {
            return;
        }
        open = true;
        setVisibility(View.VISIBLE);
        // Before the panel has ever been laid out, getHeight() is 0, so it appears without
        // sliding.
        setTranslationY(getHeight());
        // Clears any listener left on the shared animator; hide's end action is set by
        // withEndAction instead.
        animate().translationY(0).setListener(null).start();
        notifyExpansion();
    }

    public void hide() {
        if (!open) {
            return;
        }
        open = false;
        animate().translationY(getHeight()).withEndAction(() -> {
            // A show during the slide down sets open again, and this check then keeps the panel
            // visible.
            if (!open) {
                setVisibility(View.GONE);
            }
        }).start();
        notifyExpansion();
    }

    private void notifyExpansion() {
        if (expansionListener != null) {
            expansionListener.onExpansionChanged(open);
        }
    }
}
