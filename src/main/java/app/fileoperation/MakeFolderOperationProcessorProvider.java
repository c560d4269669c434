package app.fileoperation;

import com.selnobex.eagle_eye.app.data.database.VirtualFileManager;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;

import app.explorer.di.ContentFileManager;
import app.explorer.di.LocalFileManager;

import app.explorer.FileBrowsingInteractor;
import app.explorer.FileChangesInteractor;
import app.explorer.FileStateInteractor;

import gm.a_2;

import app.manager.FileNameConflictsManager;
import app.manager.StorageAccessManager;

import qk.b_2;

import app.webdav.WebDavFileManager;

/**
 * Builds a MakeFolderOperationProcessor. It uses the same eleven dependencies as the delete
 * provider, minus the VirtualFileDao.
 */
public final class MakeFolderOperationProcessorProvider
    implements b_2<MakeFolderOperationProcessor> {
  private final a_2<LocalFileManager> create;

  private final a_2<WebDavFileManager> fileSystem;

  private final a_2<VirtualFileManager> database;

  private final a_2<ContentFileManager> settings;

  private final a_2<FileExplorerModel> explorerModel;

  private final a_2<FileOperationsModel> operationsModel;

  private final a_2<StorageAccessManager> notifier;

  private final a_2<FileNameConflictsManager> taskScheduler;

  private final a_2<FileChangesInteractor> processorRegistry;

  private final a_2<FileStateInteractor> conflictResolver;

  private final a_2<FileBrowsingInteractor> operationLogger;

  /**
   * Only stores the arguments. None is read until get() runs.
   */
  public MakeFolderOperationProcessorProvider(a_2<LocalFileManager> create,
      a_2<WebDavFileManager> fileSystem, a_2<VirtualFileManager> database,
      a_2<ContentFileManager> settings, a_2<FileExplorerModel> explorerModel,
      a_2<FileOperationsModel> operationsModel, a_2<StorageAccessManager> notifier,
      a_2<FileNameConflictsManager> taskScheduler,
      a_2<FileChangesInteractor> processorRegistry,
      a_2<FileStateInteractor> conflictResolver,
      a_2<FileBrowsingInteractor> operationLogger) {
    this.create = create;
    this.fileSystem = fileSystem;
    this.database = database;
    this.settings = settings;
    this.explorerModel = explorerModel;
    this.operationsModel = operationsModel;
    this.notifier = notifier;
    this.taskScheduler = taskScheduler;
    this.processorRegistry = processorRegistry;
    this.conflictResolver = conflictResolver;
    this.operationLogger = operationLogger;
  }

  /**
   * Every call builds a new processor instance.
   */
  @Override public MakeFolderOperationProcessor get() {
    return provideProcessor(create, fileSystem, database, settings, explorerModel, operationsModel, notifier, taskScheduler, processorRegistry, conflictResolver, operationLogger);
  }

  /**
   * Static factory. It takes the same parameters, in the same order, as the constructor.
   */
  public static MakeFolderOperationProcessorProvider create(
      a_2<LocalFileManager> create, a_2<WebDavFileManager> fileSystem,
      a_2<VirtualFileManager> database, a_2<ContentFileManager> settings,
      a_2<FileExplorerModel> explorerModel, a_2<FileOperationsModel> operationsModel,
      a_2<StorageAccessManager> notifier,
      a_2<FileNameConflictsManager> taskScheduler,
      a_2<FileChangesInteractor> processorRegistry,
      a_2<FileStateInteractor> conflictResolver,
      a_2<FileBrowsingInteractor> operationLogger) {
    return new MakeFolderOperationProcessorProvider(create, fileSystem, database, settings, explorerModel, operationsModel, notifier, taskScheduler, processorRegistry, conflictResolver, operationLogger);
  }

  /**
   * Each dependency reaches its setter by position, not by name. For example, processorRegistry
   * feeds setPreprocessSettings and operationLogger feeds setPathSettings. The processor later
   * uses fileChangeNotifier for name resolution and preprocessSettings for notifications, so keep
   * these pairings intact.
   */
  public static MakeFolderOperationProcessor provideProcessor(
      a_2<LocalFileManager> create, a_2<WebDavFileManager> fileSystem,
      a_2<VirtualFileManager> database, a_2<ContentFileManager> settings,
      a_2<FileExplorerModel> explorerModel, a_2<FileOperationsModel> operationsModel,
      a_2<StorageAccessManager> notifier,
      a_2<FileNameConflictsManager> taskScheduler,
      a_2<FileChangesInteractor> processorRegistry,
      a_2<FileStateInteractor> conflictResolver,
      a_2<FileBrowsingInteractor> operationLogger) {
    MakeFolderOperationProcessor instance = new MakeFolderOperationProcessor();
    FileOperationProcessorMembersInjector.setLocalSource(instance, create.get());
    FileOperationProcessorMembersInjector.setRemoteSource(instance, fileSystem.get());
    FileOperationProcessorMembersInjector.setCacheDatabase(instance, database.get());
    FileOperationProcessorMembersInjector.setLocalCacheSource(instance, settings.get());
    FileOperationProcessorMembersInjector.setExplorerModel(instance, explorerModel.get());
    FileOperationProcessorMembersInjector.setOperationsModel(instance, operationsModel.get());
    FileOperationProcessorMembersInjector.setOperationStore(instance, notifier.get());
    FileOperationProcessorMembersInjector.setFileChangeNotifier(instance, taskScheduler.get());
    FileOperationProcessorMembersInjector.setPreprocessSettings(instance, processorRegistry.get());
    FileOperationProcessorMembersInjector.setSessionStore(instance, conflictResolver.get());
    FileOperationProcessorMembersInjector.setPathSettings(instance, operationLogger.get());
    // No virtualFileRemover is injected here, unlike the delete provider.
    return instance;
  }
}
