package app.fenbelor;

import app.device.RequestManager;

import com.selnobex.eagle_eye.app.data.database.AppDatabase;

/**
 * Each get() builds a new instance and then sets its disposables field, so construction and
 * injection are separate steps.
 */
public final class RawOrientationInteractorFactory implements qk.b_2<RawOrientationInteractor> {
  private final gm.a_2<AppDatabase> databaseProvider;

  private final gm.a_2<RequestManager> disposablesProvider;

  public RawOrientationInteractorFactory(gm.a_2<AppDatabase> databaseProvider,
      gm.a_2<RequestManager> disposablesProvider) {
    this.databaseProvider = databaseProvider;
    this.disposablesProvider = disposablesProvider;
  }

  public static RawOrientationInteractorFactory create(gm.a_2<AppDatabase> databaseProvider,
      gm.a_2<RequestManager> disposablesProvider) {
    return new RawOrientationInteractorFactory(databaseProvider, disposablesProvider);
  }

  /**
   * Leaves disposables unset; provideInjected sets it.
   */
  public static RawOrientationInteractor provideInstance(AppDatabase appDatabase) {
    return new RawOrientationInteractor(appDatabase);
  }

  public static RawOrientationInteractor provideInjected(gm.a_2<AppDatabase> databaseProvider,
      gm.a_2<RequestManager> disposablesProvider) {
    RawOrientationInteractor instance = provideInstance(databaseProvider.get());
    RawOrientationInteractorInjector.injectDisposables(instance, disposablesProvider.get());
    return instance;
  }

  @Override
  public RawOrientationInteractor get() {
    return provideInjected(databaseProvider, disposablesProvider);
  }
}
