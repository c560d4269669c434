/*
 * Runs short view animations: fades that toggle visibility, vertical slides that report
 * translation each frame, and height changes written into layout params. Fades use
 * ViewPropertyAnimator over DURATION; a fade-out sets the view GONE when it ends and then runs the
 * optional callback, while a fade-in makes the view VISIBLE as it starts. show and fadeIn do the
 * same, as do hide and fadeOut. Slides and height changes run for 200 ms.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import bo.a_2;
import rx.functions.Action1;

public final class ViewAnimations {

  private static final int DURATION = 300; // ms

  //  ************** RUNNABLES ****************

  private static void hideAndRun(View view, a_2 callback) {

    view.setVisibility(View.GONE);

    if (callback != null) {
      callback.call();
    }
  }

  private static void showView(View view) {

    view.setVisibility(View.VISIBLE);
  }

  private static void notifySlideOut(Action1<Float> aAction,
                                         View aView,
                                         ValueAnimator aAnimator) {

    // Reports the view's current translationY on each frame rather than the animator's fraction.
    aAction.call(aView.getTranslationY());
  }

  private static void notifySlideIn(Action1<Float> aAction,
                                    View aView,
                                    ValueAnimator aAnimator) {

    aAction.call(aView.getTranslationY());
  }

  //  ************** FADE ****************

  private static void fadeView(View view, boolean fadeOut, a_2 callback) {

    // The starting alpha is forced so the fade always covers the full range, even if the view was
    // mid-fade or already at the target.
    view.setAlpha(fadeOut ? 1.0F : 0.0F);

    final ViewPropertyAnimator animator = view.animate();

    animator.alpha(fadeOut ? 0.0F : 1.0F).setDuration(DURATION);

    if (fadeOut) {
      // Visibility changes only after the fade ends, so the view remains visible while it fades.
      animator.withEndAction(() -> hideAndRun(view, callback));
    } else {

      animator.withStartAction(() -> showView(view));

      if (callback != null) {
        animator.withEndAction(() -> callback.call());
      }
    }

    animator.start();
  }

  public static void fadeIn(View view) {
    fadeView(view, false, null);
  }

  public static void fadeOut(View view) {
    fadeView(view, true, null);
  }

  public static void hide(View view) {
    fadeView(view, true, null);
  }

  public static void show(View view) {
    fadeView(view, false, null);
  }

  public static void showThen(View view, a_2 callback) {
    fadeView(view, false, callback);
  }

  public static void hideThen(View view, a_2 callback) {
    fadeView(view, true, callback);
  }

  //  ************** SLIDE ****************

  public static void slideOutDown(View aView, Action1<Float> aAction, a_2 aAnimationEnd) {

    // Moves the view down by its measured height, so it must have been measured; with a measured
    // height of 0 it does not move. aAnimationEnd has no null check and must be supplied.
    final ViewPropertyAnimator animator = aView
        .animate()
        .translationY(aView.getMeasuredHeight())
        .setDuration(200L);

    animator.setListener(new AnimatorListenerAdapter() {

      @Override
      public void onAnimationEnd(Animator animation) {
        aAnimationEnd.call();
        // view.animate() returns the same animator each time, so the listeners are cleared to stop
        // them firing on later animations of this view.
        animator.setListener(null);
        animator.setUpdateListener(null);
      }
    });

    if (aAction != null) {
      animator.setUpdateListener(aAnimator -> notifySlideOut(aAction, aView, aAnimator));
    }

    animator.start();
  }

  public static void slideInUp(View aView, Action1<Float> aAction, a_2 aAnimationEnd) {

    // Returns the view to zero translation, reversing slideOutDown; aAnimationEnd must likewise be
    // non-null.
    final ViewPropertyAnimator animator = aView
        .animate()
        .translationY(0)
        .setDuration(200L);

    animator.setListener(new AnimatorListenerAdapter() {

      @Override
      public void onAnimationEnd(Animator animation) {
        aAnimationEnd.call();
        animator.setListener(null);
        animator.setUpdateListener(null);
      }
    });

    if (aAction != null) {
      animator.setUpdateListener(aAnimator -> notifySlideIn(aAction, aView, aAnimator));
    }

    animator.start();
  }

  //  ************** HEIGHT ****************

  private static void animateHeightChange(View view, final int newHeight, boolean wrapContent) {

    // Measures with the current width fixed and height unspecified, so startHeight becomes the
    // content's natural height rather than its on-screen height.
    if (wrapContent) {
      view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    final int startHeight = view.getMeasuredHeight();

    // Nothing is started when the heights already match.
    if (startHeight == newHeight) {
      return;
    }

    Animation animation = new Animation() {
      @Override
      protected void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Both branches give the same linear step from startHeight toward newHeight: from 400 to
        // 100 at t = 0.5 gives 400 - 150 = 250, and at t = 1 the height is exactly newHeight.
        layoutParams.height = startHeight + (wrapContent ? (int) ((newHeight - startHeight) * interpolatedTime) : -(int) ((startHeight - newHeight) * interpolatedTime));
        view.requestLayout();
      }

      @Override
      public boolean willChangeBounds() {
        // Tells the framework this animation changes layout bounds.
        return true;
      }
    };
    animation.setDuration(200L);
    view.startAnimation(animation);
  }

  public static void animateHeight(View view, final int newHeight) {
    animateHeightChange(view, newHeight, false);
  }

  public static void animateHeightWrapContent(View view, final int newHeight) {
    animateHeightChange(view, newHeight, true);
  }
}
