/*
 * Builds WebdavCopyMoveFileOperationProcessor instances for dependency injection with dagger.
 * Twelve Provider values are stored; get() creates a fresh processor and fills each member through
 * static setter helpers, one get() per Provider.
 */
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


import app.manager.FileNameConflictsManager;
import app.manager.StorageAccessManager;

import app.fenbelor.VirtualLoaderInteractor;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class WebdavCopyMoveFileOperationProcessorFactory implements Factory<WebdavCopyMoveFileOperationProcessor> {
  /**
   * Field names do not match the provided types; injectProcessor pairs each one with its setter,
   * e.g. settingsProvider feeds setRemoteSource and storageProvider feeds setFileChangeNotifier.
   */
  private final Provider<LocalFileManager> hostProvider;

  private final Provider<WebDavFileManager> settingsProvider;

  private final Provider<VirtualFileManager> databaseProvider;

  private final Provider<ContentFileManager> cacheProvider;

  private final Provider<FileExplorerModel> explorerModelProvider;

  private final Provider<FileOperationsModel> operationsModelProvider;

  private final Provider<StorageAccessManager> fileSystemProvider;

  private final Provider<FileNameConflictsManager> storageProvider;

  private final Provider<FileChangesInteractor> sourceProvider;

  private final Provider<FileStateInteractor> sinkProvider;

  private final Provider<FileBrowsingInteractor> cloudProvider;

  private final Provider<VirtualLoaderInteractor> httpClientProvider;

  /**
   * Stores the twelve Provider values without calling them; get() is first called when a processor is
   * built.
   */
  public WebdavCopyMoveFileOperationProcessorFactory(Provider<LocalFileManager> hostProvider, Provider<WebDavFileManager> settingsProvider,
      Provider<VirtualFileManager> databaseProvider, Provider<ContentFileManager> cacheProvider,
      Provider<FileExplorerModel> explorerModelProvider, Provider<FileOperationsModel> operationsModelProvider,
      Provider<StorageAccessManager> fileSystemProvider, Provider<FileNameConflictsManager> storageProvider,
      Provider<FileChangesInteractor> sourceProvider, Provider<FileStateInteractor> sinkProvider,
      Provider<FileBrowsingInteractor> cloudProvider, Provider<VirtualLoaderInteractor> httpClientProvider) {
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
   * Static entry point that only calls the constructor; no Provider is asked for a value here.
   */
  public static WebdavCopyMoveFileOperationProcessorFactory create(Provider<LocalFileManager> hostProvider,
      Provider<WebDavFileManager> settingsProvider, Provider<VirtualFileManager> databaseProvider,
      Provider<ContentFileManager> cacheProvider, Provider<FileExplorerModel> explorerModelProvider,
      Provider<FileOperationsModel> operationsModelProvider, Provider<StorageAccessManager> fileSystemProvider,
      Provider<FileNameConflictsManager> storageProvider, Provider<FileChangesInteractor> sourceProvider,
      Provider<FileStateInteractor> sinkProvider, Provider<FileBrowsingInteractor> cloudProvider,
      Provider<VirtualLoaderInteractor> httpClientProvider) {
    return new WebdavCopyMoveFileOperationProcessorFactory(hostProvider, settingsProvider, databaseProvider, cacheProvider, explorerModelProvider, operationsModelProvider, fileSystemProvider, storageProvider, sourceProvider, sinkProvider, cloudProvider, httpClientProvider);
  }

  /**
   * Constructs, then sets each member from a fresh get() on its Provider. The processor must not be
   * used before this returns. A member set by more than one setter would keep the last value.
   */
  public static WebdavCopyMoveFileOperationProcessor injectProcessor(Provider<LocalFileManager> hostProvider,
      Provider<WebDavFileManager> settingsProvider, Provider<VirtualFileManager> databaseProvider,
      Provider<ContentFileManager> cacheProvider, Provider<FileExplorerModel> explorerModelProvider,
      Provider<FileOperationsModel> operationsModelProvider, Provider<StorageAccessManager> fileSystemProvider,
      Provider<FileNameConflictsManager> storageProvider, Provider<FileChangesInteractor> sourceProvider,
      Provider<FileStateInteractor> sinkProvider, Provider<FileBrowsingInteractor> cloudProvider,
      Provider<VirtualLoaderInteractor> httpClientProvider) {
    WebdavCopyMoveFileOperationProcessor instance = new WebdavCopyMoveFileOperationProcessor();
    FileOperationProcessorMembersInjector.setLocalSource(instance, hostProvider.get());
    // This value becomes remoteSource, which the processor uses for every listing, copy, move,
    // size query and remove.
    FileOperationProcessorMembersInjector.setRemoteSource(instance, settingsProvider.get());
    FileOperationProcessorMembersInjector.setCacheDatabase(instance, databaseProvider.get());
    FileOperationProcessorMembersInjector.setLocalCacheSource(instance, cacheProvider.get());
    FileOperationProcessorMembersInjector.setExplorerModel(instance, explorerModelProvider.get());
    FileOperationProcessorMembersInjector.setOperationsModel(instance, operationsModelProvider.get());
    FileOperationProcessorMembersInjector.setOperationStore(instance, fileSystemProvider.get());
    // Sets fileChangeNotifier, whose resolveMergeName decides target names and may signal a
    // skipped conflict.
    FileOperationProcessorMembersInjector.setFileChangeNotifier(instance, storageProvider.get());
    // Sets preprocessSettings, the value the processor tells about folders it creates and sources
    // it removes.
    FileOperationProcessorMembersInjector.setPreprocessSettings(instance, sourceProvider.get());
    // Sets sessionStore, which the processor calls to mark a destination folder as in use while
    // its children are processed.
    FileOperationProcessorMembersInjector.setSessionStore(instance, sinkProvider.get());
    FileOperationProcessorMembersInjector.setPathSettings(instance, cloudProvider.get());
    // The only member set through the copy/move base class's injector rather than the generic
    // processor injector.
    BaseCopyMoveProcessorMembersInjector.setVirtualFiles(instance, httpClientProvider.get());
    return instance;
  }

  @Override
  public WebdavCopyMoveFileOperationProcessor get() {
    // Nothing is cached: every call creates a new processor and asks every Provider again.
    return injectProcessor(hostProvider, settingsProvider, databaseProvider, cacheProvider, explorerModelProvider, operationsModelProvider, fileSystemProvider, storageProvider, sourceProvider, sinkProvider, cloudProvider, httpClientProvider);
  }
}
