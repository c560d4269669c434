package app.util;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import rx.functions.Action1;


public final class ColorUtils {

  /**
   * Runs for 200 ms, interpolating each ARGB channel. The consumer receives every frame's color.
   */
  public static void animateColor(int from, int to, Action1<Integer> colorConsumer) {

    final ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), from, to);
    animator.addUpdateListener(aAnimator -> notifyAnimatedValue(colorConsumer, aAnimator));
    animator.setDuration(200L);
    animator.start();
  }

  /**
   * Picks a text color that contrasts with the given color by its perceived brightness.
   *
   * @param color color to use.
   * @return black for bright colors, white otherwise
   */
  public static int contrastingTextColor(int color) {

    int r, g, b;

    b = Color.blue(color);
    g = Color.green(color);
    r = Color.red(color);

    // The weights sum to 1000, keeping the result in 0..255. Yellow (255,255,0) gives 225, which
    // gets black text. Exactly 128 also gets black.
    int value = ((r * 299 + g * 587 + b * 114) / 1000);

    if (value >= 128) {
      return 0xff000000; // black
    } else {
      return 0xffffffff; // white
    }
  }

  public static int invertColor(int color) {
    int r, g, b;

    b = Color.blue(color);
    g = Color.green(color);
    r = Color.red(color);

    // Alpha is dropped, so the result is always opaque.
    return Color.rgb(0xFF - r, 0xFF - g, 0xFF - b);
  }

  private static void notifyAnimatedValue(Action1<Integer> consumer,
      ValueAnimator animator) {

    consumer.call((Integer) animator.getAnimatedValue());
  }
}
