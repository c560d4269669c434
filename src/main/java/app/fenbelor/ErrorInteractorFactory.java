/*
 * A Dagger factory that builds a new ErrorInteractor on every get() call. It pulls the device
 * state model and the system resources from their providers and passes them to the constructor;
 * create only wraps the two providers.
 */
package app.fenbelor;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ErrorInteractorFactory implements Factory<ErrorInteractor> {
  private final Provider<HummingBirdDeviceStateModel> stateModelProvider;
  private final Provider<SystemResources> systemProvider;

  public ErrorInteractorFactory(Provider<HummingBirdDeviceStateModel> stateModelProvider, Provider<SystemResources> systemProvider) {
    this.stateModelProvider = stateModelProvider;
    this.systemProvider = systemProvider;
  }

  public static ErrorInteractorFactory create(Provider<HummingBirdDeviceStateModel> stateModelProvider, Provider<SystemResources> systemProvider) {
      return new ErrorInteractorFactory(stateModelProvider, systemProvider);
  }

  public static ErrorInteractor newInstance(Provider<HummingBirdDeviceStateModel> stateModelProvider, Provider<SystemResources> systemProvider) {
    // Both providers are resolved at call time. Each new instance's constructor immediately
    // subscribes to the device state's API errors.
    ErrorInteractor instance = new ErrorInteractor(stateModelProvider.get(), systemProvider.get());
    return instance;
  }

  @Override
  public ErrorInteractor get() {
    return newInstance(stateModelProvider, systemProvider);
  }
}
