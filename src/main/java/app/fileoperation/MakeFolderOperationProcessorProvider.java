/*
 * Builds MakeFolderOperationProcessor instances for Dagger-style injection. The constructor stores
 * eleven providers, and get() hands them to the static provideProcessor. That method creates a new
 * processor, calls get() on each provider and writes the results in through
 * FileOperationProcessorMembersInjector. Each request therefore returns a separate processor with
 * freshly requested dependencies.
 */
package app.fileoperation;

import com.selnobex.eagle_eye.app.data.database.VirtualFileManager;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;

import app.explorer.di.ContentFileManager;
import app.explorer.di.LocalFileManager;

import app.explorer.FileBrowsingInteractor;
import app.explorer.FileChangesInteractor;
import app.explorer.FileStateInteractor;


import app.manager.FileNameConflictsManager;
import app.manager.StorageAccessManager;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.webdav.WebDavFileManager;

/**
 * Unlike FileOperationProcessorProvider, this factory has no VirtualFileDao provider, so the
 * instance gets only the setters from FileOperationProcessorMembersInjector.
 */
public final class MakeFolderOperationProcessorProvider
    implements Factory<MakeFolderOperationProcessor> {
  /**
   * Field names do not describe their types and matching is by type: this LocalFileManager
   * provider feeds setLocalSource, and fileSystem's WebDavFileManager feeds setRemoteSource.
   */
  private final Provider<LocalFileManager> create;

  private final Provider<WebDavFileManager> fileSystem;

  private final Provider<VirtualFileManager> database;

  private final Provider<ContentFileManager> settings;

  private final Provider<FileExplorerModel> explorerModel;

  private final Provider<FileOperationsModel> operationsModel;

  /**
   * Provides the StorageAccessManager that provideProcessor stores with setOperationStore.
   */
  private final Provider<StorageAccessManager> notifier;

  /**
   * Provides the FileNameConflictsManager that is set as fileChangeNotifier, which the processor
   * uses for resolveRenameConflict.
   */
  private final Provider<FileNameConflictsManager> taskScheduler;

  /**
   * Provides the FileChangesInteractor that is set as preprocessSettings, which receives
   * notifyFileAdded and notifyFolderCreated.
   */
  private final Provider<FileChangesInteractor> processorRegistry;

  private final Provider<FileStateInteractor> conflictResolver;

  private final Provider<FileBrowsingInteractor> operationLogger;

  /**
   * Stores the providers without calling them, so no dependency is requested until a processor is
   * built.
   */
  public MakeFolderOperationProcessorProvider(Provider<LocalFileManager> create,
      Provider<WebDavFileManager> fileSystem, Provider<VirtualFileManager> database,
      Provider<ContentFileManager> settings, Provider<FileExplorerModel> explorerModel,
      Provider<FileOperationsModel> operationsModel, Provider<StorageAccessManager> notifier,
      Provider<FileNameConflictsManager> taskScheduler,
      Provider<FileChangesInteractor> processorRegistry,
      Provider<FileStateInteractor> conflictResolver,
      Provider<FileBrowsingInteractor> operationLogger) {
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
   * Each call builds a new processor; nothing is cached between calls.
   */
  @Override public MakeFolderOperationProcessor get() {
    return provideProcessor(create, fileSystem, database, settings, explorerModel, operationsModel, notifier, taskScheduler, processorRegistry, conflictResolver, operationLogger);
  }

  /**
   * Static factory that only wraps the constructor, using the same argument order.
   */
  public static MakeFolderOperationProcessorProvider create(
      Provider<LocalFileManager> create, Provider<WebDavFileManager> fileSystem,
      Provider<VirtualFileManager> database, Provider<ContentFileManager> settings,
      Provider<FileExplorerModel> explorerModel, Provider<FileOperationsModel> operationsModel,
      Provider<StorageAccessManager> notifier,
      Provider<FileNameConflictsManager> taskScheduler,
      Provider<FileChangesInteractor> processorRegistry,
      Provider<FileStateInteractor> conflictResolver,
      Provider<FileBrowsingInteractor> operationLogger) {
    return new MakeFolderOperationProcessorProvider(create, fileSystem, database, settings, explorerModel, operationsModel, notifier, taskScheduler, processorRegistry, conflictResolver, operationLogger);
  }

  /**
   * Usable without a factory instance; every provider is called exactly once per invocation, in
   * parameter order.
   */
  public static MakeFolderOperationProcessor provideProcessor(
      Provider<LocalFileManager> create, Provider<WebDavFileManager> fileSystem,
      Provider<VirtualFileManager> database, Provider<ContentFileManager> settings,
      Provider<FileExplorerModel> explorerModel, Provider<FileOperationsModel> operationsModel,
      Provider<StorageAccessManager> notifier,
      Provider<FileNameConflictsManager> taskScheduler,
      Provider<FileChangesInteractor> processorRegistry,
      Provider<FileStateInteractor> conflictResolver,
      Provider<FileBrowsingInteractor> operationLogger) {
    // The processor's constructor has package access, so this factory has to be in the same
    // package.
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
    // conflictResolver's FileStateInteractor becomes sessionStore here, and operationLogger's
    // FileBrowsingInteractor becomes pathSettings on the next line.
    FileOperationProcessorMembersInjector.setSessionStore(instance, conflictResolver.get());
    FileOperationProcessorMembersInjector.setPathSettings(instance, operationLogger.get());
    // The processor is returned only after all eleven setters have run.
    return instance;
  }
}
