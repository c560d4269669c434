package app.lifecycle;

import android.content.Context;

public final class ForegroundPublisherFactory implements qk.b_2<ForegroundPublisher> {
  private final gm.a_2<Context> contextProvider;

  public ForegroundPublisherFactory(gm.a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ForegroundPublisher get() {
    return provideInstance(contextProvider);
  }

  public static ForegroundPublisherFactory create(gm.a_2<Context> contextProvider) {
    return new ForegroundPublisherFactory(contextProvider);
  }

  /**
   * Every call builds a new ForegroundPublisher, and each one registers another set of activity
   * lifecycle callbacks.
   */
  public static ForegroundPublisher provideInstance(gm.a_2<Context> contextProvider) {
    return new ForegroundPublisher(contextProvider.get());
  }
}
