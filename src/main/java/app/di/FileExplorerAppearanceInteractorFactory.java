package app.di;

import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

import app.explorer.FileExplorerAppearanceInteractor;
import app.explorer.FileStateInteractor;
import app.prefs.AppPreferences;
import app.fenbelor.LanguageInteractor;

/**
 * Supplies FileExplorerAppearanceInteractor through FileExplorerModule.provideFileExplorerAppearanceInteractor,
 * not through ServiceModule.provideFileExplorerAppearanceInteractor, although both take the same six inputs in
 * the same order.
 */
public final class FileExplorerAppearanceInteractorFactory implements qk.b_2<FileExplorerAppearanceInteractor> {
  private final FileExplorerModule module;

  private final gm.a_2<FileExplorerModel> modelProvider;

  private final gm.a_2<FileOperationsModel> fileOperationsModelProvider;

  private final gm.a_2<HummingBirdDeviceStateModel> hummingBirdDeviceStateModelProvider;

  private final gm.a_2<FileStateInteractor> fileStateInteractorProvider;

  private final gm.a_2<AppPreferences> appPreferencesProvider;

  private final gm.a_2<LanguageInteractor> languageInteractorProvider;

  public FileExplorerAppearanceInteractorFactory(
      FileExplorerModule module,
      gm.a_2<FileExplorerModel> modelProvider,
      gm.a_2<FileOperationsModel> fileOperationsModelProvider,
      gm.a_2<HummingBirdDeviceStateModel> hummingBirdDeviceStateModelProvider,
      gm.a_2<FileStateInteractor> fileStateInteractorProvider,
      gm.a_2<AppPreferences> appPreferencesProvider,
      gm.a_2<LanguageInteractor> languageInteractorProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
    this.fileOperationsModelProvider = fileOperationsModelProvider;
    this.hummingBirdDeviceStateModelProvider = hummingBirdDeviceStateModelProvider;
    this.fileStateInteractorProvider = fileStateInteractorProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.languageInteractorProvider = languageInteractorProvider;
  }

  @Override
  public FileExplorerAppearanceInteractor get() {
    return provideInstance(module, modelProvider, fileOperationsModelProvider, hummingBirdDeviceStateModelProvider, fileStateInteractorProvider, appPreferencesProvider, languageInteractorProvider);
  }

  public static FileExplorerAppearanceInteractorFactory create(
      FileExplorerModule module,
      gm.a_2<FileExplorerModel> modelProvider,
      gm.a_2<FileOperationsModel> fileOperationsModelProvider,
      gm.a_2<HummingBirdDeviceStateModel> hummingBirdDeviceStateModelProvider,
      gm.a_2<FileStateInteractor> fileStateInteractorProvider,
      gm.a_2<AppPreferences> appPreferencesProvider,
      gm.a_2<LanguageInteractor> languageInteractorProvider) {
    return new FileExplorerAppearanceInteractorFactory(module, modelProvider, fileOperationsModelProvider, hummingBirdDeviceStateModelProvider, fileStateInteractorProvider, appPreferencesProvider, languageInteractorProvider);
  }

  public static FileExplorerAppearanceInteractor provideInstance(
      FileExplorerModule module,
      gm.a_2<FileExplorerModel> modelProvider,
      gm.a_2<FileOperationsModel> fileOperationsModelProvider,
      gm.a_2<HummingBirdDeviceStateModel> hummingBirdDeviceStateModelProvider,
      gm.a_2<FileStateInteractor> fileStateInteractorProvider,
      gm.a_2<AppPreferences> appPreferencesProvider,
      gm.a_2<LanguageInteractor> languageInteractorProvider) {
    // The providers resolve left to right, explorer model first and language interactor last. A
    // provider that throws stops the later ones from being asked.
    return proxyProvideFileExplorerAppearanceInteractor(module, modelProvider.get(), fileOperationsModelProvider.get(), hummingBirdDeviceStateModelProvider.get(), fileStateInteractorProvider.get(), appPreferencesProvider.get(), languageInteractorProvider.get());
  }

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
