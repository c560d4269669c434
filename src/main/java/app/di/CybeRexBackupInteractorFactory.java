/*
 * Assembles a CybeRexBackupInteractor from eleven injected dependencies each time get() is called.
 * The factory stores the module and eleven providers. get() passes them to
 * proxyProvideCybeRexBackupInteractor, which calls each provider once and forwards the values by
 * position to provideCybeRexBackupInteractor. That method calls the module and passes its result
 * through d_2.c with the not-null message. The factory must be built by the constructor or
 * create() first; after that, get() can be called any number of times, and each call resolves
 * every provider again.
 */
package app.di;

import app.dao.VirtualFileDao;
import app.device.LocalFilesHelper;
import app.data.WatermarkDao;
import app.lifecycle.ForegroundPublisher;
import app.manager.StorageAccessManager;
import app.platform.AndroidDeviceManager;
import app.platform.NetworkMonitor;
import app.platform.StorageLocator;
import app.prefs.AppPreferences;
import app.fenbelor.CybeRexBackupInteractor;
import app.solnenia.CybeRexBackupRepository;
import com.selnobex.eagle_eye.app.domain.model.state.LocalDeviceStateModel;
import dagger.internal.Factory;
import javax.inject.Provider;
import qk.d_2;

/**
 * Supplies the CybeRexBackupInteractor from MainServiceModule.provideCybeRexBackupInteractor using
 * eleven dependencies. CybeRexAlertsDelegateFactory and UploadFileOperationsModelFactory both take this type as an
 * input.
 */
public final  class CybeRexBackupInteractorFactory implements Factory<CybeRexBackupInteractor> {
  /**
   * Its provideCybeRexBackupInteractor performs the build.
   */
  private final MainServiceModule module;

  /**
   * Field names do not follow the types. pathSource yields the VirtualFileDao, the first module
   * argument.
   */
  private final Provider<VirtualFileDao> pathSource;

  private final Provider<StorageLocator> volumeSource;

  /**
   * storageSource yields AppPreferences, the third module argument.
   */
  private final Provider<AppPreferences> storageSource;

  /**
   * Yields the LocalDeviceStateModel, the fourth module argument.
   */
  private final Provider<LocalDeviceStateModel> deviceState;

  private final Provider<CybeRexBackupRepository> mountSource;

  /**
   * scanSource yields the NetworkMonitor, the sixth module argument.
   */
  private final Provider<NetworkMonitor> scanSource;

  /**
   * eventSource yields the AndroidDeviceManager, the seventh module argument.
   */
  private final Provider<AndroidDeviceManager> eventSource;

  private final Provider<ForegroundPublisher> networkSource;

  /**
   * cacheSource yields the LocalFilesHelper, the ninth module argument.
   */
  private final Provider<LocalFilesHelper> cacheSource;

  /**
   * auditSource yields the WatermarkDao, the tenth module argument.
   */
  private final Provider<WatermarkDao> auditSource;

  private final Provider<StorageAccessManager> configSource;

  /**
   * Stores references only. No provider is called here, so none of the eleven dependencies is
   * created until get().
   */
  public CybeRexBackupInteractorFactory(MainServiceModule module, Provider<VirtualFileDao> pathSource,
      Provider<StorageLocator> volumeSource, Provider<AppPreferences> storageSource,
      Provider<LocalDeviceStateModel> deviceState, Provider<CybeRexBackupRepository> mountSource,
      Provider<NetworkMonitor> scanSource, Provider<AndroidDeviceManager> eventSource,
      Provider<ForegroundPublisher> networkSource, Provider<LocalFilesHelper> cacheSource,
      Provider<WatermarkDao> auditSource, Provider<StorageAccessManager> configSource) {
    this.module = module;
    this.pathSource = pathSource;
    this.volumeSource = volumeSource;
    this.storageSource = storageSource;
    this.deviceState = deviceState;
    this.mountSource = mountSource;
    this.scanSource = scanSource;
    this.eventSource = eventSource;
    this.networkSource = networkSource;
    this.cacheSource = cacheSource;
    this.auditSource = auditSource;
    this.configSource = configSource;
  }

