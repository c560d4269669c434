package app.di;

import app.data.FileLister;
import app.explorer.di.LocalFileManager;
import gm.a_2;
import qk.b_2;
import qk.d_2;

/**
 * Supplies the FileLister that DatabaseModule.provideFileLister builds from a LocalFileManager.
 */
public final  class FileListerFactory implements b_2<FileLister> {
  private final DatabaseModule module;

  private final a_2<LocalFileManager> contextSource;

  public FileListerFactory(DatabaseModule module, a_2<LocalFileManager> contextSource) {
    this.module = module;
    this.contextSource = contextSource;
  }

  @Override
  public FileLister get() {
    return proxyProvideFileLister(module, contextSource);
  }

  public static FileListerFactory create(DatabaseModule module,
      a_2<LocalFileManager> contextSource) {
    return new FileListerFactory(module, contextSource);
  }

  /**
   * The LocalFileManager source is read once per call and never stored.
   */
  public static FileLister proxyProvideFileLister(DatabaseModule instance,
      a_2<LocalFileManager> contextSource) {
    return provideFileLister(instance, contextSource.get());
  }

  public static FileLister provideFileLister(DatabaseModule instance, LocalFileManager contextSource) {
    return d_2.c(
        instance.provideFileLister(contextSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
