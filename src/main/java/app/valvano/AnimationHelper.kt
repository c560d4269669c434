/*
 * Animates an integer property, looked up by name on any target object, with an ObjectAnimator
 * that runs for a fixed 200 ms. animate builds the animator and hands it to runAnimator, which
 * sets the duration, attaches the update and end listeners that wrap the callbacks, and then
 * starts it. The public path passes empty callbacks, so nothing is called back per frame or at the
 * end.
 */
package app.valvano

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import app.animation.AnimatorEndAdapter

object AnimationHelper {

  private fun createIntAnimator(target: Any, propertyName: String, initValue: Int, targetValue: Int): ObjectAnimator =
      ObjectAnimator.ofInt(target, propertyName, initValue, targetValue)

  private fun runAnimator(
      animator: ObjectAnimator,
      onUpdate: (Float) -> Unit,
      onEnd: () -> Unit
  ) {
    // Duration is in milliseconds and is set here, so every animator started through this path
    // runs for the same time.
    animator.duration = 200
    animator.addUpdateListener(UpdateListener(onUpdate))
    animator.addListener(EndListener(onEnd))
    animator.start()
  }

  fun animate(target: Any, propertyName: String, initValue: Int, targetValue: Int) {
    runAnimator(createIntAnimator(target, propertyName, initValue, targetValue), {}, {})
  }

  private class UpdateListener(private val onUpdate: (Float) -> Unit) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
      // animatedValue is an Int from ofInt, and it goes through its string form to reach Float, so
      // 42 arrives as 42.0.
      onUpdate(animation.animatedValue.toString().toFloat())
    }
  }

  private class EndListener(private val onEnd: () -> Unit) : AnimatorEndAdapter() {
    override fun onAnimationEnd(animation: Animator) {
      onEnd()
    }
  }
}
