/*
 * Draws a translucent overlay with a transparent rectangular hole over a chosen screen area, and
 * places an invisible child over that hole to catch long presses. setSelectRect converts a
 * screen-space rect into local coordinates, positions that child and triggers a redraw. onDraw
 * paints the overlay into an offscreen bitmap, clears the rect out of it and copies the result to
 * the screen. Tapping OK or long-pressing the hole dismisses the overlay, which also recycles the
 * bitmap, and the next draw recreates it.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import app.util.CallUtils;
import app.util.ViewAnimations;

import callback.Action0;

import androidx.core.content.ContextCompat;

import com.selnobex.odonata.app.R;

public class LongTapHintView extends RelativeLayout {

    /**
     * Canvas backed by bitmap, and createBitmap always replaces the two together.
     */
    private Canvas canvas;
    private Bitmap bitmap;
    /**
     * Hole in local coordinates, and null means the overlay is drawn solid.
     */
    private Rect selectRect;
    private int color;
    private View dummyView;

    private Action0 onDismissAction;
    private Action0 onLongTapAction;
    private Paint clearPaint;
    private boolean animated = true;

    public LongTapHintView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LongTapHintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void positionDummyView(Rect selectRect) {
        LayoutParams params = new LayoutParams(selectRect.width(), selectRect.height());
        params.addRule(ALIGN_PARENT_TOP);
        params.addRule(ALIGN_PARENT_LEFT);
        params.leftMargin = selectRect.left;
        params.topMargin = selectRect.top;
        dummyView.setLayoutParams(params);
    }

    private void init() {

        color = ContextCompat.getColor(getContext(), R.color.main_color_translucent);

        clearPaint = new Paint();
        clearPaint.setAlpha(0);
        // CLEAR sets the covered pixels to fully transparent, which is what cuts the hole in the
        // offscreen bitmap.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        View view = RelativeLayout.inflate(getContext(), R.layout.view_long_tap_hint, this);
        view.findViewById(R.id.long_tap_hint_ok).setOnClickListener(this::onOkClicked);
        dummyView = view.findViewById(R.id.long_tap_hint_dummy);
        dummyView.setOnLongClickListener(this::onDummyLongClicked);

        // ViewGroups skip onDraw by default, so without this the overlay would never be painted.
        setWillNotDraw(false);
    }

    private void createBitmap(int width, int height) {
        if (bitmap != null) {
            bitmap.recycle();
        }
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
    }

    private void onOkClicked(View view) {
        dismiss();
        CallUtils.ifPresent(onDismissAction, Action0::call);
    }

    /**
     * The order is hide, then run the long-tap action, then the dismiss action. Returning false
     * reports the long click as not consumed.
     */
    private boolean onDummyLongClicked(View view) {
        dismiss();
        CallUtils.ifPresent(onLongTapAction, Action0::call);
        CallUtils.ifPresent(onDismissAction, Action0::call);
        return false;
    }

    private void recycleBitmap() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * Only the vertical offset is removed. For example, a view at screen y 200 turns a rect
     * spanning 300 to 380 into 100 to 180, while left and right stay in screen units.
     */
    private Rect toLocalRect(Rect selectRect) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        selectRect.top -= location[1];
        return new Rect(selectRect.left, selectRect.top, selectRect.right, selectRect.bottom - location[1]);
    }

    public void dismiss() {
        if (animated) {
            ViewAnimations.hideThen(this, this::recycleBitmap);
        }
        else {
            setVisibility(GONE);
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
        }
        // Cleared at once, so any redraw after this fills the whole view with the overlay color.
        selectRect = null;
    }

    public void show() {
        if (animated) {
            ViewAnimations.show(this);
        }
        else {
            setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // After a dismiss has recycled the bitmap, the next draw builds a new one at the canvas
        // size.
        if (bitmap == null) {
            createBitmap(canvas.getWidth(), canvas.getHeight());
        }
        if (bitmap != null) {

            // The bitmap is erased and refilled on every draw, so an earlier hole does not persist
            // when the rect moves or is cleared.
            bitmap.eraseColor(Color.TRANSPARENT);
            this.canvas.drawColor(color);

            if (selectRect != null) {
                this.canvas.drawRect(selectRect, clearPaint);
            }

            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw || h != oldh) {
            createBitmap(w, h);
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    /**
     * Takes effect on the next draw, because no redraw is requested here.
     */
    public void setColor(int color) {
        this.color = color;
    }

    public void setOnDismissAction(Action0 onDismissAction) {
        this.onDismissAction = onDismissAction;
    }

    public void setOnLongTapAction(Action0 onLongTapAction) {
        this.onLongTapAction = onLongTapAction;
    }

    public void setSelectRect(Rect selectRect) {
        if (selectRect == null) {
            dismiss();
        }
        else {
            positionDummyView(this.selectRect = toLocalRect(selectRect));
            invalidate();
        }
    }
}
