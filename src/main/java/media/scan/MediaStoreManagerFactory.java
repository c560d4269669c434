package media.scan;

import android.content.Context;

import gm.a_2;

import qk.b_2;

/**
 * Each get() builds a new MediaStoreManager, and each one opens its own scanner connection.
 */
public final class MediaStoreManagerFactory implements b_2<MediaStoreManager> {
  private final a_2<Context> contextProvider;

  public MediaStoreManagerFactory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MediaStoreManager get() {
    return provide(contextProvider);
  }

  public static MediaStoreManagerFactory create(a_2<Context> contextProvider) {
    return new MediaStoreManagerFactory(contextProvider);
  }

  public static MediaStoreManager provide(a_2<Context> contextProvider) {
    return new MediaStoreManager(contextProvider.get());
  }
}
