/*
 * Builds a FileExplorerAppearanceInteractor for injection by passing six dependencies to
 * FileExplorerModule, which extends MainServiceModule. get() forwards the module and the six
 * stored providers to provideInstance. provideInstance resolves them and calls
 * proxyProvideFileExplorerAppearanceInteractor, which invokes the module and routes the result
 * through qk.d_2.c. Nothing is cached, so each get() resolves every provider again and calls the
 * module once.
 */
package app.di;

import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

import app.explorer.FileExplorerAppearanceInteractor;
import app.explorer.FileStateInteractor;
import app.prefs.AppPreferences;
import app.fenbelor.LanguageInteractor;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies FileExplorerAppearanceInteractor through FileExplorerModule.provideFileExplorerAppearanceInteractor,
 * not through ServiceModule.provideFileExplorerAppearanceInteractor, although both take the same six inputs in
 * the same order.
 */
public final class FileExplorerAppearanceInteractorFactory implements Factory<FileExplorerAppearanceInteractor> {
  /**
   * Declared as FileExplorerModule, so a plain MainServiceModule instance cannot be passed in,
   * even though the subclass adds no members of its own.
   */
  private final FileExplorerModule module;

  /**
   * The models come before the interactors and preferences in every parameter list, and the module
   * call receives them in this same order.
   */
  private final Provider<FileExplorerModel> modelProvider;

  private final Provider<FileOperationsModel> fileOperationsModelProvider;

  private final Provider<HummingBirdDeviceStateModel> hummingBirdDeviceStateModelProvider;

  private final Provider<FileStateInteractor> fileStateInteractorProvider;

  /**
   * Reaches the module as a resolved AppPreferences value, named settings in the proxy method.
   */
  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<LanguageInteractor> languageInteractorProvider;

  /**
   * Only stores references; no provider is called until get().
   */
  public FileExplorerAppearanceInteractorFactory(
      FileExplorerModule module,
      Provider<FileExplorerModel> modelProvider,
      Provider<FileOperationsModel> fileOperationsModelProvider,
      Provider<HummingBirdDeviceStateModel> hummingBirdDeviceStateModelProvider,
      Provider<FileStateInteractor> fileStateInteractorProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<LanguageInteractor> languageInteractorProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
    this.fileOperationsModelProvider = fileOperationsModelProvider;
    this.hummingBirdDeviceStateModelProvider = hummingBirdDeviceStateModelProvider;
    this.fileStateInteractorProvider = fileStateInteractorProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.languageInteractorProvider = languageInteractorProvider;
  }

  /**
   * Delegates to the static provideInstance, so callers with the same providers but no factory
   * instance follow the same path.
   */
  @Override
  public FileExplorerAppearanceInteractor get() {
    return provideInstance(module, modelProvider, fileOperationsModelProvider, hummingBirdDeviceStateModelProvider, fileStateInteractorProvider, appPreferencesProvider, languageInteractorProvider);
  }

  /**
   * Same as calling the constructor, offered as a static entry point alongside the other static
   * methods.
   */
  public static FileExplorerAppearanceInteractorFactory create(
      FileExplorerModule module,
      Provider<FileExplorerModel> modelProvider,
      Provider<FileOperationsModel> fileOperationsModelProvider,
      Provider<HummingBirdDeviceStateModel> hummingBirdDeviceStateModelProvider,
      Provider<FileStateInteractor> fileStateInteractorProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<LanguageInteractor> languageInteractorProvider) {
    return new FileExplorerAppearanceInteractorFactory(module, modelProvider, fileOperationsModelProvider, hummingBirdDeviceStateModelProvider, fileStateInteractorProvider, appPreferencesProvider, languageInteractorProvider);
  }

  /**
   * Takes providers rather than values, so resolution happens here, once per call, and can be
   * driven by callers outside this class.
   */
  public static FileExplorerAppearanceInteractor provideInstance(
      FileExplorerModule module,
      Provider<FileExplorerModel> modelProvider,
      Provider<FileOperationsModel> fileOperationsModelProvider,
      Provider<HummingBirdDeviceStateModel> hummingBirdDeviceStateModelProvider,
      Provider<FileStateInteractor> fileStateInteractorProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<LanguageInteractor> languageInteractorProvider) {
    // The providers resolve left to right, explorer model first and language interactor last. A
    // provider that throws stops the later ones from being asked.
    return proxyProvideFileExplorerAppearanceInteractor(module, modelProvider.get(), fileOperationsModelProvider.get(), hummingBirdDeviceStateModelProvider.get(), fileStateInteractorProvider.get(), appPreferencesProvider.get(), languageInteractorProvider.get());
  }

  /**
   * The short parameter names map by position to the providers: opModel is the
   * FileOperationsModel, deviceModel the device state, state the FileStateInteractor, settings the
   * AppPreferences and languageRepository the LanguageInteractor.
   */
  public static FileExplorerAppearanceInteractor proxyProvideFileExplorerAppearanceInteractor(
      FileExplorerModule instance,
      FileExplorerModel model,
      FileOperationsModel opModel,
      HummingBirdDeviceStateModel deviceModel,
      FileStateInteractor state,
      AppPreferences settings,
      LanguageInteractor languageRepository) {
    // The module's result goes to qk.d_2.c with the non-@Nullable message, and that call's return
    // value is what the factory hands out.
    return qk.d_2.c(instance.provideFileExplorerAppearanceInteractor(model, opModel, deviceModel, state, settings, languageRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
