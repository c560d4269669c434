/*
 * Builds the set of file-operation handlers for injection by passing ten individually provided
 * handlers to MainServiceModule. get() forwards the module and ten stored providers to
 * proxyProvideFileOperationHandlers, which resolves each provider once and calls
 * provideFileOperationHandlers. That method asks the module for the set and routes it through
 * d_2.c. The factory itself neither creates nor filters the set, so which handlers it contains,
 * and in what iteration order, depend on the module.
 */
package app.di;

import app.fileops.BaseFileOperationHandler;
import app.fileops.CacheOperationHandler;
import app.fileops.CopyMoveOperationHandler;
import app.fileops.DeleteOperationHandler;
import app.fileops.LocalFileOperationHandler;
import app.fileops.MakeFolderOperationHandler;
import app.fileops.ModeAwareOperationHandler;
import app.fileops.RenameOperationHandler;
import app.fileops.RotateFileOperationHandler;
import app.fileops.SaveFileOperationsHandler;
import app.fileops.VirtualFileOperationsHandler;
import dagger.internal.Factory;
import java.util.Set;
import javax.inject.Provider;
import qk.d_2;

/**
 * Supplies the set of file-operation handlers that MainServiceModule.provideFileOperationHandlers builds from
 * ten separately provided handlers. Each field is final and set once in the constructor.
 */
public final  class FileOperationHandlersFactory implements Factory<Set<BaseFileOperationHandler>> {
  /**
   * Declared as MainServiceModule, so a FileExplorerModule, which extends it, can also be passed.
   */
  private final MainServiceModule module;

  /**
   * Each of the ten fields ending in Source holds a provider, not a handler; the parameters of
   * provideFileOperationHandlers reuse these names for the resolved handlers.
   */
  private final Provider<CopyMoveOperationHandler> copyMoveHandlerSource;

  private final Provider<LocalFileOperationHandler> localFileHandlerSource;

  private final Provider<ModeAwareOperationHandler> modeAwareHandlerSource;

  private final Provider<RenameOperationHandler> renameHandlerSource;

  private final Provider<RotateFileOperationHandler> rotateHandlerSource;

  /**
   * The same DeleteOperationHandler type that DeleteOperationHandlerFactory produces, so that
   * factory can serve as the provider passed here.
   */
  private final Provider<DeleteOperationHandler> deleteHandlerSource;

  private final Provider<CacheOperationHandler> cacheHandlerSource;

  private final Provider<MakeFolderOperationHandler> makeFolderHandlerSource;

  private final Provider<VirtualFileOperationsHandler> virtualFileHandlerSource;

  /**
   * Last in every argument list, so it is resolved only after the nine sources before it succeed.
   */
  private final Provider<SaveFileOperationsHandler> saveFilesHandlerSource;

  /**
   * Stores all ten providers without calling any, so creating the factory builds no handler.
   */
  public FileOperationHandlersFactory(MainServiceModule module,
      Provider<CopyMoveOperationHandler> copyMoveHandlerSource, Provider<LocalFileOperationHandler> localFileHandlerSource, Provider<ModeAwareOperationHandler> modeAwareHandlerSource,
      Provider<RenameOperationHandler> renameHandlerSource, Provider<RotateFileOperationHandler> rotateHandlerSource, Provider<DeleteOperationHandler> deleteHandlerSource,
      Provider<CacheOperationHandler> cacheHandlerSource, Provider<MakeFolderOperationHandler> makeFolderHandlerSource, Provider<VirtualFileOperationsHandler> virtualFileHandlerSource,
      Provider<SaveFileOperationsHandler> saveFilesHandlerSource) {
    // Each assignment pairs a parameter with the field of the same name and type; the order of
    // these assignments has no effect.
    this.module = module;
    this.copyMoveHandlerSource = copyMoveHandlerSource;
    this.localFileHandlerSource = localFileHandlerSource;
    this.modeAwareHandlerSource = modeAwareHandlerSource;
    this.renameHandlerSource = renameHandlerSource;
    this.rotateHandlerSource = rotateHandlerSource;
    this.deleteHandlerSource = deleteHandlerSource;
    this.cacheHandlerSource = cacheHandlerSource;
    this.makeFolderHandlerSource = makeFolderHandlerSource;
    this.virtualFileHandlerSource = virtualFileHandlerSource;
    this.saveFilesHandlerSource = saveFilesHandlerSource;
  }

