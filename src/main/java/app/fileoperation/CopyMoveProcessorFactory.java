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

import qk.b_2;

/**
 * Builds FileCopyTask instances from the twelve provider arguments; no provider is read until an
 * instance is made.
 */
public final class CopyMoveProcessorFactory implements b_2<FileCopyTask> {
  private final gm.a_2<LocalFileManager> localFileManagerProvider;

  private final gm.a_2<WebDavFileManager> webDavFileManagerProvider;

  private final gm.a_2<VirtualFileManager> virtualFileManagerProvider;

  private final gm.a_2<ContentFileManager> contentFileManagerProvider;

  private final gm.a_2<FileExplorerModel> explorerModelProvider;

  private final gm.a_2<FileOperationsModel> operationsModelProvider;

  private final gm.a_2<StorageAccessManager> storageAccessManagerProvider;

  private final gm.a_2<FileNameConflictsManager> fileNameConflictsManagerProvider;

  private final gm.a_2<FileChangesInteractor> fileChangesInteractorProvider;

  private final gm.a_2<FileStateInteractor> fileStateInteractorProvider;

  private final gm.a_2<FileBrowsingInteractor> fileBrowsingInteractorProvider;

  private final gm.a_2<VirtualLoaderInteractor> virtualLoaderInteractorProvider;

  /**
   * Stores the providers only; nothing is resolved here.
   */
  public CopyMoveProcessorFactory(
      gm.a_2<LocalFileManager> localFileManagerProvider,
      gm.a_2<WebDavFileManager> webDavFileManagerProvider,
      gm.a_2<VirtualFileManager> virtualFileManagerProvider,
      gm.a_2<ContentFileManager> contentFileManagerProvider,
      gm.a_2<FileExplorerModel> explorerModelProvider,
      gm.a_2<FileOperationsModel> operationsModelProvider,
      gm.a_2<StorageAccessManager> storageAccessManagerProvider,
      gm.a_2<FileNameConflictsManager> fileNameConflictsManagerProvider,
      gm.a_2<FileChangesInteractor> fileChangesInteractorProvider,
      gm.a_2<FileStateInteractor> fileStateInteractorProvider,
      gm.a_2<FileBrowsingInteractor> fileBrowsingInteractorProvider,
      gm.a_2<VirtualLoaderInteractor> virtualLoaderInteractorProvider) {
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

  /**
   * Static entry point with the same effect as the constructor.
   */
  public static CopyMoveProcessorFactory create(
      gm.a_2<LocalFileManager> localFileManagerProvider,
      gm.a_2<WebDavFileManager> webDavFileManagerProvider,
      gm.a_2<VirtualFileManager> virtualFileManagerProvider,
      gm.a_2<ContentFileManager> contentFileManagerProvider,
      gm.a_2<FileExplorerModel> explorerModelProvider,
      gm.a_2<FileOperationsModel> operationsModelProvider,
      gm.a_2<StorageAccessManager> storageAccessManagerProvider,
      gm.a_2<FileNameConflictsManager> fileNameConflictsManagerProvider,
      gm.a_2<FileChangesInteractor> fileChangesInteractorProvider,
      gm.a_2<FileStateInteractor> fileStateInteractorProvider,
      gm.a_2<FileBrowsingInteractor> fileBrowsingInteractorProvider,
      gm.a_2<VirtualLoaderInteractor> virtualLoaderInteractorProvider) {
    return new CopyMoveProcessorFactory(localFileManagerProvider, webDavFileManagerProvider, virtualFileManagerProvider, contentFileManagerProvider, explorerModelProvider, operationsModelProvider, storageAccessManagerProvider, fileNameConflictsManagerProvider, fileChangesInteractorProvider, fileStateInteractorProvider, fileBrowsingInteractorProvider, virtualLoaderInteractorProvider);
  }

  /**
   * Makes a new FileCopyTask and fills its fields; each provider's get() is called once per
   * instance.
   */
  public static FileCopyTask createProcessor(
      gm.a_2<LocalFileManager> localFileManagerProvider,
      gm.a_2<WebDavFileManager> webDavFileManagerProvider,
      gm.a_2<VirtualFileManager> virtualFileManagerProvider,
      gm.a_2<ContentFileManager> contentFileManagerProvider,
      gm.a_2<FileExplorerModel> explorerModelProvider,
      gm.a_2<FileOperationsModel> operationsModelProvider,
      gm.a_2<StorageAccessManager> storageAccessManagerProvider,
      gm.a_2<FileNameConflictsManager> fileNameConflictsManagerProvider,
      gm.a_2<FileChangesInteractor> fileChangesInteractorProvider,
      gm.a_2<FileStateInteractor> fileStateInteractorProvider,
      gm.a_2<FileBrowsingInteractor> fileBrowsingInteractorProvider,
      gm.a_2<VirtualLoaderInteractor> virtualLoaderInteractorProvider) {
    FileCopyTask instance = new FileCopyTask();
    FileOperationProcessorMembersInjector.setLocalSource(instance, localFileManagerProvider.get());
    FileOperationProcessorMembersInjector.setRemoteSource(instance, webDavFileManagerProvider.get());
    FileOperationProcessorMembersInjector.setCacheDatabase(instance, virtualFileManagerProvider.get());
    FileOperationProcessorMembersInjector.setLocalCacheSource(instance, contentFileManagerProvider.get());
    FileOperationProcessorMembersInjector.setExplorerModel(instance, explorerModelProvider.get());
    FileOperationProcessorMembersInjector.setOperationsModel(instance, operationsModelProvider.get());
    FileOperationProcessorMembersInjector.setOperationStore(instance, storageAccessManagerProvider.get());
    // Field names differ from the injected types: the name-conflicts manager becomes
    // fileChangeNotifier, the changes interactor preprocessSettings, the state interactor
    // sessionStore and the browsing interactor pathSettings. Match by type when editing.
    FileOperationProcessorMembersInjector.setFileChangeNotifier(instance, fileNameConflictsManagerProvider.get());
    FileOperationProcessorMembersInjector.setPreprocessSettings(instance, fileChangesInteractorProvider.get());
    FileOperationProcessorMembersInjector.setSessionStore(instance, fileStateInteractorProvider.get());
    FileOperationProcessorMembersInjector.setPathSettings(instance, fileBrowsingInteractorProvider.get());
    // virtualFiles belongs to BaseCopyMoveFileOperationProcessor, so it has its own injector;
    // createItemObservable reads it after every run.
    BaseCopyMoveProcessorMembersInjector.setVirtualFiles(instance, virtualLoaderInteractorProvider.get());
    return instance;
  }

  @Override
  public FileCopyTask get() {
    // Every call builds a separate processor with its own busy slot, cancel flag and single-thread
    // scheduler.
    return createProcessor(localFileManagerProvider, webDavFileManagerProvider, virtualFileManagerProvider, contentFileManagerProvider, explorerModelProvider, operationsModelProvider, storageAccessManagerProvider, fileNameConflictsManagerProvider, fileChangesInteractorProvider, fileStateInteractorProvider, fileBrowsingInteractorProvider, virtualLoaderInteractorProvider);
  }
}
