/*
 * Dagger factory that builds a LocalCopyMoveFileOperationsProcessor by calling its no-argument
 * constructor and then setting thirteen dependencies through static injector methods. Eleven go
 * through FileOperationProcessorMembersInjector, one goes through
 * BaseCopyMoveProcessorMembersInjector, and virtualFileStore goes through
 * VirtualFileStoreInjector. The constructor and create only keep the providers, so nothing is
 * resolved until get() or newInstance runs. Each such call asks every provider again and returns a
 * new processor. Each provider field is paired with a setter in newInstance, and that pairing, not
 * the field name, shows which processor field it fills.
 */
package app.explorer.di;

import com.selnobex.eagle_eye.app.data.database.VirtualFileManager;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;

import app.dao.VirtualFileDao;
import app.explorer.FileBrowsingInteractor;
import app.explorer.FileChangesInteractor;
import app.explorer.FileStateInteractor;
import app.fileoperation.BaseCopyMoveProcessorMembersInjector;
import app.fileoperation.FileOperationProcessorMembersInjector;
import app.fenbelor.VirtualLoaderInteractor;
import app.manager.FileNameConflictsManager;
import app.manager.StorageAccessManager;
import app.webdav.WebDavFileManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * A factory that creates instances of {@link LocalCopyMoveFileOperationsProcessor}.
 */
public final class LocalCopyMoveProcessorFactory implements Factory<LocalCopyMoveFileOperationsProcessor> {

  /**
   * Its LocalFileManager is set as the processor's local source.
   */
  private final Provider<LocalFileManager> operationsHelperProvider;

  /**
   * Its WebDavFileManager is set as the processor's remote source.
   */
  private final Provider<WebDavFileManager> queueProvider;

  /**
   * Its VirtualFileManager is set as the cache database; copyFileContent limits a
   * VirtualFileManager destination to images.
   */
  private final Provider<VirtualFileManager> databaseProvider;

  /**
   * Its ContentFileManager is set as the local cache source.
   */
  private final Provider<ContentFileManager> deviceProvider;

  private final Provider<FileExplorerModel> explorerModelProvider;

  private final Provider<FileOperationsModel> operationsModelProvider;

  /**
   * Its StorageAccessManager is set as the operation store.
   */
  private final Provider<StorageAccessManager> settingsProvider;

  /**
   * Its FileNameConflictsManager becomes the processor's fileChangeNotifier, whose
   * resolveMergeName picks target names for files and folders.
   */
  private final Provider<FileNameConflictsManager> eventBusProvider;

  /**
   * Its FileChangesInteractor becomes preprocessSettings, which the processor tells about created
   * folders and removed sources.
   */
  private final Provider<FileChangesInteractor> mediaSourceProvider;

  /**
   * Its FileStateInteractor becomes sessionStore, which marks destination folders as in use during
   * a folder transfer.
   */
  private final Provider<FileStateInteractor> mediaResolverProvider;

  private final Provider<FileBrowsingInteractor> mediaReaderProvider;

  /**
   * Its VirtualLoaderInteractor is set through BaseCopyMoveProcessorMembersInjector rather than
   * the shared processor injector.
   */
  private final Provider<VirtualLoaderInteractor> notifierProvider;

  /**
   * Supplies the DAO that removeSourceItem uses to delete virtual file records after a move.
   */
  private final Provider<VirtualFileDao> virtualFileStoreProvider;

  public LocalCopyMoveProcessorFactory(Provider<LocalFileManager> operationsHelperProvider,
      Provider<WebDavFileManager> queueProvider,
      Provider<VirtualFileManager> databaseProvider,
      Provider<ContentFileManager> deviceProvider,
      Provider<FileExplorerModel> explorerModelProvider,
      Provider<FileOperationsModel> operationsModelProvider,
      Provider<StorageAccessManager> settingsProvider,
      Provider<FileNameConflictsManager> eventBusProvider,
      Provider<FileChangesInteractor> mediaSourceProvider,
      Provider<FileStateInteractor> mediaResolverProvider,
      Provider<FileBrowsingInteractor> mediaReaderProvider,
      Provider<VirtualLoaderInteractor> notifierProvider,
      Provider<VirtualFileDao> virtualFileStoreProvider) {
    this.operationsHelperProvider = operationsHelperProvider;
    this.queueProvider = queueProvider;
    this.databaseProvider = databaseProvider;
    this.deviceProvider = deviceProvider;
    this.explorerModelProvider = explorerModelProvider;
    this.operationsModelProvider = operationsModelProvider;
    this.settingsProvider = settingsProvider;
    this.eventBusProvider = eventBusProvider;
    this.mediaSourceProvider = mediaSourceProvider;
    this.mediaResolverProvider = mediaResolverProvider;
    this.mediaReaderProvider = mediaReaderProvider;
    this.notifierProvider = notifierProvider;
    this.virtualFileStoreProvider = virtualFileStoreProvider;
  }

