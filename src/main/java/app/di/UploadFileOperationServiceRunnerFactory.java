/*
 * Creates a FileOperationServiceRunner for the dependency graph by resolving a Context and the
 * FileOperationsModel and passing them to ServiceModule.provideFileOperationServiceRunner.
 * provideInstance and get resolve the two providers in that order and share
 * proxyProvideFileOperationServiceRunner, which makes the module call and runs the null check.
 */
package app.di;

import android.content.Context;

import app.fileoperation2.FileOperationServiceRunner;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a FileOperationServiceRunner through ServiceModule.provideFileOperationServiceRunner from a
 * Context and the FileOperationsModel. The module is called again on every get().
 */
public final class UploadFileOperationServiceRunnerFactory implements Factory<FileOperationServiceRunner>{
  private final ServiceModule module;

  /**
   * The Context from this provider goes unchanged to the module.
   */
  private final Provider<Context> contextProvider;

  /**
   * Resolved after the Context on each request, so a Context provider that throws leaves this one
   * unqueried.
   */
  private final Provider<FileOperationsModel> operationsModelProvider;

  public UploadFileOperationServiceRunnerFactory(
      ServiceModule module,
      Provider<Context> contextProvider,
      Provider<FileOperationsModel> operationsModelProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.operationsModelProvider = operationsModelProvider;
  }

  public static UploadFileOperationServiceRunnerFactory create(
      ServiceModule module,
      Provider<Context> contextProvider,
      Provider<FileOperationsModel> operationsModelProvider) {
    return new UploadFileOperationServiceRunnerFactory(module, contextProvider, operationsModelProvider);
  }

  /**
   * Static path for callers that hold the providers but no factory instance; it runs the same
   * steps as get().
   */
  public static FileOperationServiceRunner provideInstance(
      ServiceModule module,
      Provider<Context> contextProvider,
      Provider<FileOperationsModel> operationsModelProvider) {
    return proxyProvideFileOperationServiceRunner(module,contextProvider.get(),operationsModelProvider.get());
  }

  public static FileOperationServiceRunner proxyProvideFileOperationServiceRunner(ServiceModule instance
      , Context context, FileOperationsModel fileOperationsModel) {
    // If the module returns null, this throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.provideFileOperationServiceRunner(context, fileOperationsModel),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Reads both providers again on each call rather than using values captured at construction.
   */
  @Override
  public FileOperationServiceRunner get() {
    return proxyProvideFileOperationServiceRunner(module,contextProvider.get(),operationsModelProvider.get());
  }
}
