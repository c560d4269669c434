/*
 * Dagger factory that builds a FirmwareLabelsInteractor from providers of RequestManager,
 * FirmwareUpgradeRepository and AppDatabase. Both get and the static create/provideInstance pair
 * lead to the same package-private constructor, and each provider is read once per instance.
 */
package app.fenbelor;

import app.device.RequestManager;

import com.selnobex.eagle_eye.app.data.database.AppDatabase;

import app.api.FirmwareUpgradeRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class FirmwareLabelsInteractorFactory implements Factory<FirmwareLabelsInteractor> {
  /**
   * Supplies the RequestManager, which is passed as the first constructor argument.
   */
  private final Provider<RequestManager> interactorProvider;

  private final Provider<FirmwareUpgradeRepository> deviceStateProvider;

  private final Provider<AppDatabase> databaseProvider;

  public FirmwareLabelsInteractorFactory(Provider<RequestManager> interactorProvider,
      Provider<FirmwareUpgradeRepository> deviceStateProvider,
      Provider<AppDatabase> databaseProvider) {
    this.interactorProvider = interactorProvider;
    this.deviceStateProvider = deviceStateProvider;
    this.databaseProvider = databaseProvider;
  }

  public static FirmwareLabelsInteractorFactory create(
      Provider<RequestManager> interactorProvider,
      Provider<FirmwareUpgradeRepository> deviceStateProvider,
      Provider<AppDatabase> databaseProvider) {
    return new FirmwareLabelsInteractorFactory(interactorProvider, deviceStateProvider, databaseProvider);
  }

  public static FirmwareLabelsInteractor provideInstance(
      Provider<RequestManager> interactorProvider,
      Provider<FirmwareUpgradeRepository> deviceStateProvider,
      Provider<AppDatabase> databaseProvider) {
    return new FirmwareLabelsInteractor(interactorProvider.get(), deviceStateProvider.get(), databaseProvider.get());
  }

  /**
   * Each call makes a new interactor. That constructor starts a label load at once, so every get
   * call also issues a fetch.
   */
  @Override
  public FirmwareLabelsInteractor get() {
    return provideInstance(interactorProvider, deviceStateProvider, databaseProvider);
  }
}
