/*
 * Builds a fully wired DeleteFileOperationProcessor for Dagger-style injection. The factory holds
 * twelve providers, and get() passes them all to the static provideProcessor. That method creates
 * a new processor, asks each provider for a value and writes it into the instance through static
 * setter calls. Every get() call therefore returns a separate processor and calls get() on all
 * twelve providers again.
 */
package app.fileoperation;

import com.selnobex.eagle_eye.app.data.database.VirtualFileManager;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;

import app.dao.VirtualFileDao;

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

public final class FileOperationProcessorProvider implements Factory<DeleteFileOperationProcessor> {
  /**
   * Field names do not follow their types; provideProcessor pairs each provider with a setter by
   * type, so this LocalFileManager provider feeds setLocalSource.
   */
  private final Provider<LocalFileManager> create;

  private final Provider<WebDavFileManager> fileSystem;

  private final Provider<VirtualFileManager> database;

  private final Provider<ContentFileManager> settings;

  private final Provider<FileExplorerModel> explorerModel;

  private final Provider<FileOperationsModel> operationsModel;

  private final Provider<StorageAccessManager> notifier;

  private final Provider<FileNameConflictsManager> taskScheduler;

  private final Provider<FileChangesInteractor> processorRegistry;

  private final Provider<FileStateInteractor> conflictResolver;

  private final Provider<FileBrowsingInteractor> operationLogger;

  /**
   * This is the one provider this factory has beyond MakeFolderOperationProcessorProvider, and its
   * VirtualFileDao goes in through ProcessorMembersInjector rather than the shared setters.
   */
  private final Provider<VirtualFileDao> permissionChecker;

  /**
   * Only stores the providers; nothing is resolved until get(), so dependencies are requested anew
   * for each processor.
   */
  public FileOperationProcessorProvider(Provider<LocalFileManager> create,
      Provider<WebDavFileManager> fileSystem, Provider<VirtualFileManager> database,
      Provider<ContentFileManager> settings, Provider<FileExplorerModel> explorerModel,
      Provider<FileOperationsModel> operationsModel, Provider<StorageAccessManager> notifier,
      Provider<FileNameConflictsManager> taskScheduler,
      Provider<FileChangesInteractor> processorRegistry,
      Provider<FileStateInteractor> conflictResolver,
      Provider<FileBrowsingInteractor> operationLogger,
      Provider<VirtualFileDao> permissionChecker) {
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
    this.permissionChecker = permissionChecker;
  }

  /**
   * Delegates to provideProcessor, which callers can also use directly with their own providers.
   */
  @Override public DeleteFileOperationProcessor get() {
    return provideProcessor(create, fileSystem, database, settings, explorerModel, operationsModel, notifier, taskScheduler, processorRegistry, conflictResolver, operationLogger, permissionChecker);
  }

  /**
   * Static factory that only wraps the constructor, passing the arguments in the same order and
   * keeping them as given.
   */
  public static FileOperationProcessorProvider create(
      Provider<LocalFileManager> create, Provider<WebDavFileManager> fileSystem,
      Provider<VirtualFileManager> database, Provider<ContentFileManager> settings,
      Provider<FileExplorerModel> explorerModel, Provider<FileOperationsModel> operationsModel,
      Provider<StorageAccessManager> notifier,
      Provider<FileNameConflictsManager> taskScheduler,
      Provider<FileChangesInteractor> processorRegistry,
      Provider<FileStateInteractor> conflictResolver,
      Provider<FileBrowsingInteractor> operationLogger,
      Provider<VirtualFileDao> permissionChecker) {
    return new FileOperationProcessorProvider(create, fileSystem, database, settings, explorerModel, operationsModel, notifier, taskScheduler, processorRegistry, conflictResolver, operationLogger, permissionChecker);
  }

  /**
   * Each setter receives the value of the provider whose type it expects; for example, the
   * StorageAccessManager from notifier goes to setOperationStore and the FileNameConflictsManager
   * from taskScheduler goes to setFileChangeNotifier.
   */
  public static DeleteFileOperationProcessor provideProcessor(
      Provider<LocalFileManager> create, Provider<WebDavFileManager> fileSystem,
      Provider<VirtualFileManager> database, Provider<ContentFileManager> settings,
      Provider<FileExplorerModel> explorerModel, Provider<FileOperationsModel> operationsModel,
      Provider<StorageAccessManager> notifier,
      Provider<FileNameConflictsManager> taskScheduler,
      Provider<FileChangesInteractor> processorRegistry,
      Provider<FileStateInteractor> conflictResolver,
      Provider<FileBrowsingInteractor> operationLogger,
      Provider<VirtualFileDao> permissionChecker) {
    // The processor is created first and then filled in one dependency at a time; it is returned
    // only after all twelve values are written.
    DeleteFileOperationProcessor instance = new DeleteFileOperationProcessor();
    // The inherited members are set through FileOperationProcessorMembersInjector in the same
    // sequence the make-folder factory uses.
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
    // The last dependency is specific to the delete processor and is written through
    // ProcessorMembersInjector into its virtualFileRemover field.
    ProcessorMembersInjector.injectMember(instance, permissionChecker.get());
    return instance;
  }
}
