/*
 * Produces a CybeRexExporter from a Context, a LocalFilesHelper and a StorageLocator. get() passes
 * the stored providers to provideInstance, which resolves them in that order. It forwards the
 * values to proxyProvideCybeRexExporter, where DatabaseModule builds the exporter and a null
 * result is rejected.
 */
package app.di;

import android.content.Context;
import app.device.LocalFilesHelper;
import app.platform.StorageLocator;
import app.solnenia.CybeRexExporter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies CybeRexExporter from DatabaseModule.provideCybeRexExporter, using a Context, a
 * LocalFilesHelper and a StorageLocator.
 */
public final class CybeRexExporterFactory implements Factory<CybeRexExporter> {
  private final DatabaseModule module;

  /**
   * Supplies the Android Context, the first module argument.
   */
  private final Provider<Context> contextProvider;

  private final Provider<LocalFilesHelper> helperProvider;

  /**
   * Named for settings, but it supplies the StorageLocator, the third module argument.
   */
  private final Provider<StorageLocator> settingsProvider;

  /**
   * Stores the four references only; no provider is called during construction.
   */
  public CybeRexExporterFactory(DatabaseModule module, Provider<Context> contextProvider,
      Provider<LocalFilesHelper> helperProvider, Provider<StorageLocator> settingsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.helperProvider = helperProvider;
    this.settingsProvider = settingsProvider;
  }

  public static CybeRexExporterFactory create(DatabaseModule module,
      Provider<Context> contextProvider, Provider<LocalFilesHelper> helperProvider,
      Provider<StorageLocator> settingsProvider) {
    return new CybeRexExporterFactory(module, contextProvider, helperProvider, settingsProvider);
  }

  /**
   * The Context is fetched on every call, and whatever Context the provider returns is handed
   * unchanged to the module.
   */
  public static CybeRexExporter provideInstance(DatabaseModule module,
      Provider<Context> contextProvider, Provider<LocalFilesHelper> helperProvider,
      Provider<StorageLocator> settingsProvider) {
    // If helperProvider throws, the Context already fetched is dropped, settingsProvider is never
    // called and no exporter is built.
    return proxyProvideCybeRexExporter(module, contextProvider.get(), helperProvider.get(), settingsProvider.get());
  }

  /**
   * Argument order matches provideCybeRexExporter. A null exporter throws NullPointerException.
   */
  public static CybeRexExporter proxyProvideCybeRexExporter(DatabaseModule module,
      Context contextProvider, LocalFilesHelper helperProvider,
      StorageLocator settingsProvider) {
    return Preconditions.checkNotNull(module.provideCybeRexExporter(contextProvider, helperProvider, settingsProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CybeRexExporter get() {
    // Every call repeats the whole chain; this factory keeps no exporter between calls.
    return provideInstance(module, contextProvider, helperProvider, settingsProvider);
  }
}
