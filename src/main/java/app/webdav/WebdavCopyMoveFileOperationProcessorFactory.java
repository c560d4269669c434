package app.webdav;

import com.selnobex.eagle_eye.app.data.database.VirtualFileManager;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;

import app.explorer.di.ContentFileManager;
import app.explorer.di.LocalFileManager;

import app.explorer.FileBrowsingInteractor;
import app.explorer.FileChangesInteractor;
import app.explorer.FileStateInteractor;

import app.fileoperation.BaseCopyMoveProcessorMembersInjector;
import app.fileoperation.FileOperationProcessorMembersInjector;

import gm.a_2;

import app.manager.FileNameConflictsManager;
import app.manager.StorageAccessManager;

import app.fenbelor.VirtualLoaderInteractor;

import qk.b_2;

/**
 * Builds a new processor on every get(). Field names do not match what they supply. hostProvider
 * gives the local source, settingsProvider the remote WebDAV source, and storageProvider the
 * file-change notifier.
 */
public final class WebdavCopyMoveFileOperationProcessorFactory implements b_2<WebdavCopyMoveFileOperationProcessor> {
  private final a_2<LocalFileManager> hostProvider;

  private final a_2<WebDavFileManager> settingsProvider;

  private final a_2<VirtualFileManager> databaseProvider;

  private final a_2<ContentFileManager> cacheProvider;

  private final a_2<FileExplorerModel> explorerModelProvider;

  private final a_2<FileOperationsModel> operationsModelProvider;

  private final a_2<StorageAccessManager> fileSystemProvider;

  private final a_2<FileNameConflictsManager> storageProvider;

  private final a_2<FileChangesInteractor> sourceProvider;

  private final a_2<FileStateInteractor> sinkProvider;

  private final a_2<FileBrowsingInteractor> cloudProvider;

  private final a_2<VirtualLoaderInteractor> httpClientProvider;

  /**
   * Stores the twelve a_2 values without calling them; get() is first called when a processor is
   * built.
   */
  public WebdavCopyMoveFileOperationProcessorFactory(a_2<LocalFileManager> hostProvider, a_2<WebDavFileManager> settingsProvider,
      a_2<VirtualFileManager> databaseProvider, a_2<ContentFileManager> cacheProvider,
      a_2<FileExplorerModel> explorerModelProvider, a_2<FileOperationsModel> operationsModelProvider,
      a_2<StorageAccessManager> fileSystemProvider, a_2<FileNameConflictsManager> storageProvider,
      a_2<FileChangesInteractor> sourceProvider, a_2<FileStateInteractor> sinkProvider,
      a_2<FileBrowsingInteractor> cloudProvider, a_2<VirtualLoaderInteractor> httpClientProvider) {
    this.hostProvider = hostProvider;
    this.settingsProvider = settingsProvider;
    this.databaseProvider = databaseProvider;
    this.cacheProvider = cacheProvider;
    this.explorerModelProvider = explorerModelProvider;
    this.operationsModelProvider = operationsModelProvider;
    this.fileSystemProvider = fileSystemProvider;
    this.storageProvider = storageProvider;
    this.sourceProvider = sourceProvider;
    this.sinkProvider = sinkProvider;
    this.cloudProvider = cloudProvider;
    this.httpClientProvider = httpClientProvider;
  }

  /**
   * Same as the constructor; takes the same parameters in the same order.
   */
  public static WebdavCopyMoveFileOperationProcessorFactory create(a_2<LocalFileManager> hostProvider,
      a_2<WebDavFileManager> settingsProvider, a_2<VirtualFileManager> databaseProvider,
      a_2<ContentFileManager> cacheProvider, a_2<FileExplorerModel> explorerModelProvider,
      a_2<FileOperationsModel> operationsModelProvider, a_2<StorageAccessManager> fileSystemProvider,
      a_2<FileNameConflictsManager> storageProvider, a_2<FileChangesInteractor> sourceProvider,
      a_2<FileStateInteractor> sinkProvider, a_2<FileBrowsingInteractor> cloudProvider,
      a_2<VirtualLoaderInteractor> httpClientProvider) {
    return new WebdavCopyMoveFileOperationProcessorFactory(hostProvider, settingsProvider, databaseProvider, cacheProvider, explorerModelProvider, operationsModelProvider, fileSystemProvider, storageProvider, sourceProvider, sinkProvider, cloudProvider, httpClientProvider);
  }

  /**
   * Constructs, then sets each member from a fresh get() on its a_2. The processor must not be
   * used before this returns. A member set by more than one setter would keep the last value.
   */
  public static WebdavCopyMoveFileOperationProcessor injectProcessor(a_2<LocalFileManager> hostProvider,
      a_2<WebDavFileManager> settingsProvider, a_2<VirtualFileManager> databaseProvider,
      a_2<ContentFileManager> cacheProvider, a_2<FileExplorerModel> explorerModelProvider,
      a_2<FileOperationsModel> operationsModelProvider, a_2<StorageAccessManager> fileSystemProvider,
      a_2<FileNameConflictsManager> storageProvider, a_2<FileChangesInteractor> sourceProvider,
      a_2<FileStateInteractor> sinkProvider, a_2<FileBrowsingInteractor> cloudProvider,
      a_2<VirtualLoaderInteractor> httpClientProvider) {
    WebdavCopyMoveFileOperationProcessor instance = new WebdavCopyMoveFileOperationProcessor();
    FileOperationProcessorMembersInjector.setLocalSource(instance, hostProvider.get());
    FileOperationProcessorMembersInjector.setRemoteSource(instance, settingsProvider.get());
    FileOperationProcessorMembersInjector.setCacheDatabase(instance, databaseProvider.get());
    FileOperationProcessorMembersInjector.setLocalCacheSource(instance, cacheProvider.get());
    FileOperationProcessorMembersInjector.setExplorerModel(instance, explorerModelProvider.get());
    FileOperationProcessorMembersInjector.setOperationsModel(instance, operationsModelProvider.get());
    FileOperationProcessorMembersInjector.setOperationStore(instance, fileSystemProvider.get());
    FileOperationProcessorMembersInjector.setFileChangeNotifier(instance, storageProvider.get());
    FileOperationProcessorMembersInjector.setPreprocessSettings(instance, sourceProvider.get());
    FileOperationProcessorMembersInjector.setSessionStore(instance, sinkProvider.get());
    FileOperationProcessorMembersInjector.setPathSettings(instance, cloudProvider.get());
    // The only member set through the base copy/move injector; the rest go through the general
    // processor injector.
    BaseCopyMoveProcessorMembersInjector.setVirtualFiles(instance, httpClientProvider.get());
    return instance;
  }

  @Override
  public WebdavCopyMoveFileOperationProcessor get() {
    // Nothing is cached: every call creates a new processor and asks every a_2 again.
    return injectProcessor(hostProvider, settingsProvider, databaseProvider, cacheProvider, explorerModelProvider, operationsModelProvider, fileSystemProvider, storageProvider, sourceProvider, sinkProvider, cloudProvider, httpClientProvider);
  }
}
