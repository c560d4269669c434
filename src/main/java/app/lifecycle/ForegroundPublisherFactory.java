/*
 * Creates a ForegroundPublisher from a Context provider. Being in the same package lets it reach
 * the package-private constructor.
 */
package app.lifecycle;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ForegroundPublisherFactory implements Factory<ForegroundPublisher> {
  private final Provider<Context> contextProvider;

  public ForegroundPublisherFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ForegroundPublisher get() {
    // No caching: each get() builds a new publisher, and each one registers its own lifecycle
    // callbacks with the application.
    return provideInstance(contextProvider);
  }

  public static ForegroundPublisherFactory create(Provider<Context> contextProvider) {
    return new ForegroundPublisherFactory(contextProvider);
  }

  public static ForegroundPublisher provideInstance(Provider<Context> contextProvider) {
    return new ForegroundPublisher(contextProvider.get());
  }
}
