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
import gm.a_2;
import java.util.Set;
import qk.b_2;
import qk.d_2;

/**
 * Supplies the set of file-operation handlers that MainServiceModule.provideFileOperationHandlers builds from
 * ten separately provided handlers. Each field is final and set once in the constructor.
 */
public final  class FileOperationHandlersFactory implements b_2<Set<BaseFileOperationHandler>> {
  private final MainServiceModule module;

  private final a_2<CopyMoveOperationHandler> copyMoveHandlerSource;

  private final a_2<LocalFileOperationHandler> localFileHandlerSource;

  private final a_2<ModeAwareOperationHandler> modeAwareHandlerSource;

  private final a_2<RenameOperationHandler> renameHandlerSource;

  private final a_2<RotateFileOperationHandler> rotateHandlerSource;

  private final a_2<DeleteOperationHandler> deleteHandlerSource;

  private final a_2<CacheOperationHandler> cacheHandlerSource;

  private final a_2<MakeFolderOperationHandler> makeFolderHandlerSource;

  private final a_2<VirtualFileOperationsHandler> virtualFileHandlerSource;

  private final a_2<SaveFileOperationsHandler> saveFilesHandlerSource;

  public FileOperationHandlersFactory(MainServiceModule module,
      a_2<CopyMoveOperationHandler> copyMoveHandlerSource, a_2<LocalFileOperationHandler> localFileHandlerSource, a_2<ModeAwareOperationHandler> modeAwareHandlerSource,
      a_2<RenameOperationHandler> renameHandlerSource, a_2<RotateFileOperationHandler> rotateHandlerSource, a_2<DeleteOperationHandler> deleteHandlerSource,
      a_2<CacheOperationHandler> cacheHandlerSource, a_2<MakeFolderOperationHandler> makeFolderHandlerSource, a_2<VirtualFileOperationsHandler> virtualFileHandlerSource,
      a_2<SaveFileOperationsHandler> saveFilesHandlerSource) {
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
    return proxyProvideFileOperationHandlers(module, copyMoveHandlerSource, localFileHandlerSource, modeAwareHandlerSource, renameHandlerSource, rotateHandlerSource, deleteHandlerSource, cacheHandlerSource, makeFolderHandlerSource, virtualFileHandlerSource, saveFilesHandlerSource);
  }

  public static FileOperationHandlersFactory create(MainServiceModule module,
      a_2<CopyMoveOperationHandler> copyMoveHandlerSource, a_2<LocalFileOperationHandler> localFileHandlerSource, a_2<ModeAwareOperationHandler> modeAwareHandlerSource,
      a_2<RenameOperationHandler> renameHandlerSource, a_2<RotateFileOperationHandler> rotateHandlerSource, a_2<DeleteOperationHandler> deleteHandlerSource,
      a_2<CacheOperationHandler> cacheHandlerSource, a_2<MakeFolderOperationHandler> makeFolderHandlerSource, a_2<VirtualFileOperationsHandler> virtualFileHandlerSource,
      a_2<SaveFileOperationsHandler> saveFilesHandlerSource) {
    return new FileOperationHandlersFactory(module, copyMoveHandlerSource, localFileHandlerSource, modeAwareHandlerSource, renameHandlerSource, rotateHandlerSource, deleteHandlerSource, cacheHandlerSource, makeFolderHandlerSource, virtualFileHandlerSource, saveFilesHandlerSource);
  }

  /**
   * Calls get() on each of the ten sources exactly once, left to right as Java evaluates
   * arguments. If one source throws, the sources after it are never called.
   */
  public static Set<BaseFileOperationHandler> proxyProvideFileOperationHandlers(MainServiceModule instance,
      a_2<CopyMoveOperationHandler> copyMoveHandlerSource, a_2<LocalFileOperationHandler> localFileHandlerSource, a_2<ModeAwareOperationHandler> modeAwareHandlerSource,
      a_2<RenameOperationHandler> renameHandlerSource, a_2<RotateFileOperationHandler> rotateHandlerSource, a_2<DeleteOperationHandler> deleteHandlerSource,
      a_2<CacheOperationHandler> cacheHandlerSource, a_2<MakeFolderOperationHandler> makeFolderHandlerSource, a_2<VirtualFileOperationsHandler> virtualFileHandlerSource,
      a_2<SaveFileOperationsHandler> saveFilesHandlerSource) {
    return provideFileOperationHandlers(instance, copyMoveHandlerSource.get(), localFileHandlerSource.get(), modeAwareHandlerSource.get(), renameHandlerSource.get(), rotateHandlerSource.get(), deleteHandlerSource.get(), cacheHandlerSource.get(), makeFolderHandlerSource.get(), virtualFileHandlerSource.get(), saveFilesHandlerSource.get());
  }

  public static Set<BaseFileOperationHandler> provideFileOperationHandlers(MainServiceModule instance,
      CopyMoveOperationHandler copyMoveHandlerSource, LocalFileOperationHandler localFileHandlerSource, ModeAwareOperationHandler modeAwareHandlerSource,
      RenameOperationHandler renameHandlerSource, RotateFileOperationHandler rotateHandlerSource, DeleteOperationHandler deleteHandlerSource,
      CacheOperationHandler cacheHandlerSource, MakeFolderOperationHandler makeFolderHandlerSource, VirtualFileOperationsHandler virtualFileHandlerSource,
      SaveFileOperationsHandler saveFilesHandlerSource) {
    return d_2.c(
        instance.provideFileOperationHandlers(copyMoveHandlerSource, localFileHandlerSource, modeAwareHandlerSource, renameHandlerSource, rotateHandlerSource, deleteHandlerSource, cacheHandlerSource, makeFolderHandlerSource, virtualFileHandlerSource, saveFilesHandlerSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
