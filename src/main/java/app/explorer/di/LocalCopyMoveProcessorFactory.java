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

/**
 * A factory that creates instances of {@link LocalCopyMoveFileOperationsProcessor}.
 */
public final class LocalCopyMoveProcessorFactory implements qk.b_2<LocalCopyMoveFileOperationsProcessor> {

  /**
   * Fields are tied to setters by their position in newInstance, not by name. For example,
   * queueProvider supplies the WebDavFileManager given to setRemoteSource.
   */
  private final gm.a_2<LocalFileManager> operationsHelperProvider;

  private final gm.a_2<WebDavFileManager> queueProvider;

  private final gm.a_2<VirtualFileManager> databaseProvider;

  private final gm.a_2<ContentFileManager> deviceProvider;

  private final gm.a_2<FileExplorerModel> explorerModelProvider;

  private final gm.a_2<FileOperationsModel> operationsModelProvider;

  private final gm.a_2<StorageAccessManager> settingsProvider;

  private final gm.a_2<FileNameConflictsManager> eventBusProvider;

  private final gm.a_2<FileChangesInteractor> mediaSourceProvider;

  private final gm.a_2<FileStateInteractor> mediaResolverProvider;

  private final gm.a_2<FileBrowsingInteractor> mediaReaderProvider;

  private final gm.a_2<VirtualLoaderInteractor> notifierProvider;

  private final gm.a_2<VirtualFileDao> virtualFileStoreProvider;

  /**
   * Only stores the sources, and nothing is obtained from them until get() or newInstance runs.
   */
  public LocalCopyMoveProcessorFactory(gm.a_2<LocalFileManager> operationsHelperProvider,
      gm.a_2<WebDavFileManager> queueProvider,
      gm.a_2<VirtualFileManager> databaseProvider,
      gm.a_2<ContentFileManager> deviceProvider,
      gm.a_2<FileExplorerModel> explorerModelProvider,
      gm.a_2<FileOperationsModel> operationsModelProvider,
      gm.a_2<StorageAccessManager> settingsProvider,
      gm.a_2<FileNameConflictsManager> eventBusProvider,
      gm.a_2<FileChangesInteractor> mediaSourceProvider,
      gm.a_2<FileStateInteractor> mediaResolverProvider,
      gm.a_2<FileBrowsingInteractor> mediaReaderProvider,
      gm.a_2<VirtualLoaderInteractor> notifierProvider,
      gm.a_2<VirtualFileDao> virtualFileStoreProvider) {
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

  /**
   * Static creation helper that does the same as the constructor.
   */
  public static LocalCopyMoveProcessorFactory create(gm.a_2<LocalFileManager> operationsHelperProvider,
      gm.a_2<WebDavFileManager> queueProvider,
      gm.a_2<VirtualFileManager> databaseProvider,
      gm.a_2<ContentFileManager> deviceProvider,
      gm.a_2<FileExplorerModel> explorerModelProvider,
      gm.a_2<FileOperationsModel> operationsModelProvider,
      gm.a_2<StorageAccessManager> settingsProvider,
      gm.a_2<FileNameConflictsManager> eventBusProvider,
      gm.a_2<FileChangesInteractor> mediaSourceProvider,
      gm.a_2<FileStateInteractor> mediaResolverProvider,
      gm.a_2<FileBrowsingInteractor> mediaReaderProvider,
      gm.a_2<VirtualLoaderInteractor> notifierProvider,
      gm.a_2<VirtualFileDao> virtualFileStoreProvider) {
    return new LocalCopyMoveProcessorFactory(operationsHelperProvider, queueProvider, databaseProvider, deviceProvider, explorerModelProvider, operationsModelProvider, settingsProvider, eventBusProvider, mediaSourceProvider, mediaResolverProvider, mediaReaderProvider, notifierProvider, virtualFileStoreProvider);
  }

  /**
   * Builds a new processor on every call and fills every injected member from one get() per
   * source. Whether the members are shared between processors depends on what each get() returns.
   */
  public static LocalCopyMoveFileOperationsProcessor newInstance(
      gm.a_2<LocalFileManager> operationsHelperProvider,
      gm.a_2<WebDavFileManager> queueProvider, gm.a_2<VirtualFileManager> databaseProvider,
      gm.a_2<ContentFileManager> deviceProvider,
      gm.a_2<FileExplorerModel> explorerModelProvider,
      gm.a_2<FileOperationsModel> operationsModelProvider,
      gm.a_2<StorageAccessManager> settingsProvider,
      gm.a_2<FileNameConflictsManager> eventBusProvider,
      gm.a_2<FileChangesInteractor> mediaSourceProvider,
      gm.a_2<FileStateInteractor> mediaResolverProvider,
      gm.a_2<FileBrowsingInteractor> mediaReaderProvider,
      gm.a_2<VirtualLoaderInteractor> notifierProvider,
      gm.a_2<VirtualFileDao> virtualFileStoreProvider) {
    // The processor is constructed first and then injected, because it has a no-argument
    // constructor and needs every setter below before use.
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
    // The virtual loader goes through the base copy/move injector rather than the general
    // processor one.
    BaseCopyMoveProcessorMembersInjector.setVirtualFiles(instance, notifierProvider.get());
    // removeSourceItem uses this store, so it must be set before any move runs.
    VirtualFileStoreInjector.injectVirtualFileStore(instance, virtualFileStoreProvider.get());
    return instance;
  }

  /**
   * Each call returns a new processor.
   */
  @Override
  public LocalCopyMoveFileOperationsProcessor get() {
    return newInstance(operationsHelperProvider, queueProvider, databaseProvider, deviceProvider, explorerModelProvider, operationsModelProvider, settingsProvider, eventBusProvider, mediaSourceProvider, mediaResolverProvider, mediaReaderProvider, notifierProvider, virtualFileStoreProvider);
  }
}
