package app.fenbelor;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

public final class ErrorInteractorFactory implements qk.b_2<ErrorInteractor> {
  private final gm.a_2<HummingBirdDeviceStateModel> stateModelProvider;
  private final gm.a_2<SystemResources> systemProvider;

  public ErrorInteractorFactory(gm.a_2<HummingBirdDeviceStateModel> stateModelProvider, gm.a_2<SystemResources> systemProvider) {
    this.stateModelProvider = stateModelProvider;
    this.systemProvider = systemProvider;
  }

  public static ErrorInteractorFactory create(gm.a_2<HummingBirdDeviceStateModel> stateModelProvider, gm.a_2<SystemResources> systemProvider) {
      return new ErrorInteractorFactory(stateModelProvider, systemProvider);
  }

  public static ErrorInteractor newInstance(gm.a_2<HummingBirdDeviceStateModel> stateModelProvider, gm.a_2<SystemResources> systemProvider) {
    ErrorInteractor instance = new ErrorInteractor(stateModelProvider.get(), systemProvider.get());
    return instance;
  }

  @Override
  public ErrorInteractor get() {
    return newInstance(stateModelProvider, systemProvider);
  }
}
