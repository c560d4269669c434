/*
 * Builds a CompletedOperationsDelegate from a single FileOperationsModel provider. get() calls the
 * static provideInstance, which fetches the model and passes it through
 * proxyProvideCompletedOperationsDelegate to the module method, null-checking the result.
 */
package app.di;

import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;

import alerts.CompletedOperationsDelegate;
import app.inject.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies CompletedOperationsDelegate, whose only input is FileOperationsModel. MainServiceModule
 * always constructs it with new, so each get() returns a new delegate over whatever model the
 * provider hands back.
 */
public final class CompletedOperationsDelegateFactory implements Factory<CompletedOperationsDelegate> {
  private final MainServiceModule module;

  /**
   * Queried once per get(); if it returns the same model each time, every delegate built here
   * observes that one model.
   */
  private final Provider<FileOperationsModel> fileOperationsModelProvider;

  public CompletedOperationsDelegateFactory(MainServiceModule module,
      Provider<FileOperationsModel> fileOperationsModelProvider) {
    this.module = module;
    this.fileOperationsModelProvider = fileOperationsModelProvider;
  }

  @Override
  public CompletedOperationsDelegate get() {
    return provideInstance(module, fileOperationsModelProvider);
  }

  public static CompletedOperationsDelegate provideInstance(MainServiceModule module,
      Provider<FileOperationsModel> fileOperationsModelProvider) {
    return proxyProvideCompletedOperationsDelegate(module, fileOperationsModelProvider.get());
  }

  public static CompletedOperationsDelegateFactory create(MainServiceModule param0,
      Provider<FileOperationsModel> param1) {
    return new CompletedOperationsDelegateFactory(param0, param1);
  }

  public static CompletedOperationsDelegate proxyProvideCompletedOperationsDelegate(
      MainServiceModule instance, FileOperationsModel param0) {
    // The module method returns new unconditionally, so checkNotNull only fails if that method
    // changes to return null.
    return Preconditions.checkNotNull(instance.provideCompletedOperationsDelegate(param0), "Cannot return null from a non-@Nullable @Provides method");
  }
}
