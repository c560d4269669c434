/*
 * Produces a FileExplorerModel for the dependency graph by reading the device state model and
 * AppPreferences from their providers and passing both to ServiceModule.provideFileExplorerModel.
 * create and the constructor only store the module and the two providers. provideInstance and get
 * each resolve both providers, device state first, and then delegate to
 * proxyProvideFileExplorerModel, which holds the single null check on the module's result.
 */
package app.di;

import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import app.prefs.AppPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the FileExplorerModel from ServiceModule.provideFileExplorerModel using the device state
 * model and AppPreferences. This class keeps no instance, so each get() calls the module again.
 */
public final class UploadFileExplorerModelFactory implements Factory<FileExplorerModel> {
  /**
   * The module whose provideFileExplorerModel builds every result; it is stored as given and not
   * checked here.
   */
  private final ServiceModule module;

  private final Provider<HummingBirdDeviceStateModel> deviceStateProvider;

  /**
   * Supplies the AppPreferences argument.
   */
  private final Provider<AppPreferences> navigatorProvider;

  public UploadFileExplorerModelFactory(ServiceModule module,
      Provider<HummingBirdDeviceStateModel> deviceStateProvider,
      Provider<AppPreferences> navigatorProvider) {
    this.module = module;
    this.deviceStateProvider = deviceStateProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static UploadFileExplorerModelFactory create(ServiceModule module,
      Provider<HummingBirdDeviceStateModel> deviceStateProvider,
      Provider<AppPreferences> navigatorProvider) {
    return new UploadFileExplorerModelFactory(module, deviceStateProvider, navigatorProvider);
  }

  /**
   * Static form of get() for callers that hold the providers rather than a factory;
   * deviceStateProvider is resolved before navigatorProvider.
   */
  public static FileExplorerModel provideInstance(ServiceModule module,
      Provider<HummingBirdDeviceStateModel> deviceStateProvider,
      Provider<AppPreferences> navigatorProvider) {
    return proxyProvideFileExplorerModel(module,deviceStateProvider.get(),navigatorProvider.get());
  }

  public static FileExplorerModel proxyProvideFileExplorerModel(ServiceModule instance,
      HummingBirdDeviceStateModel hummingBirdDeviceStateModel,
      AppPreferences appPreferences) {
    // If the module returns null, this throws a NullPointerException instead of returning it.
    return Preconditions.checkNotNull(
        instance.provideFileExplorerModel(hummingBirdDeviceStateModel, appPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Resolves both providers on each call, so any reuse of their values comes from those providers,
   * not from this class.
   */
  @Override
  public FileExplorerModel get() {
    return proxyProvideFileExplorerModel(module,deviceStateProvider.get(),navigatorProvider.get());
  }
}
