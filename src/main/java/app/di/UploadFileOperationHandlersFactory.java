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
  private final ServiceModule module;

  private final Provider<CopyMoveOperationHandler> featureProvider1;

  private final Provider<LocalFileOperationHandler> featureProvider2;

  private final Provider<ModeAwareOperationHandler> featureProvider3;

  private final Provider<RenameOperationHandler> featureProvider4;

  private final Provider<RotateFileOperationHandler> featureProvider5;

  private final Provider<DeleteOperationHandler> featureProvider6;

  private final Provider<CacheOperationHandler> featureProvider7;

  private final Provider<MakeFolderOperationHandler> featureProvider8;

  private final Provider<VirtualFileOperationsHandler> featureProvider9;

  private final Provider<SaveFileOperationsHandler> featureProvider10;

  /**
   * The numbered fields follow the parameter order of provideFileOperationHandlers. The number is the only
   * link to each handler type, so adding a handler means updating every signature here and the
   * module method together.
   */
  public UploadFileOperationHandlersFactory(ServiceModule module,
      Provider<CopyMoveOperationHandler> featureProvider1,
      Provider<LocalFileOperationHandler> featureProvider2,
      Provider<ModeAwareOperationHandler> featureProvider3,
      Provider<RenameOperationHandler> featureProvider4,
      Provider<RotateFileOperationHandler> featureProvider5,
      Provider<DeleteOperationHandler> featureProvider6,
      Provider<CacheOperationHandler> featureProvider7,
      Provider<MakeFolderOperationHandler> featureProvider8,
      Provider<VirtualFileOperationsHandler> featureProvider9,
      Provider<SaveFileOperationsHandler> featureProvider10) {
    this.module = module;
    this.featureProvider1 = featureProvider1;
    this.featureProvider2 = featureProvider2;
    this.featureProvider3 = featureProvider3;
    this.featureProvider4 = featureProvider4;
    this.featureProvider5 = featureProvider5;
    this.featureProvider6 = featureProvider6;
    this.featureProvider7 = featureProvider7;
    this.featureProvider8 = featureProvider8;
    this.featureProvider9 = featureProvider9;
    this.featureProvider10 = featureProvider10;
  }

  public static UploadFileOperationHandlersFactory create(ServiceModule module,
      Provider<CopyMoveOperationHandler> featureProvider1,
      Provider<LocalFileOperationHandler> featureProvider2,
      Provider<ModeAwareOperationHandler> featureProvider3,
      Provider<RenameOperationHandler> featureProvider4,
      Provider<RotateFileOperationHandler> featureProvider5,
      Provider<DeleteOperationHandler> featureProvider6,
      Provider<CacheOperationHandler> featureProvider7,
      Provider<MakeFolderOperationHandler> featureProvider8,
      Provider<VirtualFileOperationsHandler> featureProvider9,
      Provider<SaveFileOperationsHandler> featureProvider10) {
    return new UploadFileOperationHandlersFactory(module, featureProvider1, featureProvider2, featureProvider3, featureProvider4, featureProvider5, featureProvider6, featureProvider7, featureProvider8, featureProvider9, featureProvider10);
  }

  /**
   * All ten handlers are created in order, 1 to 10, before the module sees any of them. A failure
   * in one aborts the whole set.
   */
  public static Set<BaseFileOperationHandler> provideInstance(ServiceModule module,
      Provider<CopyMoveOperationHandler> featureProvider1,
      Provider<LocalFileOperationHandler> featureProvider2,
      Provider<ModeAwareOperationHandler> featureProvider3,
      Provider<RenameOperationHandler> featureProvider4,
      Provider<RotateFileOperationHandler> featureProvider5,
      Provider<DeleteOperationHandler> featureProvider6,
      Provider<CacheOperationHandler> featureProvider7,
      Provider<MakeFolderOperationHandler> featureProvider8,
      Provider<VirtualFileOperationsHandler> featureProvider9,
      Provider<SaveFileOperationsHandler> featureProvider10) {
    return proxyProvideFileOperationHandlers(module, featureProvider1.get(), featureProvider2.get(), featureProvider3.get(), featureProvider4.get(), featureProvider5.get(), featureProvider6.get(), featureProvider7.get(), featureProvider8.get(), featureProvider9.get(), featureProvider10.get());
  }

  /**
   * Each handler has its own type, so a misplaced argument fails to compile. A null set from the
   * module throws NullPointerException with the message.
   */
  public static Set<BaseFileOperationHandler> proxyProvideFileOperationHandlers(ServiceModule module,
      CopyMoveOperationHandler featureProvider1, LocalFileOperationHandler featureProvider2,
      ModeAwareOperationHandler featureProvider3, RenameOperationHandler featureProvider4,
      RotateFileOperationHandler featureProvider5, DeleteOperationHandler featureProvider6,
      CacheOperationHandler featureProvider7, MakeFolderOperationHandler featureProvider8,
      VirtualFileOperationsHandler featureProvider9,
      SaveFileOperationsHandler featureProvider10) {
    return Preconditions.checkNotNull(module.provideFileOperationHandlers(featureProvider1, featureProvider2, featureProvider3, featureProvider4, featureProvider5, featureProvider6, featureProvider7, featureProvider8, featureProvider9, featureProvider10), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Set<BaseFileOperationHandler> get() {
    return provideInstance(module, featureProvider1, featureProvider2, featureProvider3, featureProvider4, featureProvider5, featureProvider6, featureProvider7, featureProvider8, featureProvider9, featureProvider10);
  }
}
