/*
 * Dagger factory for LocalFileManager. The constructor and create only store the Context,
 * LocalStorageInteractor and MediaStoreManager providers. Each get() goes through newInstance,
 * which resolves all three and constructs a new manager, so no dependency is fetched before the
 * first get().
 */
package app.explorer.di;

import android.content.Context;

import app.fenbelor.LocalStorageInteractor;
import dagger.internal.Factory;
import javax.inject.Provider;
import media.scan.MediaStoreManager;

/**
 * A factory that creates instances of {@link LocalFileManager}.
 */
public final class ProcessorHelperFactory implements Factory<LocalFileManager> {

  private final Provider<Context> contextProvider;

  private final Provider<LocalStorageInteractor> settingsProvider;

  private final Provider<MediaStoreManager> storageProvider;

  public ProcessorHelperFactory(Provider<Context> contextProvider,
      Provider<LocalStorageInteractor> settingsProvider,
      Provider<MediaStoreManager> storageProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.storageProvider = storageProvider;
  }

  public static ProcessorHelperFactory create(Provider<Context> contextProvider,
      Provider<LocalStorageInteractor> settingsProvider,
      Provider<MediaStoreManager> storageProvider) {
    return new ProcessorHelperFactory(contextProvider, settingsProvider, storageProvider);
  }

  public static LocalFileManager newInstance(Provider<Context> contextProvider,
      Provider<LocalStorageInteractor> settingsProvider,
      Provider<MediaStoreManager> storageProvider) {
    // Java evaluates arguments left to right, so the providers are asked in the order context,
    // storage interactor, then media store manager.
    return new LocalFileManager(contextProvider.get(), settingsProvider.get(), storageProvider.get());
  }

  @Override
  public LocalFileManager get() {
    return newInstance(contextProvider, settingsProvider, storageProvider);
  }
}