  public static LocalCopyMoveProcessorFactory create(Provider<LocalFileManager> operationsHelperProvider,
      Provider<WebDavFileManager> queueProvider,
      Provider<VirtualFileManager> databaseProvider,
      Provider<ContentFileManager> deviceProvider,
      Provider<FileExplorerModel> explorerModelProvider,
      Provider<FileOperationsModel> operationsModelProvider,
      Provider<StorageAccessManager> settingsProvider,
      Provider<FileNameConflictsManager> eventBusProvider,
      Provider<FileChangesInteractor> mediaSourceProvider,
      Provider<FileStateInteractor> mediaResolverProvider,
      Provider<FileBrowsingInteractor> mediaReaderProvider,
      Provider<VirtualLoaderInteractor> notifierProvider,
      Provider<VirtualFileDao> virtualFileStoreProvider) {
    return new LocalCopyMoveProcessorFactory(operationsHelperProvider, queueProvider, databaseProvider, deviceProvider, explorerModelProvider, operationsModelProvider, settingsProvider, eventBusProvider, mediaSourceProvider, mediaResolverProvider, mediaReaderProvider, notifierProvider, virtualFileStoreProvider);
  }

  public static LocalCopyMoveFileOperationsProcessor newInstance(
      Provider<LocalFileManager> operationsHelperProvider,
      Provider<WebDavFileManager> queueProvider, Provider<VirtualFileManager> databaseProvider,
      Provider<ContentFileManager> deviceProvider,
      Provider<FileExplorerModel> explorerModelProvider,
      Provider<FileOperationsModel> operationsModelProvider,
      Provider<StorageAccessManager> settingsProvider,
      Provider<FileNameConflictsManager> eventBusProvider,
      Provider<FileChangesInteractor> mediaSourceProvider,
      Provider<FileStateInteractor> mediaResolverProvider,
      Provider<FileBrowsingInteractor> mediaReaderProvider,
      Provider<VirtualLoaderInteractor> notifierProvider,
      Provider<VirtualFileDao> virtualFileStoreProvider) {
    // Built empty first, and every setter below must run before the processor is used; providers
    // are asked for values in the order of these calls.
    LocalCopyMoveFileOperationsProcessor instance = new LocalCopyMoveFileOperationsProcessor();
    FileOperationProcessorMembersInjector.setLocalSource(instance, operationsHelperProvider.get());
    FileOperationProcessorMembersInjector.setRemoteSource(instance, queueProvider.get());
    FileOperationProcessorMembersInjector.setCacheDatabase(instance, databaseProvider.get());
    FileOperationProcessorMembersInjector.setLocalCacheSource(instance, deviceProvider.get());
    FileOperationProcessorMembersInjector.setExplorerModel(instance, explorerModelProvider.get());
    FileOperationProcessorMembersInjector.setOperationsModel(instance, operationsModelProvider.get());
    FileOperationProcessorMembersInjector.setOperationStore(instance, settingsProvider.get());
    FileOperationProcessorMembersInjector.setFileChangeNotifier(instance, eventBusProvider.get());
    FileOperationProcessorMembersInjector.setPreprocessSettings(instance, mediaSourceProvider.get());
    FileOperationProcessorMembersInjector.setSessionStore(instance, mediaResolverProvider.get());
    FileOperationProcessorMembersInjector.setPathSettings(instance, mediaReaderProvider.get());
    BaseCopyMoveProcessorMembersInjector.setVirtualFiles(instance, notifierProvider.get());
    // The only dependency declared in the processor class itself; its injector writes the
    // package-private field directly.
    VirtualFileStoreInjector.injectVirtualFileStore(instance, virtualFileStoreProvider.get());
    return instance;
  }

  @Override
  public LocalCopyMoveFileOperationsProcessor get() {
    // Passes the stored providers on, so each get() builds a new processor with freshly resolved
    // dependencies.
    return newInstance(operationsHelperProvider, queueProvider, databaseProvider, deviceProvider, explorerModelProvider, operationsModelProvider, settingsProvider, eventBusProvider, mediaSourceProvider, mediaResolverProvider, mediaReaderProvider, notifierProvider, virtualFileStoreProvider);
  }
}
