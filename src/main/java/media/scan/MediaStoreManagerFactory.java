/*
 * Dagger factory that builds a MediaStoreManager from the injected Context. The static provide
 * does the same work for callers that have no factory instance.
 */
package media.scan;

import android.content.Context;


import dagger.internal.Factory;
import javax.inject.Provider;

public final class MediaStoreManagerFactory implements Factory<MediaStoreManager> {
  private final Provider<Context> contextProvider;

  public MediaStoreManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MediaStoreManager get() {
    return provide(contextProvider);
  }

  public static MediaStoreManagerFactory create(Provider<Context> contextProvider) {
    return new MediaStoreManagerFactory(contextProvider);
  }

  /**
   * Asks the provider on every call, so each call builds a separate manager with its own scanner
   * connection.
   */
  public static MediaStoreManager provide(Provider<Context> contextProvider) {
    return new MediaStoreManager(contextProvider.get());
  }
}