  /**
   * Each call runs all eleven sources and the module method again. Nothing is held between calls.
   */
  @Override
  public CybeRexBackupInteractor get() {
    // The field order here matches the parameter order of proxyProvideCybeRexBackupInteractor.
    // Because each provider type is distinct, a swapped pair would not compile.
    return proxyProvideCybeRexBackupInteractor(module, pathSource, volumeSource, storageSource, deviceState, mountSource, scanSource, eventSource, networkSource, cacheSource, auditSource, configSource);
  }

  public static CybeRexBackupInteractorFactory create(MainServiceModule module,
      Provider<VirtualFileDao> pathSource, Provider<StorageLocator> volumeSource,
      Provider<AppPreferences> storageSource, Provider<LocalDeviceStateModel> deviceState,
      Provider<CybeRexBackupRepository> mountSource, Provider<NetworkMonitor> scanSource,
      Provider<AndroidDeviceManager> eventSource, Provider<ForegroundPublisher> networkSource,
      Provider<LocalFilesHelper> cacheSource, Provider<WatermarkDao> auditSource,
      Provider<StorageAccessManager> configSource) {
    // Static counterpart of the constructor, taking the same twelve arguments in the same order.
    return new CybeRexBackupInteractorFactory(module, pathSource, volumeSource, storageSource, deviceState, mountSource, scanSource, eventSource, networkSource, cacheSource, auditSource, configSource);
  }

  /**
   * Sources resolve left to right, pathSource first and configSource last. The first one that
   * throws stops the rest, so none of the later dependencies are built.
   */
  public static CybeRexBackupInteractor proxyProvideCybeRexBackupInteractor(MainServiceModule instance,
      Provider<VirtualFileDao> pathSource, Provider<StorageLocator> volumeSource,
      Provider<AppPreferences> storageSource, Provider<LocalDeviceStateModel> deviceState,
      Provider<CybeRexBackupRepository> mountSource, Provider<NetworkMonitor> scanSource,
      Provider<AndroidDeviceManager> eventSource, Provider<ForegroundPublisher> networkSource,
      Provider<LocalFilesHelper> cacheSource, Provider<WatermarkDao> auditSource,
      Provider<StorageAccessManager> configSource) {
    // Example: if scanSource, the sixth provider, throws, the five values already fetched are
    // discarded, the last five providers are never called and the module is not reached.
    return provideCybeRexBackupInteractor(instance, pathSource.get(), volumeSource.get(), storageSource.get(), deviceState.get(), mountSource.get(), scanSource.get(), eventSource.get(), networkSource.get(), cacheSource.get(), auditSource.get(), configSource.get());
  }

  /**
   * Binding is by position, not by name. volumeSource carries the StorageLocator, mountSource the
   * CybeRexBackupRepository, networkSource the ForegroundPublisher and configSource the
   * StorageAccessManager. All eleven types differ, so a misordered argument fails to compile. The
   * message states that provideCybeRexBackupInteractor must not return null.
   */
  public static CybeRexBackupInteractor provideCybeRexBackupInteractor(MainServiceModule instance,
      VirtualFileDao pathSource, StorageLocator volumeSource, AppPreferences storageSource,
      LocalDeviceStateModel deviceState, CybeRexBackupRepository mountSource,
      NetworkMonitor scanSource, AndroidDeviceManager eventSource, ForegroundPublisher networkSource,
      LocalFilesHelper cacheSource, WatermarkDao auditSource,
      StorageAccessManager configSource) {
    // The value returned by d_2.c is the result of get().
    return d_2.c(
        instance.provideCybeRexBackupInteractor(pathSource, volumeSource, storageSource, deviceState, mountSource, scanSource, eventSource, networkSource, cacheSource, auditSource, configSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
