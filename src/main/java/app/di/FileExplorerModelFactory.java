/*
 * Builds a FileExplorerModel by resolving a HummingBird device state model and the app preferences
 * from providers, then passing them to the module's createFileExplorerModel. get() goes through
 * provideInstance, which unwraps the providers, and then through the proxy method, which makes the
 * module call. A caller with ready values can call the proxy directly.
 */
package app.di;

import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

import app.prefs.AppPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class FileExplorerModelFactory implements Factory<FileExplorerModel> {
  /**
   * Fixed at construction and reused by every get().
   */
  private final FileExplorerModule module;

  private final Provider<HummingBirdDeviceStateModel> hummingBirdDeviceStateModelProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  public FileExplorerModelFactory(
      FileExplorerModule module,
      Provider<HummingBirdDeviceStateModel> hummingBirdDeviceStateModelProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    this.module = module;
    this.hummingBirdDeviceStateModelProvider = hummingBirdDeviceStateModelProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public FileExplorerModel get() {
    // Each call asks both providers again and calls createFileExplorerModel again. Nothing is
    // stored between calls.
    return provideInstance(module, hummingBirdDeviceStateModelProvider, appPreferencesProvider);
  }

  public static FileExplorerModelFactory create(
      FileExplorerModule module,
      Provider<HummingBirdDeviceStateModel> hummingBirdDeviceStateModelProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    return new FileExplorerModelFactory(module, hummingBirdDeviceStateModelProvider, appPreferencesProvider);
  }

  public static FileExplorerModel provideInstance(
      FileExplorerModule module,
      Provider<HummingBirdDeviceStateModel> hummingBirdDeviceStateModelProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    // The device state model is resolved before the preferences, matching the parameter order of
    // createFileExplorerModel.
    return proxyCreateFileExplorerModel(module, hummingBirdDeviceStateModelProvider.get(), appPreferencesProvider.get());
  }

  public static FileExplorerModel proxyCreateFileExplorerModel(
      FileExplorerModule instance,
      HummingBirdDeviceStateModel hbStateModel,
      AppPreferences settings) {
    return qk.d_2.c(instance.createFileExplorerModel(hbStateModel, settings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
