/*
 * Collects the file operation handlers into a Set of BaseFileOperationHandler for the dependency
 * graph. The factory holds the module plus one provider per handler type; get() forwards them to
 * provideInstance, which resolves each provider and passes the handlers to
 * proxyProvideFileOperationHandlers. That method is where
 * ServiceModule.provideFileOperationHandlers is called and its result null-checked. The contents
 * and iteration order of the returned set come from the module, not from this class.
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
import dagger.internal.Preconditions;
import java.util.Set;
import javax.inject.Provider;

/**
 * Builds a Set of ten file operation handlers through ServiceModule.provideFileOperationHandlers. Each get()
 * resolves all ten handlers again and returns whatever set the module produces.
 */
public final class UploadFileOperationHandlersFactory implements Factory<Set<BaseFileOperationHandler>> {
  /**
   * The module that turns the ten handlers into the set; it is called once per get().
   */
  private final ServiceModule module;

  /**
   * First of the ten handler providers; it is resolved first on every get(), so its handler is
   * obtained before any of the others.
   */
  private final Provider<CopyMoveOperationHandler> copyMoveHandlerProvider;

  private final Provider<LocalFileOperationHandler> localFileHandlerProvider;

  /**
   * Like every provider here, it is queried on each get(), so a handler meant to be shared across
   * sets must come from a provider that returns the same instance.
   */
  private final Provider<ModeAwareOperationHandler> modeAwareHandlerProvider;

  private final Provider<RenameOperationHandler> renameHandlerProvider;

  private final Provider<RotateFileOperationHandler> rotateHandlerProvider;

  private final Provider<DeleteOperationHandler> deleteHandlerProvider;

  private final Provider<CacheOperationHandler> cacheHandlerProvider;

  private final Provider<MakeFolderOperationHandler> makeFolderHandlerProvider;

  private final Provider<VirtualFileOperationsHandler> virtualFileHandlerProvider;

  /**
   * The last handler provider; it is resolved only after the nine before it have returned without
   * throwing.
   */
  private final Provider<SaveFileOperationsHandler> saveFilesHandlerProvider;

  /**
   * The fields follow the parameter order of provideFileOperationHandlers, one for each handler
   * type, so adding a handler means updating every signature here and the
   * module method together.
   */
  public UploadFileOperationHandlersFactory(ServiceModule module,
      Provider<CopyMoveOperationHandler> copyMoveHandlerProvider,
      Provider<LocalFileOperationHandler> localFileHandlerProvider,
      Provider<ModeAwareOperationHandler> modeAwareHandlerProvider,
      Provider<RenameOperationHandler> renameHandlerProvider,
      Provider<RotateFileOperationHandler> rotateHandlerProvider,
      Provider<DeleteOperationHandler> deleteHandlerProvider,
      Provider<CacheOperationHandler> cacheHandlerProvider,
      Provider<MakeFolderOperationHandler> makeFolderHandlerProvider,
      Provider<VirtualFileOperationsHandler> virtualFileHandlerProvider,
      Provider<SaveFileOperationsHandler> saveFilesHandlerProvider) {
    // Each provider is kept as given and none is resolved here, so constructing the factory
    // creates no handler.
    this.module = module;
    this.copyMoveHandlerProvider = copyMoveHandlerProvider;
    this.localFileHandlerProvider = localFileHandlerProvider;
    this.modeAwareHandlerProvider = modeAwareHandlerProvider;
    this.renameHandlerProvider = renameHandlerProvider;
    this.rotateHandlerProvider = rotateHandlerProvider;
    this.deleteHandlerProvider = deleteHandlerProvider;
    this.cacheHandlerProvider = cacheHandlerProvider;
    this.makeFolderHandlerProvider = makeFolderHandlerProvider;
    this.virtualFileHandlerProvider = virtualFileHandlerProvider;
    this.saveFilesHandlerProvider = saveFilesHandlerProvider;
  }

