package app.fenbelor;

import app.dao.VirtualFileDao;
import app.dao.VirtualRootFileDao;
import app.dao.VirtualSourceDao;
import app.data.FileLister;
import app.device.LocalFilesHelper;

/**
 * Each get() builds a new VirtualLoaderInteractor. All five providers are resolved at that moment,
 * so nothing is cached here.
 */
public final class VirtualLoaderInteractorFactory implements qk.b_2<VirtualLoaderInteractor> {
  private final gm.a_2<FileLister> scannerProvider;
  private final gm.a_2<VirtualFileDao> fileCacheProvider;
  private final gm.a_2<VirtualRootFileDao> rootFileStoreProvider;
  private final gm.a_2<VirtualSourceDao> sourceStoreProvider;
  private final gm.a_2<LocalFilesHelper> fileFilterProvider;

  public VirtualLoaderInteractorFactory(
      gm.a_2<FileLister> scannerProvider,
      gm.a_2<VirtualFileDao> fileCacheProvider,
      gm.a_2<VirtualRootFileDao> rootFileStoreProvider,
      gm.a_2<VirtualSourceDao> sourceStoreProvider,
      gm.a_2<LocalFilesHelper> fileFilterProvider) {
    this.scannerProvider = scannerProvider;
    this.fileCacheProvider = fileCacheProvider;
    this.rootFileStoreProvider = rootFileStoreProvider;
    this.sourceStoreProvider = sourceStoreProvider;
    this.fileFilterProvider = fileFilterProvider;
  }

  public static VirtualLoaderInteractorFactory create(
      gm.a_2<FileLister> scannerProvider,
      gm.a_2<VirtualFileDao> fileCacheProvider,
      gm.a_2<VirtualRootFileDao> rootFileStoreProvider,
      gm.a_2<VirtualSourceDao> sourceStoreProvider,
      gm.a_2<LocalFilesHelper> fileFilterProvider) {
    return new VirtualLoaderInteractorFactory(
        scannerProvider,
        fileCacheProvider,
        rootFileStoreProvider,
        sourceStoreProvider,
        fileFilterProvider);
  }

  public static VirtualLoaderInteractor provide(
      gm.a_2<FileLister> scannerProvider,
      gm.a_2<VirtualFileDao> fileCacheProvider,
      gm.a_2<VirtualRootFileDao> rootFileStoreProvider,
      gm.a_2<VirtualSourceDao> sourceStoreProvider,
      gm.a_2<LocalFilesHelper> fileFilterProvider) {
    // Providers are read in the constructor's parameter order. Swapping the two DAO arguments of
    // the same kind would still compile.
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
