/*
 * Produces a SaveFileOperationsHandler on demand. get hands the stored module and two providers to
 * proxyProvideSaveFileOperationsHandler, which resolves the FileOperationsModel and then the
 * FileOperationRunner. It passes them to provideSaveFileOperationsHandler, where the module method
 * is called and its result is passed through d_2.c with a null-return message.
 */
package app.di;

import app.fileoperation.FileOperationRunner;
import app.fileops.SaveFileOperationsHandler;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import dagger.internal.Factory;
import javax.inject.Provider;
import qk.d_2;

/**
 * Supplies the SaveFileOperationsHandler that
 * FileOperationsServiceModule.provideSaveFileOperationsHandler builds from the operations model and a
 * FileOperationRunner.
 */
public final  class SaveFileOperationsHandlerFactory implements Factory<SaveFileOperationsHandler> {
  private final FileOperationsServiceModule module;

  private final Provider<FileOperationsModel> operationsModel;

  private final Provider<FileOperationRunner> fileActions;

  /**
   * Only stores its arguments; the providers are not resolved until get is called.
   */
  public SaveFileOperationsHandlerFactory(FileOperationsServiceModule module,
      Provider<FileOperationsModel> operationsModel, Provider<FileOperationRunner> fileActions) {
    this.module = module;
    this.operationsModel = operationsModel;
    this.fileActions = fileActions;
  }

  /**
   * Both providers are asked again on every call, so the handler is built from whatever they
   * return at that moment.
   */
  @Override
  public SaveFileOperationsHandler get() {
    return proxyProvideSaveFileOperationsHandler(module, operationsModel, fileActions);
  }

  public static SaveFileOperationsHandlerFactory create(FileOperationsServiceModule module,
      Provider<FileOperationsModel> operationsModel, Provider<FileOperationRunner> fileActions) {
    return new SaveFileOperationsHandlerFactory(module, operationsModel, fileActions);
  }

  public static SaveFileOperationsHandler proxyProvideSaveFileOperationsHandler(
      FileOperationsServiceModule instance, Provider<FileOperationsModel> operationsModel,
      Provider<FileOperationRunner> fileActions) {
    // operationsModel is resolved before fileActions; if it throws, fileActions is never asked and
    // the module method is not called.
    return provideSaveFileOperationsHandler(instance, operationsModel.get(), fileActions.get());
  }

  /**
   * The message states that provideSaveFileOperationsHandler must not return null.
   */
  public static SaveFileOperationsHandler provideSaveFileOperationsHandler(FileOperationsServiceModule instance,
      FileOperationsModel operationsModel, FileOperationRunner fileActions) {
    return d_2.c(
        instance.provideSaveFileOperationsHandler(operationsModel, fileActions), "Cannot return null from a non-@Nullable @Provides method");
  }
}
