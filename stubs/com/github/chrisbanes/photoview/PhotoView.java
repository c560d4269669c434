// Stand-in for com.github.chrisbanes.photoview.PhotoView (PhotoView is not served on Maven Central): an
// ImageView that zooms its drawable about the centre, by pinch or by setScale, and passes taps to a
// GestureDetector.OnDoubleTapListener. Only the members the code calls.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import photoview.OnScaleChangedListener;

public class PhotoView extends AppCompatImageView {
    private static final float MINIMUM_SCALE = 1f;
    private static final float MAXIMUM_SCALE = 3f;

    private final GestureDetector tapDetector;
    private final ScaleGestureDetector scaleDetector;
    private float scale = MINIMUM_SCALE;
    private OnScaleChangedListener scaleListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        // Taps reach only a listener set through setOnDoubleTapListener; unlike the library, a
        // double tap here does not zoom by default.
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                applyScale(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public float getMinimumScale() {
        return MINIMUM_SCALE;
    }

    public float getMaximumScale() {
        return MAXIMUM_SCALE;
    }

    public float getScale() {
        return scale;
    }

    /** Zooms about the view's centre; the change is applied at once. */
    public void setScale(float scale, boolean animate) {
        // The animate flag is ignored, whereas the library animates the zoom when it is true.
        applyScale(scale, getWidth() / 2f, getHeight() / 2f);
    }

    public void setOnScaleChangeListener(OnScaleChangedListener listener) {
        scaleListener = listener;
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        tapDetector.setOnDoubleTapListener(listener);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        scale = MINIMUM_SCALE;
        updateMatrix(getWidth() / 2f, getHeight() / 2f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix(w / 2f, h / 2f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only pinches and taps are handled; unlike the library, a zoomed image cannot be dragged,
        // because nothing here reads a one-finger move.
        scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        return true;
    }

    private void applyScale(float newScale, float focusX, float focusY) {
        float clamped = Math.max(MINIMUM_SCALE, Math.min(MAXIMUM_SCALE, newScale));
        float factor = clamped / scale;
        scale = clamped;
        updateMatrix(focusX, focusY);
        if (scaleListener != null) {
            scaleListener.onScaleChange(factor, focusX, focusY);
        }
    }

    /** Fits the drawable into the view, centred, then applies the zoom about the focus point. */
    private void updateMatrix(float focusX, float focusY) {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float fit = Math.min((float) getWidth() / drawable.getIntrinsicWidth(),
                (float) getHeight() / drawable.getIntrinsicHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(fit, fit);
        matrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * fit) / 2f,
                (getHeight() - drawable.getIntrinsicHeight() * fit) / 2f);
        matrix.postScale(scale, scale, focusX, focusY);
        setImageMatrix(matrix);
    }
}
