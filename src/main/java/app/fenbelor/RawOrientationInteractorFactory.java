/*
 * Dagger factory that builds a RawOrientationInteractor in two steps. provideInstance constructs
 * it from the AppDatabase, then provideInjected hands it the RequestManager through
 * RawOrientationInteractorInjector. get runs both steps on every call, so each call yields a new
 * instance.
 */
package app.fenbelor;

import app.device.RequestManager;

import com.selnobex.eagle_eye.app.data.database.AppDatabase;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RawOrientationInteractorFactory implements Factory<RawOrientationInteractor> {
  private final Provider<AppDatabase> databaseProvider;

  private final Provider<RequestManager> disposablesProvider;

  public RawOrientationInteractorFactory(Provider<AppDatabase> databaseProvider,
      Provider<RequestManager> disposablesProvider) {
    this.databaseProvider = databaseProvider;
    this.disposablesProvider = disposablesProvider;
  }

  public static RawOrientationInteractorFactory create(Provider<AppDatabase> databaseProvider,
      Provider<RequestManager> disposablesProvider) {
    return new RawOrientationInteractorFactory(databaseProvider, disposablesProvider);
  }

  /**
   * Takes the database value rather than a provider and leaves disposables unset; provideInjected
   * is the path that fills it.
   */
  public static RawOrientationInteractor provideInstance(AppDatabase appDatabase) {
    return new RawOrientationInteractor(appDatabase);
  }

  public static RawOrientationInteractor provideInjected(Provider<AppDatabase> databaseProvider,
      Provider<RequestManager> disposablesProvider) {
    RawOrientationInteractor instance = provideInstance(databaseProvider.get());
    RawOrientationInteractorInjector.injectDisposables(instance, disposablesProvider.get());
    return instance;
  }

  @Override
  public RawOrientationInteractor get() {
    return provideInjected(databaseProvider, disposablesProvider);
  }
}
