/*
 * Adds the system window insets (bottom, left and right) to the existing padding of each given
 * view. It then detaches itself from the content view, so later inset dispatches do not add them a
 * second time.
 */
package com.selnobex.eagle_eye.app.presentation.viewer.supported.page.video

import android.view.View
import app.lifecycle2.WindowInsetsListener
import app.util.AndroidUtils
import com.selnobex.eagle_eye.app.domain.model.entities.WindowInsetsCompat

/**
 * Pads the given views once by the system window insets, then removes itself.
 */
class InsetsPaddingListener(
            private val viewsToInset: Array<out View>,
            private val contentView: View?
     ) : WindowInsetsListener {
    override fun applyWindowInsets(v: View?, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bottomInset = insets.systemWindowInsetBottom
        val leftOffset = insets.systemWindowInsetLeft
        val rightOffset = insets.systemWindowInsetRight
        // If all three insets are zero, nothing is padded and the listener stays registered, so a
        // later dispatch with real insets can still apply them.
        if (bottomInset > 0 || leftOffset > 0 || rightOffset > 0) {
            for (view in viewsToInset) {
                view.setPadding(
                        view.paddingLeft + leftOffset,
                        view.paddingTop,
                        view.paddingRight + rightOffset,
                        view.paddingBottom + bottomInset)
                view.requestLayout()
            }
            // contentView must be non-null here or this throws. Unregistering is what keeps a
            // repeated dispatch from stacking the insets onto padding that already includes them.
            AndroidUtils.setWindowInsetsListener(contentView!!, null)
        }
        return insets
    }
}
