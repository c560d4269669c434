package app.explorer.di;

import android.content.Context;

import app.fenbelor.LocalStorageInteractor;
import media.scan.MediaStoreManager;

/**
 * A factory that creates instances of {@link LocalFileManager}.
 */
public final class ProcessorHelperFactory implements qk.b_2<LocalFileManager> {

  private final gm.a_2<Context> contextProvider;

  private final gm.a_2<LocalStorageInteractor> settingsProvider;

  private final gm.a_2<MediaStoreManager> storageProvider;

  /**
   * Keeps the three sources only, and nothing is read from them until get() or newInstance runs.
   */
  public ProcessorHelperFactory(gm.a_2<Context> contextProvider,
      gm.a_2<LocalStorageInteractor> settingsProvider,
      gm.a_2<MediaStoreManager> storageProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.storageProvider = storageProvider;
  }

  public static ProcessorHelperFactory create(gm.a_2<Context> contextProvider,
      gm.a_2<LocalStorageInteractor> settingsProvider,
      gm.a_2<MediaStoreManager> storageProvider) {
    return new ProcessorHelperFactory(contextProvider, settingsProvider, storageProvider);
  }

  /**
   * Reads context, then settings, then storage, and passes the results straight to
   * LocalFileManager. Every call builds a new manager.
   */
  public static LocalFileManager newInstance(gm.a_2<Context> contextProvider,
      gm.a_2<LocalStorageInteractor> settingsProvider,
      gm.a_2<MediaStoreManager> storageProvider) {
    return new LocalFileManager(contextProvider.get(), settingsProvider.get(), storageProvider.get());
  }

  @Override
  public LocalFileManager get() {
    return newInstance(contextProvider, settingsProvider, storageProvider);
  }
}
