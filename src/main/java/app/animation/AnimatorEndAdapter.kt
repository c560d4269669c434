package app.animation

import android.animation.Animator

/**
 * A convenience adapter for [Animator.AnimatorListener] that only needs to react to the
 * animation's end.
 */
internal abstract class AnimatorEndAdapter : Animator.AnimatorListener {
    abstract override fun onAnimationEnd(animation: Animator)

    /**
     * Start, cancel and repeat are ignored. A canceled Animator still calls onAnimationEnd.
     */
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
