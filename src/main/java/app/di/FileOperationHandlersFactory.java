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

  private final a_2<CopyMoveOperationHandler> fileSource;

  private final a_2<LocalFileOperationHandler> folderSource;

  private final a_2<ModeAwareOperationHandler> sortSource;

  private final a_2<RenameOperationHandler> selectionSource;

  private final a_2<RotateFileOperationHandler> clipboardSource;

  private final a_2<DeleteOperationHandler> deviceSource;

  private final a_2<CacheOperationHandler> favoritesSource;

  private final a_2<MakeFolderOperationHandler> searchSource;

  private final a_2<VirtualFileOperationsHandler> syncSource;

  private final a_2<SaveFileOperationsHandler> operationSource;

  public FileOperationHandlersFactory(MainServiceModule module,
      a_2<CopyMoveOperationHandler> fileSource, a_2<LocalFileOperationHandler> folderSource, a_2<ModeAwareOperationHandler> sortSource,
      a_2<RenameOperationHandler> selectionSource, a_2<RotateFileOperationHandler> clipboardSource, a_2<DeleteOperationHandler> deviceSource,
      a_2<CacheOperationHandler> favoritesSource, a_2<MakeFolderOperationHandler> searchSource, a_2<VirtualFileOperationsHandler> syncSource,
      a_2<SaveFileOperationsHandler> operationSource) {
    this.module = module;
    this.fileSource = fileSource;
    this.folderSource = folderSource;
    this.sortSource = sortSource;
    this.selectionSource = selectionSource;
    this.clipboardSource = clipboardSource;
    this.deviceSource = deviceSource;
    this.favoritesSource = favoritesSource;
    this.searchSource = searchSource;
    this.syncSource = syncSource;
    this.operationSource = operationSource;
  }

  /**
   * Every call builds the set again. This class keeps no result between calls, so any reuse
   * depends on the module or the sources.
   */
  @Override
  public Set<BaseFileOperationHandler> get() {
    return proxyProvideFileOperationHandlers(module, fileSource, folderSource, sortSource, selectionSource, clipboardSource, deviceSource, favoritesSource, searchSource, syncSource, operationSource);
  }

  public static FileOperationHandlersFactory create(MainServiceModule module,
      a_2<CopyMoveOperationHandler> fileSource, a_2<LocalFileOperationHandler> folderSource, a_2<ModeAwareOperationHandler> sortSource,
      a_2<RenameOperationHandler> selectionSource, a_2<RotateFileOperationHandler> clipboardSource, a_2<DeleteOperationHandler> deviceSource,
      a_2<CacheOperationHandler> favoritesSource, a_2<MakeFolderOperationHandler> searchSource, a_2<VirtualFileOperationsHandler> syncSource,
      a_2<SaveFileOperationsHandler> operationSource) {
    return new FileOperationHandlersFactory(module, fileSource, folderSource, sortSource, selectionSource, clipboardSource, deviceSource, favoritesSource, searchSource, syncSource, operationSource);
  }

  /**
   * Calls get() on each of the ten sources exactly once, left to right as Java evaluates
   * arguments. If one source throws, the sources after it are never called.
   */
  public static Set<BaseFileOperationHandler> proxyProvideFileOperationHandlers(MainServiceModule instance,
      a_2<CopyMoveOperationHandler> fileSource, a_2<LocalFileOperationHandler> folderSource, a_2<ModeAwareOperationHandler> sortSource,
      a_2<RenameOperationHandler> selectionSource, a_2<RotateFileOperationHandler> clipboardSource, a_2<DeleteOperationHandler> deviceSource,
      a_2<CacheOperationHandler> favoritesSource, a_2<MakeFolderOperationHandler> searchSource, a_2<VirtualFileOperationsHandler> syncSource,
      a_2<SaveFileOperationsHandler> operationSource) {
    return provideFileOperationHandlers(instance, fileSource.get(), folderSource.get(), sortSource.get(), selectionSource.get(), clipboardSource.get(), deviceSource.get(), favoritesSource.get(), searchSource.get(), syncSource.get(), operationSource.get());
  }

  public static Set<BaseFileOperationHandler> provideFileOperationHandlers(MainServiceModule instance,
      CopyMoveOperationHandler fileSource, LocalFileOperationHandler folderSource, ModeAwareOperationHandler sortSource,
      RenameOperationHandler selectionSource, RotateFileOperationHandler clipboardSource, DeleteOperationHandler deviceSource,
      CacheOperationHandler favoritesSource, MakeFolderOperationHandler searchSource, VirtualFileOperationsHandler syncSource,
      SaveFileOperationsHandler operationSource) {
    return d_2.c(
        instance.provideFileOperationHandlers(fileSource, folderSource, sortSource, selectionSource, clipboardSource, deviceSource, favoritesSource, searchSource, syncSource, operationSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
