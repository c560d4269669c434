/*
 * Dagger factory that builds FileCopyTask, which must extend BaseCopyMoveFileOperationProcessor
 * since setVirtualFiles accepts it. The task is created with no arguments and then filled by field
 * injection through the two members injectors. Each get() builds a fresh task and calls every
 * provider once. Tasks therefore never share currentOperationId, cancelled or their scheduler, so
 * the busy check in acquireOperation only guards within one instance.
 */
package app.fileoperation;

import com.selnobex.eagle_eye.app.data.database.VirtualFileManager;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;

import app.explorer.FileBrowsingInteractor;
import app.explorer.FileChangesInteractor;
import app.explorer.FileStateInteractor;
import app.explorer.di.ContentFileManager;
import app.explorer.di.LocalFileManager;
import app.fenbelor.VirtualLoaderInteractor;
import app.manager.FileNameConflictsManager;
import app.manager.StorageAccessManager;
import app.webdav.WebDavFileManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CopyMoveProcessorFactory implements Factory<FileCopyTask> {
  private final Provider<LocalFileManager> localFileManagerProvider;

  private final Provider<WebDavFileManager> webDavFileManagerProvider;

  private final Provider<VirtualFileManager> virtualFileManagerProvider;

  private final Provider<ContentFileManager> contentFileManagerProvider;

  private final Provider<FileExplorerModel> explorerModelProvider;

  private final Provider<FileOperationsModel> operationsModelProvider;

  private final Provider<StorageAccessManager> storageAccessManagerProvider;

  private final Provider<FileNameConflictsManager> fileNameConflictsManagerProvider;

  private final Provider<FileChangesInteractor> fileChangesInteractorProvider;

  private final Provider<FileStateInteractor> fileStateInteractorProvider;

  private final Provider<FileBrowsingInteractor> fileBrowsingInteractorProvider;

  private final Provider<VirtualLoaderInteractor> virtualLoaderInteractorProvider;

  public CopyMoveProcessorFactory(
      Provider<LocalFileManager> localFileManagerProvider,
      Provider<WebDavFileManager> webDavFileManagerProvider,
      Provider<VirtualFileManager> virtualFileManagerProvider,
      Provider<ContentFileManager> contentFileManagerProvider,
      Provider<FileExplorerModel> explorerModelProvider,
      Provider<FileOperationsModel> operationsModelProvider,
      Provider<StorageAccessManager> storageAccessManagerProvider,
      Provider<FileNameConflictsManager> fileNameConflictsManagerProvider,
      Provider<FileChangesInteractor> fileChangesInteractorProvider,
      Provider<FileStateInteractor> fileStateInteractorProvider,
      Provider<FileBrowsingInteractor> fileBrowsingInteractorProvider,
      Provider<VirtualLoaderInteractor> virtualLoaderInteractorProvider) {
    this.localFileManagerProvider = localFileManagerProvider;
    this.webDavFileManagerProvider = webDavFileManagerProvider;
    this.virtualFileManagerProvider = virtualFileManagerProvider;
    this.contentFileManagerProvider = contentFileManagerProvider;
    this.explorerModelProvider = explorerModelProvider;
    this.operationsModelProvider = operationsModelProvider;
    this.storageAccessManagerProvider = storageAccessManagerProvider;
    this.fileNameConflictsManagerProvider = fileNameConflictsManagerProvider;
    this.fileChangesInteractorProvider = fileChangesInteractorProvider;
    this.fileStateInteractorProvider = fileStateInteractorProvider;
    this.fileBrowsingInteractorProvider = fileBrowsingInteractorProvider;
    this.virtualLoaderInteractorProvider = virtualLoaderInteractorProvider;
  }

  public static CopyMoveProcessorFactory create(
      Provider<LocalFileManager> localFileManagerProvider,
      Provider<WebDavFileManager> webDavFileManagerProvider,
      Provider<VirtualFileManager> virtualFileManagerProvider,
      Provider<ContentFileManager> contentFileManagerProvider,
      Provider<FileExplorerModel> explorerModelProvider,
      Provider<FileOperationsModel> operationsModelProvider,
      Provider<StorageAccessManager> storageAccessManagerProvider,
      Provider<FileNameConflictsManager> fileNameConflictsManagerProvider,
      Provider<FileChangesInteractor> fileChangesInteractorProvider,
      Provider<FileStateInteractor> fileStateInteractorProvider,
      Provider<FileBrowsingInteractor> fileBrowsingInteractorProvider,
      Provider<VirtualLoaderInteractor> virtualLoaderInteractorProvider) {
    return new CopyMoveProcessorFactory(localFileManagerProvider, webDavFileManagerProvider, virtualFileManagerProvider, contentFileManagerProvider, explorerModelProvider, operationsModelProvider, storageAccessManagerProvider, fileNameConflictsManagerProvider, fileChangesInteractorProvider, fileStateInteractorProvider, fileBrowsingInteractorProvider, virtualLoaderInteractorProvider);
  }

  public static FileCopyTask createProcessor(
      Provider<LocalFileManager> localFileManagerProvider,
      Provider<WebDavFileManager> webDavFileManagerProvider,
      Provider<VirtualFileManager> virtualFileManagerProvider,
      Provider<ContentFileManager> contentFileManagerProvider,
      Provider<FileExplorerModel> explorerModelProvider,
      Provider<FileOperationsModel> operationsModelProvider,
      Provider<StorageAccessManager> storageAccessManagerProvider,
      Provider<FileNameConflictsManager> fileNameConflictsManagerProvider,
      Provider<FileChangesInteractor> fileChangesInteractorProvider,
      Provider<FileStateInteractor> fileStateInteractorProvider,
      Provider<FileBrowsingInteractor> fileBrowsingInteractorProvider,
      Provider<VirtualLoaderInteractor> virtualLoaderInteractorProvider) {
    // All dependency fields are null until the setters below run, so nothing may use the task
    // before this method returns.
    FileCopyTask instance = new FileCopyTask();
    // localSource is what resolveSource returns for LOCAL when forceCache is false.
    FileOperationProcessorMembersInjector.setLocalSource(instance, localFileManagerProvider.get());
    // remoteSource is returned for every source type other than LOCAL and VIRTUAL.
    FileOperationProcessorMembersInjector.setRemoteSource(instance, webDavFileManagerProvider.get());
    // cacheDatabase serves VIRTUAL sources.
    FileOperationProcessorMembersInjector.setCacheDatabase(instance, virtualFileManagerProvider.get());
    // localCacheSource serves LOCAL sources only when forceCache is true.
    FileOperationProcessorMembersInjector.setLocalCacheSource(instance, contentFileManagerProvider.get());
    // createItemObservable reads the current folder from explorerModel to decide on a refresh.
    FileOperationProcessorMembersInjector.setExplorerModel(instance, explorerModelProvider.get());
    // prepareOperation propagates the EXECUTING state through operationsModel.
    FileOperationProcessorMembersInjector.setOperationsModel(instance, operationsModelProvider.get());
    // StorageAccessManager becomes operationStore, whose createModifyCompletable starts every copy
    // or move.
    FileOperationProcessorMembersInjector.setOperationStore(instance, storageAccessManagerProvider.get());
    // FileNameConflictsManager is stored under the field name fileChangeNotifier.
    FileOperationProcessorMembersInjector.setFileChangeNotifier(instance, fileNameConflictsManagerProvider.get());
    // FileChangesInteractor becomes preprocessSettings, which the delete processor notifies after
    // each removal.
    FileOperationProcessorMembersInjector.setPreprocessSettings(instance, fileChangesInteractorProvider.get());
    // FileStateInteractor is stored as sessionStore.
    FileOperationProcessorMembersInjector.setSessionStore(instance, fileStateInteractorProvider.get());
    // FileBrowsingInteractor becomes pathSettings, whose refreshSilently runs after a copy or move
    // touches the viewed folder.
    FileOperationProcessorMembersInjector.setPathSettings(instance, fileBrowsingInteractorProvider.get());
    // Needed by updateVirtualFiles after every run; it would otherwise dereference null.
    BaseCopyMoveProcessorMembersInjector.setVirtualFiles(instance, virtualLoaderInteractorProvider.get());
    return instance;
  }

  @Override
  public FileCopyTask get() {
    return createProcessor(localFileManagerProvider, webDavFileManagerProvider, virtualFileManagerProvider, contentFileManagerProvider, explorerModelProvider, operationsModelProvider, storageAccessManagerProvider, fileNameConflictsManagerProvider, fileChangesInteractorProvider, fileStateInteractorProvider, fileBrowsingInteractorProvider, virtualLoaderInteractorProvider);
  }
}
