/*
 * Holds the gesture detector and the AnalyticsEvent of the view being touched, so a tap callback
 * can read which target it belongs to; events that arrive before setListener are dropped.
 */
package app.analytics;

import android.view.MotionEvent;

import androidx.core.view.GestureDetectorCompat;

import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent;

class TouchEventDispatcher {
    private GestureDetectorCompat listener;
    private AnalyticsEvent currentTarget;

    public AnalyticsEvent getCurrentTarget() {
        return currentTarget;
    }

    void dispatchTouchEvent(MotionEvent event) {
        if (listener != null) {
            listener.onTouchEvent(event);
        }
    }

    public void setListener(GestureDetectorCompat listener) {
        this.listener = listener;
    }

    public void setCurrentTarget(AnalyticsEvent currentTarget) {
        this.currentTarget = currentTarget;
    }
}
