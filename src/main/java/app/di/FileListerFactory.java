/*
 * Builds a FileLister for injection from a LocalFileManager via DatabaseModule. get() passes the
 * stored provider to proxyProvideFileLister, which resolves it once and calls provideFileLister.
 * That method asks the module and routes the result through d_2.c. Here the proxy-named method
 * takes the provider and the provide-named method takes the resolved value.
 */
package app.di;

import app.data.FileLister;
import app.explorer.di.LocalFileManager;
import dagger.internal.Factory;
import javax.inject.Provider;
import qk.d_2;

/**
 * Supplies the FileLister that DatabaseModule.provideFileLister builds from a LocalFileManager.
 */
public final  class FileListerFactory implements Factory<FileLister> {
  private final DatabaseModule module;

  /**
   * Despite its name, this is the provider of the LocalFileManager handed to the module.
   */
  private final Provider<LocalFileManager> contextSource;

  public FileListerFactory(DatabaseModule module, Provider<LocalFileManager> contextSource) {
    this.module = module;
    this.contextSource = contextSource;
  }

  @Override
  public FileLister get() {
    return proxyProvideFileLister(module, contextSource);
  }

  public static FileListerFactory create(DatabaseModule module,
      Provider<LocalFileManager> contextSource) {
    return new FileListerFactory(module, contextSource);
  }

  /**
   * The LocalFileManager source is read once per call and never stored.
   */
  public static FileLister proxyProvideFileLister(DatabaseModule instance,
      Provider<LocalFileManager> contextSource) {
    return provideFileLister(instance, contextSource.get());
  }

  public static FileLister provideFileLister(DatabaseModule instance, LocalFileManager contextSource) {
    return d_2.c(
        instance.provideFileLister(contextSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
