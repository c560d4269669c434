/*
 * Supplies VirtualLoaderInteractor instances for Dagger from five providers: a FileLister, a
 * VirtualFileDao, a VirtualRootFileDao, a VirtualSourceDao and a LocalFilesHelper. The static
 * create wraps the providers, and the static provide resolves each one and passes the results to
 * the package-private constructor in the same order. get forwards the stored providers to provide
 * without caching, so each get returns a new interactor.
 */
package app.fenbelor;

import app.dao.VirtualFileDao;
import app.dao.VirtualRootFileDao;
import app.dao.VirtualSourceDao;
import app.data.FileLister;
import app.device.LocalFilesHelper;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class VirtualLoaderInteractorFactory implements Factory<VirtualLoaderInteractor> {
  private final Provider<FileLister> scannerProvider;
  /**
   * Resolves to the DAO that the interactor uses for virtual file rows.
   */
  private final Provider<VirtualFileDao> fileCacheProvider;
  private final Provider<VirtualRootFileDao> rootFileStoreProvider;
  private final Provider<VirtualSourceDao> sourceStoreProvider;
  private final Provider<LocalFilesHelper> fileFilterProvider;

  public VirtualLoaderInteractorFactory(
      Provider<FileLister> scannerProvider,
      Provider<VirtualFileDao> fileCacheProvider,
      Provider<VirtualRootFileDao> rootFileStoreProvider,
      Provider<VirtualSourceDao> sourceStoreProvider,
      Provider<LocalFilesHelper> fileFilterProvider) {
    this.scannerProvider = scannerProvider;
    this.fileCacheProvider = fileCacheProvider;
    this.rootFileStoreProvider = rootFileStoreProvider;
    this.sourceStoreProvider = sourceStoreProvider;
    this.fileFilterProvider = fileFilterProvider;
  }

  public static VirtualLoaderInteractorFactory create(
      Provider<FileLister> scannerProvider,
      Provider<VirtualFileDao> fileCacheProvider,
      Provider<VirtualRootFileDao> rootFileStoreProvider,
      Provider<VirtualSourceDao> sourceStoreProvider,
      Provider<LocalFilesHelper> fileFilterProvider) {
    return new VirtualLoaderInteractorFactory(
        scannerProvider,
        fileCacheProvider,
        rootFileStoreProvider,
        sourceStoreProvider,
        fileFilterProvider);
  }

  public static VirtualLoaderInteractor provide(
      Provider<FileLister> scannerProvider,
      Provider<VirtualFileDao> fileCacheProvider,
      Provider<VirtualRootFileDao> rootFileStoreProvider,
      Provider<VirtualSourceDao> sourceStoreProvider,
      Provider<LocalFilesHelper> fileFilterProvider) {
    // The constructor reads the external storage directory itself, so only these five values come
    // from the providers.
    return new VirtualLoaderInteractor(
        scannerProvider.get(),
        fileCacheProvider.get(),
        rootFileStoreProvider.get(),
        sourceStoreProvider.get(),
        fileFilterProvider.get());
  }

  @Override
  public VirtualLoaderInteractor get() {
    return provide(
        scannerProvider,
        fileCacheProvider,
        rootFileStoreProvider,
        sourceStoreProvider,
        fileFilterProvider);
  }
}
