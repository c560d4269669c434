/*
 * Builds a CybeRexAlertsDelegate on demand. get() hands the stored providers to
 * proxyProvideCybeRexAlertsDelegate, which resolves them and passes the three values to
 * provideCybeRexAlertsDelegate. That method calls the module and passes its result through d_2.c
 * along with the not-null message. Beyond four final references set in the constructor, the
 * factory keeps no state of its own.
 */
package app.di;

import alerts.CybeRexAlertsDelegate;
import app.prefs.AppPreferences;
import app.fenbelor.CybeRexBackupInteractor;
import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import dagger.internal.Factory;
import javax.inject.Provider;
import qk.d_2;

/**
 * Supplies the CybeRexAlertsDelegate that MainServiceModule.provideCybeRexAlertsDelegate builds from a
 * backup interactor, preferences and system resources.
 */
public final  class CybeRexAlertsDelegateFactory implements Factory<CybeRexAlertsDelegate> {
  /**
   * Its provideCybeRexAlertsDelegate does the actual construction and is called once per get().
   */
  private final MainServiceModule module;

  /**
   * Despite its name, this provider yields the CybeRexBackupInteractor, the first argument of the
   * module method.
   */
  private final Provider<CybeRexBackupInteractor> repository;

  /**
   * settingsSource yields AppPreferences and systemSource yields SystemResources. Both are
   * resolved only inside get(), never at construction.
   */
  private final Provider<AppPreferences> settingsSource;

  private final Provider<SystemResources> systemSource;

  public CybeRexAlertsDelegateFactory(MainServiceModule module, Provider<CybeRexBackupInteractor> repository,
      Provider<AppPreferences> settingsSource, Provider<SystemResources> systemSource) {
    this.module = module;
    this.repository = repository;
    this.settingsSource = settingsSource;
    this.systemSource = systemSource;
  }

  @Override
  public CybeRexAlertsDelegate get() {
    // Passes the providers, not resolved values, so resolution happens inside the static resolver
    // on every call.
    return proxyProvideCybeRexAlertsDelegate(module, repository, settingsSource, systemSource);
  }

  public static CybeRexAlertsDelegateFactory create(MainServiceModule module,
      Provider<CybeRexBackupInteractor> repository, Provider<AppPreferences> settingsSource,
      Provider<SystemResources> systemSource) {
    // Mirrors the constructor argument for argument and resolves nothing.
    return new CybeRexAlertsDelegateFactory(module, repository, settingsSource, systemSource);
  }

  /**
   * Sources resolve in the order repository, settingsSource, systemSource, once each per call. A
   * source that throws stops the later ones from running.
   */
  public static CybeRexAlertsDelegate proxyProvideCybeRexAlertsDelegate(MainServiceModule instance,
      Provider<CybeRexBackupInteractor> repository, Provider<AppPreferences> settingsSource,
      Provider<SystemResources> systemSource) {
    return provideCybeRexAlertsDelegate(instance, repository.get(), settingsSource.get(), systemSource.get());
  }

  /**
   * The message states that provideCybeRexAlertsDelegate must not return null.
   */
  public static CybeRexAlertsDelegate provideCybeRexAlertsDelegate(MainServiceModule instance,
      CybeRexBackupInteractor repository, AppPreferences settingsSource,
      SystemResources systemSource) {
    // Whatever d_2.c returns is what get() hands back to the caller.
    return d_2.c(
        instance.provideCybeRexAlertsDelegate(repository, settingsSource, systemSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
