/*
 * Builds a VirtualFileOperationsHandler from a FileOperationsModel and a FileCopyTask through
 * FileOperationsServiceModule.provideVirtualFileOperationsHandler. get() passes the stored module
 * and providers to proxyProvideVirtualFileOperationsHandler, which resolves both and calls
 * provideVirtualFileOperationsHandler; that method invokes the module and passes the result with a
 * fixed message to d_2.c. The factory holds only the final fields set in its constructor.
 */
package app.di;

import app.fileoperation.FileCopyTask;
import app.fileops.VirtualFileOperationsHandler;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import dagger.internal.Factory;
import javax.inject.Provider;
import qk.d_2;

/**
 * Supplies the VirtualFileOperationsHandler from provideVirtualFileOperationsHandler. FileOperationHandlersFactory
 * takes this type as one of its ten handlers.
 */
public final  class VirtualFileOperationsHandlerFactory implements Factory<VirtualFileOperationsHandler> {
  /**
   * Module whose provideVirtualFileOperationsHandler builds each handler; it is kept for the
   * factory's whole lifetime.
   */
  private final FileOperationsServiceModule module;

  private final Provider<FileOperationsModel> operationsModel;

  /**
   * Yields the FileCopyTask given as the second module argument.
   */
  private final Provider<FileCopyTask> handlerSource;

  /**
   * Stores the references without resolving them or checking them for null.
   */
  public VirtualFileOperationsHandlerFactory(FileOperationsServiceModule module,
      Provider<FileOperationsModel> operationsModel, Provider<FileCopyTask> handlerSource) {
    this.module = module;
    this.operationsModel = operationsModel;
    this.handlerSource = handlerSource;
  }

  @Override
  public VirtualFileOperationsHandler get() {
    // No instance is kept, so each call resolves both providers and invokes the module anew.
    return proxyProvideVirtualFileOperationsHandler(module, operationsModel, handlerSource);
  }

  public static VirtualFileOperationsHandlerFactory create(FileOperationsServiceModule module,
      Provider<FileOperationsModel> operationsModel, Provider<FileCopyTask> handlerSource) {
    return new VirtualFileOperationsHandlerFactory(module, operationsModel, handlerSource);
  }

  /**
   * The model is resolved before the FileCopyTask. If the model source throws, the task source is
   * never called.
   */
  public static VirtualFileOperationsHandler proxyProvideVirtualFileOperationsHandler(FileOperationsServiceModule instance,
      Provider<FileOperationsModel> operationsModel, Provider<FileCopyTask> handlerSource) {
    return provideVirtualFileOperationsHandler(instance, operationsModel.get(), handlerSource.get());
  }

  /**
   * The message states that provideVirtualFileOperationsHandler must not return null.
   */
  public static VirtualFileOperationsHandler provideVirtualFileOperationsHandler(FileOperationsServiceModule instance,
      FileOperationsModel operationsModel, FileCopyTask handlerSource) {
    return d_2.c(
        instance.provideVirtualFileOperationsHandler(operationsModel, handlerSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
