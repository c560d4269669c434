/*
 * Creates a FileNameConflictsManager from the local and WebDAV file managers, a
 * VirtualFileManager, a VirtualFileDao and the file operations model. get() passes the stored
 * providers to resolveAndProvide, which calls get() on each in field order. The five values are
 * then forwarded through provide to MainServiceModule.provideFileNameConflictsManager. The class
 * holds only the module and five provider references, all final and assigned once in the
 * constructor.
 */
package app.di;

import app.dao.VirtualFileDao;
import app.explorer.di.LocalFileManager;
import app.inject.Preconditions;
import app.manager.FileNameConflictsManager;
import app.webdav.WebDavFileManager;
import com.selnobex.eagle_eye.app.data.database.VirtualFileManager;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies the FileNameConflictsManager built by MainServiceModule.provideFileNameConflictsManager from five
 * collaborators. Nothing here caches it, so every get() asks the module again.
 */
public final class FileNameConflictsManagerFactory implements Factory<FileNameConflictsManager> {
  private final MainServiceModule module;

  private final Provider<LocalFileManager> localFileManagerProvider;

  private final Provider<WebDavFileManager> webDavFileManagerProvider;

  /**
   * Yields the VirtualFileManager, which provide passes third to the module as its
   * virtualFileManager argument.
   */
  private final Provider<VirtualFileManager> databaseProvider;

  private final Provider<VirtualFileDao> virtualFileDaoProvider;

  private final Provider<FileOperationsModel> fileOperationsProvider;

  public FileNameConflictsManagerFactory(
      MainServiceModule module,
      Provider<LocalFileManager> localFileManagerProvider,
      Provider<WebDavFileManager> webDavFileManagerProvider,
      Provider<VirtualFileManager> databaseProvider,
      Provider<VirtualFileDao> virtualFileDaoProvider,
      Provider<FileOperationsModel> fileOperationsProvider) {
    this.module = module;
    this.localFileManagerProvider = localFileManagerProvider;
    this.webDavFileManagerProvider = webDavFileManagerProvider;
    this.databaseProvider = databaseProvider;
    this.virtualFileDaoProvider = virtualFileDaoProvider;
    this.fileOperationsProvider = fileOperationsProvider;
  }

  /**
   * Only wraps the providers; no dependency is resolved until get() runs, so a provider that
   * cannot yet produce its value does not fail here.
   */
  public static FileNameConflictsManagerFactory create(
      MainServiceModule module,
      Provider<LocalFileManager> localFileManagerProvider,
      Provider<WebDavFileManager> webDavFileManagerProvider,
      Provider<VirtualFileManager> databaseProvider,
      Provider<VirtualFileDao> virtualFileDaoProvider,
      Provider<FileOperationsModel> fileOperationsProvider) {
    return new FileNameConflictsManagerFactory(module, localFileManagerProvider, webDavFileManagerProvider, databaseProvider, virtualFileDaoProvider, fileOperationsProvider);
  }

  public static FileNameConflictsManager resolveAndProvide(
      MainServiceModule module,
      Provider<LocalFileManager> localFileManagerProvider,
      Provider<WebDavFileManager> webDavFileManagerProvider,
      Provider<VirtualFileManager> databaseProvider,
      Provider<VirtualFileDao> virtualFileDaoProvider,
      Provider<FileOperationsModel> fileOperationsProvider) {
    // Arguments are resolved left to right: local manager, WebDAV manager, VirtualFileManager,
    // DAO, then the model. An exception from any provider stops the chain before the module is
    // reached.
    return FileNameConflictsManagerFactory.provide(module, localFileManagerProvider.get(), webDavFileManagerProvider.get(), databaseProvider.get(), virtualFileDaoProvider.get(), fileOperationsProvider.get());
  }

  public static FileNameConflictsManager provide(MainServiceModule module,
      LocalFileManager localFileManager, WebDavFileManager webDavFileManager,
      VirtualFileManager virtualFileManager, VirtualFileDao virtualFileDao,
      FileOperationsModel fileOperationsModel) {
    // The five values go to the module in the same order as provide's parameters. Its return value
    // then passes through Preconditions.checkNotNull, whose message refers to the non-@Nullable
    // @Provides contract.
    return Preconditions.checkNotNull(module.provideFileNameConflictsManager(localFileManager, webDavFileManager, virtualFileManager, virtualFileDao, fileOperationsModel), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FileNameConflictsManager get() {
    // Every call repeats the five provider lookups and the module call, so any sharing of the
    // manager has to come from the providers or the module, not from this factory.
    return resolveAndProvide(module, localFileManagerProvider, webDavFileManagerProvider, databaseProvider, virtualFileDaoProvider, fileOperationsProvider);
  }
}
