/*
 * Dagger factory that builds a new ContentFileManager from the Context provider on every get()
 * call; newInstance takes the Provider itself and resolves it just before constructing.
 */
package app.explorer.di;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextProviderFactory implements Factory<ContentFileManager> {
  private final Provider<Context> contextProvider;

  public ContextProviderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ContextProviderFactory create(Provider<Context> contextProvider) {
    return new ContextProviderFactory(contextProvider);
  }

  public static ContentFileManager newInstance(Provider<Context> contextProvider) {
    return new ContentFileManager(contextProvider.get());
  }

  @Override
  public ContentFileManager get() {
    return newInstance(contextProvider);
  }
}
