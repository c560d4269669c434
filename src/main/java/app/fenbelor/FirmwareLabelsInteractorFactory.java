package app.fenbelor;

import app.device.RequestManager;

import com.selnobex.eagle_eye.app.data.database.AppDatabase;

import app.api.FirmwareUpgradeRepository;

/**
 * Builds a new FirmwareLabelsInteractor on every get(), and each one starts its own label load
 * from its constructor.
 */
public final class FirmwareLabelsInteractorFactory implements qk.b_2<FirmwareLabelsInteractor> {
  /**
   * Despite its name, this provider supplies the RequestManager argument.
   */
  private final gm.a_2<RequestManager> interactorProvider;

  private final gm.a_2<FirmwareUpgradeRepository> deviceStateProvider;

  private final gm.a_2<AppDatabase> databaseProvider;

  public FirmwareLabelsInteractorFactory(gm.a_2<RequestManager> interactorProvider,
      gm.a_2<FirmwareUpgradeRepository> deviceStateProvider,
      gm.a_2<AppDatabase> databaseProvider) {
    this.interactorProvider = interactorProvider;
    this.deviceStateProvider = deviceStateProvider;
    this.databaseProvider = databaseProvider;
  }

  public static FirmwareLabelsInteractorFactory create(
      gm.a_2<RequestManager> interactorProvider,
      gm.a_2<FirmwareUpgradeRepository> deviceStateProvider,
      gm.a_2<AppDatabase> databaseProvider) {
    return new FirmwareLabelsInteractorFactory(interactorProvider, deviceStateProvider, databaseProvider);
  }

  public static FirmwareLabelsInteractor provideInstance(
      gm.a_2<RequestManager> interactorProvider,
      gm.a_2<FirmwareUpgradeRepository> deviceStateProvider,
      gm.a_2<AppDatabase> databaseProvider) {
    // Dependencies are taken from their providers only here, once per new instance.
    return new FirmwareLabelsInteractor(interactorProvider.get(), deviceStateProvider.get(), databaseProvider.get());
  }

  @Override
  public FirmwareLabelsInteractor get() {
    return provideInstance(interactorProvider, deviceStateProvider, databaseProvider);
  }
}
