package app.explorer.di;

import android.content.Context;

/**
 * Builds a new ContentFileManager on every get() and caches nothing, so each call returns a
 * distinct instance.
 */
public final class ContextProviderFactory implements qk.b_2<ContentFileManager> {
  private final gm.a_2<Context> contextProvider;

  public ContextProviderFactory(gm.a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ContextProviderFactory create(gm.a_2<Context> contextProvider) {
    return new ContextProviderFactory(contextProvider);
  }

  public static ContentFileManager newInstance(gm.a_2<Context> contextProvider) {
    return new ContentFileManager(contextProvider.get());
  }

  @Override
  public ContentFileManager get() {
    return newInstance(contextProvider);
  }
}
