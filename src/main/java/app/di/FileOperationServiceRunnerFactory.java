/*
 * Yields a FileOperationServiceRunner by fetching an Android Context and the file operations model
 * from providers and handing both to MainServiceModule.provideFileOperationServiceRunner. Calls
 * flow from get() through resolveAndProvide and provide into the module. The module and the two
 * providers are the only state.
 */
package app.di;

import android.content.Context;

import app.fileoperation2.FileOperationServiceRunner;
import app.inject.Preconditions;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies the FileOperationServiceRunner from MainServiceModule.provideFileOperationServiceRunner, which needs an
 * Android Context and the file operations model.
 */
public final class FileOperationServiceRunnerFactory implements Factory<FileOperationServiceRunner> {
  private final MainServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<FileOperationsModel> fileOperationsProvider;

  public FileOperationServiceRunnerFactory(
      MainServiceModule module,
      Provider<Context> contextProvider,
      Provider<FileOperationsModel> fileOperationsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.fileOperationsProvider = fileOperationsProvider;
  }

  public static FileOperationServiceRunnerFactory create(
      MainServiceModule module,
      Provider<Context> contextProvider,
      Provider<FileOperationsModel> fileOperationsProvider) {
    return new FileOperationServiceRunnerFactory(module, contextProvider, fileOperationsProvider);
  }

  public static FileOperationServiceRunner resolveAndProvide(
      MainServiceModule module,
      Provider<Context> contextProvider,
      Provider<FileOperationsModel> fileOperationsProvider) {
    // The Context is resolved before the model because Java evaluates arguments left to right;
    // both are fetched again on every call.
    return FileOperationServiceRunnerFactory.provide(module, contextProvider.get(), fileOperationsProvider.get());
  }

  public static FileOperationServiceRunner provide(MainServiceModule module, Context context,
      FileOperationsModel fileOperationsModel) {
    // The module's return value is passed to Preconditions.checkNotNull before it reaches the
    // caller.
    return Preconditions.checkNotNull(module.provideFileOperationServiceRunner(context, fileOperationsModel), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FileOperationServiceRunner get() {
    // Nothing is kept between calls, so each get() asks the module for a runner again.
    return resolveAndProvide(module, contextProvider, fileOperationsProvider);
  }
}