  /**
   * Static equivalent of the constructor with the same eleven parameters; it stores the providers
   * and resolves none of them.
   */
  public static UploadFileOperationHandlersFactory create(ServiceModule module,
      Provider<CopyMoveOperationHandler> copyMoveHandlerProvider,
      Provider<LocalFileOperationHandler> localFileHandlerProvider,
      Provider<ModeAwareOperationHandler> modeAwareHandlerProvider,
      Provider<RenameOperationHandler> renameHandlerProvider,
      Provider<RotateFileOperationHandler> rotateHandlerProvider,
      Provider<DeleteOperationHandler> deleteHandlerProvider,
      Provider<CacheOperationHandler> cacheHandlerProvider,
      Provider<MakeFolderOperationHandler> makeFolderHandlerProvider,
      Provider<VirtualFileOperationsHandler> virtualFileHandlerProvider,
      Provider<SaveFileOperationsHandler> saveFilesHandlerProvider) {
    // Arguments pass through in declaration order; because each Provider has a different type
    // argument, swapping two of them here would not compile.
    return new UploadFileOperationHandlersFactory(module, copyMoveHandlerProvider, localFileHandlerProvider, modeAwareHandlerProvider, renameHandlerProvider, rotateHandlerProvider, deleteHandlerProvider, cacheHandlerProvider, makeFolderHandlerProvider, virtualFileHandlerProvider, saveFilesHandlerProvider);
  }

  /**
   * All ten handlers are created in order, 1 to 10, before the module sees any of them. A failure
   * in one aborts the whole set.
   */
  public static Set<BaseFileOperationHandler> provideInstance(ServiceModule module,
      Provider<CopyMoveOperationHandler> copyMoveHandlerProvider,
      Provider<LocalFileOperationHandler> localFileHandlerProvider,
      Provider<ModeAwareOperationHandler> modeAwareHandlerProvider,
      Provider<RenameOperationHandler> renameHandlerProvider,
      Provider<RotateFileOperationHandler> rotateHandlerProvider,
      Provider<DeleteOperationHandler> deleteHandlerProvider,
      Provider<CacheOperationHandler> cacheHandlerProvider,
      Provider<MakeFolderOperationHandler> makeFolderHandlerProvider,
      Provider<VirtualFileOperationsHandler> virtualFileHandlerProvider,
      Provider<SaveFileOperationsHandler> saveFilesHandlerProvider) {
    // Each provider's get() runs exactly once per call; if a provider hands out a fresh handler
    // each time, every call passes new handler objects to the module.
    return proxyProvideFileOperationHandlers(module, copyMoveHandlerProvider.get(), localFileHandlerProvider.get(), modeAwareHandlerProvider.get(), renameHandlerProvider.get(), rotateHandlerProvider.get(), deleteHandlerProvider.get(), cacheHandlerProvider.get(), makeFolderHandlerProvider.get(), virtualFileHandlerProvider.get(), saveFilesHandlerProvider.get());
  }

  /**
   * Each handler has its own type, so a misplaced argument fails to compile. A null set from the
   * module throws NullPointerException with the message.
   */
  public static Set<BaseFileOperationHandler> proxyProvideFileOperationHandlers(ServiceModule module,
      CopyMoveOperationHandler copyMoveHandlerProvider, LocalFileOperationHandler localFileHandlerProvider,
      ModeAwareOperationHandler modeAwareHandlerProvider, RenameOperationHandler renameHandlerProvider,
      RotateFileOperationHandler rotateHandlerProvider, DeleteOperationHandler deleteHandlerProvider,
      CacheOperationHandler cacheHandlerProvider, MakeFolderOperationHandler makeFolderHandlerProvider,
      VirtualFileOperationsHandler virtualFileHandlerProvider,
      SaveFileOperationsHandler saveFilesHandlerProvider) {
    // The parameter names end in Provider but hold resolved handler instances, not providers.
    // Calling this directly with handlers built elsewhere bypasses the providers, and the module
    // still receives them in the same positional order.
    return Preconditions.checkNotNull(module.provideFileOperationHandlers(copyMoveHandlerProvider, localFileHandlerProvider, modeAwareHandlerProvider, renameHandlerProvider, rotateHandlerProvider, deleteHandlerProvider, cacheHandlerProvider, makeFolderHandlerProvider, virtualFileHandlerProvider, saveFilesHandlerProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Goes through provideInstance instead of calling proxyProvideFileOperationHandlers directly as
   * the other factories in this package do; the effect is the same: one resolution of each of the
   * ten providers followed by one module call.
   */
  @Override
  public Set<BaseFileOperationHandler> get() {
    return provideInstance(module, copyMoveHandlerProvider, localFileHandlerProvider, modeAwareHandlerProvider, renameHandlerProvider, rotateHandlerProvider, deleteHandlerProvider, cacheHandlerProvider, makeFolderHandlerProvider, virtualFileHandlerProvider, saveFilesHandlerProvider);
  }
}
