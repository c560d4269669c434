/*
 * Supplies FileExplorerAppearanceInteractor objects to a Dagger dependency graph. A ServiceModule
 * and six providers are fixed at construction; get() resolves each provider once and hands the
 * values, in declaration order, to the module's provide method, rejecting a null result.
 * provideInstance repeats this for providers passed in, and
 * proxyProvideFileExplorerAppearanceInteractor for values already resolved. Fields never change
 * after construction, so no call order is required.
 */
package app.di;

import app.explorer.FileExplorerAppearanceInteractor;
import app.explorer.FileStateInteractor;
import app.prefs.AppPreferences;
import app.fenbelor.LanguageInteractor;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a FileExplorerAppearanceInteractor by calling ServiceModule.provideFileExplorerAppearanceInteractor
 * with one value from each provider. This class keeps no instance, so every get() calls the module
 * again.
 */
public final class UploadFileExplorerAppearanceInteractorFactory implements Factory<FileExplorerAppearanceInteractor> {
  /**
   * Receiver of each provideFileExplorerAppearanceInteractor call, where the interactor is
   * actually built.
   */
  private final ServiceModule module;

  /**
   * Supplies the FileExplorerModel, the first value passed to the module.
   */
  private final Provider<FileExplorerModel> explorerModelProvider;

  /**
   * Supplies the FileOperationsModel, the second value passed to the module.
   */
  private final Provider<FileOperationsModel> operationsModelProvider;

  /**
   * Supplies the HummingBirdDeviceStateModel, the third value passed to the module.
   */
  private final Provider<HummingBirdDeviceStateModel> deviceStateProvider;

  /**
   * Supplies the FileStateInteractor, the fourth value passed to the module.
   */
  private final Provider<FileStateInteractor> settingsProvider;

  /**
   * Supplies the AppPreferences, the fifth value passed to the module.
   */
  private final Provider<AppPreferences> navigatorProvider;

  /**
   * Supplies the LanguageInteractor, the sixth and last value passed to the module.
   */
  private final Provider<LanguageInteractor> transferProvider;

  public UploadFileExplorerAppearanceInteractorFactory(
      ServiceModule module,
      Provider<FileExplorerModel> explorerModelProvider,
      Provider<FileOperationsModel> operationsModelProvider,
      Provider<HummingBirdDeviceStateModel> deviceStateProvider,
      Provider<FileStateInteractor> settingsProvider,
      Provider<AppPreferences> navigatorProvider,
      Provider<LanguageInteractor> transferProvider) {
    // Stored without checks, so a null module or provider fails only when get() first uses it.
    this.module = module;
    this.explorerModelProvider = explorerModelProvider;
    this.operationsModelProvider = operationsModelProvider;
    this.deviceStateProvider = deviceStateProvider;
    this.settingsProvider = settingsProvider;
    this.navigatorProvider = navigatorProvider;
    this.transferProvider = transferProvider;
  }

  /**
   * Static counterpart of the constructor with the same argument order, adding neither checks nor
   * caching.
   */
  public static UploadFileExplorerAppearanceInteractorFactory create(
      ServiceModule module,
      Provider<FileExplorerModel> explorerModelProvider,
      Provider<FileOperationsModel> operationsModelProvider,
      Provider<HummingBirdDeviceStateModel> deviceStateProvider,
      Provider<FileStateInteractor> settingsProvider,
      Provider<AppPreferences> navigatorProvider,
      Provider<LanguageInteractor> transferProvider) {
    return new UploadFileExplorerAppearanceInteractorFactory(
        module,
        explorerModelProvider,
        operationsModelProvider,
        deviceStateProvider,
        settingsProvider,
        navigatorProvider,
        transferProvider);
  }

  /**
   * Builds one interactor straight from providers, without creating a factory object.
   */
  public static FileExplorerAppearanceInteractor provideInstance(
      ServiceModule module,
      Provider<FileExplorerModel> explorerModelProvider,
      Provider<FileOperationsModel> operationsModelProvider,
      Provider<HummingBirdDeviceStateModel> deviceStateProvider,
      Provider<FileStateInteractor> settingsProvider,
      Provider<AppPreferences> navigatorProvider,
      Provider<LanguageInteractor> transferProvider) {
    // Providers are called left to right, once each, matching the parameter order of
    // provideFileExplorerAppearanceInteractor, so any side effects of a provider happen in that
    // order.
    return proxyProvideFileExplorerAppearanceInteractor(module,explorerModelProvider.get(),operationsModelProvider.get(),deviceStateProvider.get(),settingsProvider.get(),navigatorProvider.get(),transferProvider.get());
  }

  /**
   * Takes resolved values, so construction can be driven without providers while still going
   * through the module.
   */
  public static FileExplorerAppearanceInteractor proxyProvideFileExplorerAppearanceInteractor(ServiceModule instance,
      FileExplorerModel fileExplorerModel, FileOperationsModel fileOperationsModel,
      HummingBirdDeviceStateModel hummingBirdDeviceStateModel,
      FileStateInteractor fileStateInteractor, AppPreferences appPreferences,
      LanguageInteractor languageInteractor) {
    // If the module returns null, this throws a NullPointerException with the message below
    // instead of passing null on.
    return Preconditions.checkNotNull(
        instance.provideFileExplorerAppearanceInteractor(fileExplorerModel, fileOperationsModel,
            hummingBirdDeviceStateModel, fileStateInteractor, appPreferences, languageInteractor),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FileExplorerAppearanceInteractor get() {
    // Each call resolves all six providers again, so sharing of dependencies between returned
    // interactors depends on each provider's scoping.
    return proxyProvideFileExplorerAppearanceInteractor(module,explorerModelProvider.get(),operationsModelProvider.get(),deviceStateProvider.get(),settingsProvider.get(),navigatorProvider.get(),transferProvider.get());
  }
}
