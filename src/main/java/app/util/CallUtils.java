/*
 * Static helpers for null-guarded and conditional calls and for emptying a queue. ifPresent and
 * runIfElse pass their RxJava 2 callbacks, whose methods may throw checked exceptions, through
 * runUnchecked, so none of these helpers declares an exception.
 */
package app.util;

import bo.a_2;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import java.util.Queue;
import rx.functions.Action1;

public final class CallUtils {

  public static <T> void ifPresent(T value, Consumer<T> consumer) {

    if (value != null) {
      CallUtils.runUnchecked(() -> consumer.accept(value));
    }
  }

  public static <T> void callIf(boolean predicate, a_2 method) {

    if (predicate) {
      method.call();
    }
  }

  public static void runIfElse(boolean predicate, Action action1, Action action2) {

    if (predicate) {
      runUnchecked(action1);
    } else {
      runUnchecked(action2);
    }
  }

  public static void runUnchecked(Action action) {

    try {
      action.run();
    } catch (Throwable throwable) {
      // Every throwable, RuntimeException and Error included, is wrapped once more, so callers
      // find the original only as the cause.
      throw new RuntimeException(throwable);
    }
  }

  public static <T> void drainQueue(Queue<T> queue, Action1<T> consumer) {

    while (!queue.isEmpty()) {

      final T polledValue = queue.poll();

      if (polledValue != null) {
        consumer.call(polledValue);
      }
    }
  }

  public static <T> boolean isNull(T value) {
    return value == null;
  }

  public static <T> boolean isNotNull(T value) {
    return value != null;
  }
}
