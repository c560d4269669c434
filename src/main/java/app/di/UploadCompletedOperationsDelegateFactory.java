/*
 * Yields a CompletedOperationsDelegate for Dagger. get() passes the stored module and
 * FileOperationsModel provider to resolveAndProvide, which fetches the model and hands it to
 * provide. provide calls the module and returns the result of Preconditions.checkNotNull on it.
 * The static methods let a caller start from a provider or from an already resolved model without
 * creating a factory.
 */
package app.di;

import alerts.CompletedOperationsDelegate;
import app.inject.Preconditions;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies the CompletedOperationsDelegate from ServiceModule.provideCompletedOperationsDelegate, which needs
 * only the file operations model.
 */
public final class UploadCompletedOperationsDelegateFactory implements Factory<CompletedOperationsDelegate> {
  private final ServiceModule module;

  /**
   * The model is kept as a provider so that construction fetches nothing.
   */
  private final Provider<FileOperationsModel> fileOperationsProvider;

  public UploadCompletedOperationsDelegateFactory(
      ServiceModule module,
      Provider<FileOperationsModel> fileOperationsProvider) {
    this.module = module;
    this.fileOperationsProvider = fileOperationsProvider;
  }

  public static UploadCompletedOperationsDelegateFactory create(
      ServiceModule module,
      Provider<FileOperationsModel> fileOperationsProvider) {
    return new UploadCompletedOperationsDelegateFactory(module, fileOperationsProvider);
  }

  public static CompletedOperationsDelegate resolveAndProvide(
      ServiceModule module,
      Provider<FileOperationsModel> fileOperationsProvider) {
    // The model is resolved on every call, before the module is invoked.
    return UploadCompletedOperationsDelegateFactory.provide(module, fileOperationsProvider.get());
  }

  public static CompletedOperationsDelegate provide(ServiceModule module,
      FileOperationsModel fileOperationsModel) {
    // A null delegate is rejected here with the message below.
    return Preconditions.checkNotNull(module.provideCompletedOperationsDelegate(fileOperationsModel), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * No delegate is kept, so each call repeats the fetch and the module call.
   */
  @Override
  public CompletedOperationsDelegate get() {
    return resolveAndProvide(module, fileOperationsProvider);
  }
}