  /**
   * Every call builds the set again. This class keeps no result between calls, so any reuse
   * depends on the module or the sources.
   */
  @Override
  public Set<BaseFileOperationHandler> get() {
    // Passes the providers in declaration order, which must line up with the parameter order of
    // proxyProvideFileOperationHandlers.
    return proxyProvideFileOperationHandlers(module, copyMoveHandlerSource, localFileHandlerSource, modeAwareHandlerSource, renameHandlerSource, rotateHandlerSource, deleteHandlerSource, cacheHandlerSource, makeFolderHandlerSource, virtualFileHandlerSource, saveFilesHandlerSource);
  }

  /**
   * Takes the same eleven arguments in the same order as the constructor and passes them straight
   * through.
   */
  public static FileOperationHandlersFactory create(MainServiceModule module,
      Provider<CopyMoveOperationHandler> copyMoveHandlerSource, Provider<LocalFileOperationHandler> localFileHandlerSource, Provider<ModeAwareOperationHandler> modeAwareHandlerSource,
      Provider<RenameOperationHandler> renameHandlerSource, Provider<RotateFileOperationHandler> rotateHandlerSource, Provider<DeleteOperationHandler> deleteHandlerSource,
      Provider<CacheOperationHandler> cacheHandlerSource, Provider<MakeFolderOperationHandler> makeFolderHandlerSource, Provider<VirtualFileOperationsHandler> virtualFileHandlerSource,
      Provider<SaveFileOperationsHandler> saveFilesHandlerSource) {
    return new FileOperationHandlersFactory(module, copyMoveHandlerSource, localFileHandlerSource, modeAwareHandlerSource, renameHandlerSource, rotateHandlerSource, deleteHandlerSource, cacheHandlerSource, makeFolderHandlerSource, virtualFileHandlerSource, saveFilesHandlerSource);
  }

  /**
   * Calls get() on each of the ten sources exactly once, left to right as Java evaluates
   * arguments. If one source throws, the sources after it are never called.
   */
  public static Set<BaseFileOperationHandler> proxyProvideFileOperationHandlers(MainServiceModule instance,
      Provider<CopyMoveOperationHandler> copyMoveHandlerSource, Provider<LocalFileOperationHandler> localFileHandlerSource, Provider<ModeAwareOperationHandler> modeAwareHandlerSource,
      Provider<RenameOperationHandler> renameHandlerSource, Provider<RotateFileOperationHandler> rotateHandlerSource, Provider<DeleteOperationHandler> deleteHandlerSource,
      Provider<CacheOperationHandler> cacheHandlerSource, Provider<MakeFolderOperationHandler> makeFolderHandlerSource, Provider<VirtualFileOperationsHandler> virtualFileHandlerSource,
      Provider<SaveFileOperationsHandler> saveFilesHandlerSource) {
    // For example, if renameHandlerSource throws, the copy-move, local-file and mode-aware
    // handlers have already been resolved and are dropped, while the remaining six sources and the
    // module are never called.
    return provideFileOperationHandlers(instance, copyMoveHandlerSource.get(), localFileHandlerSource.get(), modeAwareHandlerSource.get(), renameHandlerSource.get(), rotateHandlerSource.get(), deleteHandlerSource.get(), cacheHandlerSource.get(), makeFolderHandlerSource.get(), virtualFileHandlerSource.get(), saveFilesHandlerSource.get());
  }

  /**
   * Works on resolved handlers, so a caller that already holds the ten handler objects can build
   * the set without any providers.
   */
  public static Set<BaseFileOperationHandler> provideFileOperationHandlers(MainServiceModule instance,
      CopyMoveOperationHandler copyMoveHandlerSource, LocalFileOperationHandler localFileHandlerSource, ModeAwareOperationHandler modeAwareHandlerSource,
      RenameOperationHandler renameHandlerSource, RotateFileOperationHandler rotateHandlerSource, DeleteOperationHandler deleteHandlerSource,
      CacheOperationHandler cacheHandlerSource, MakeFolderOperationHandler makeFolderHandlerSource, VirtualFileOperationsHandler virtualFileHandlerSource,
      SaveFileOperationsHandler saveFilesHandlerSource) {
    // The module's set is passed with a fixed message to d_2.c, and the value that call returns is
    // what this factory hands out.
    return d_2.c(
        instance.provideFileOperationHandlers(copyMoveHandlerSource, localFileHandlerSource, modeAwareHandlerSource, renameHandlerSource, rotateHandlerSource, deleteHandlerSource, cacheHandlerSource, makeFolderHandlerSource, virtualFileHandlerSource, saveFilesHandlerSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
