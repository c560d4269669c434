/*
 * Dagger factory for HummingBirdDeviceStateModel that works by member injection. provideInstance
 * calls the no-argument constructor, then sets each of sixteen dependencies through
 * HummingBirdDeviceStateModel_MembersInjector, one static call per provider. Because the factory
 * implements Factory for this type, it can serve as the Provider<HummingBirdDeviceStateModel> that
 * FileExplorerModel_Factory and FileOperationsModel_Factory take. get, create and provideInstance
 * all pass the sixteen providers in one fixed order. newHummingBirdDeviceStateModel returns an
 * instance with none of them set.
 */
package com.selnobex.eagle_eye.app.domain.model.state;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import app.device.RequestManager;
import app.fileoperation.ConnectionManager;
import app.hummingbird.CacheModule;
import app.hummingbird.HummingbirdDeviceManager;
import app.manager2.ThumbnailsCache;
import app.platform.AndroidDeviceManager;
import app.prefs.AppPreferences;
import app.fenbelor.JobOfferInteractor;
import app.fenbelor.OobeUseCase;
import app.fenbelor.RegistrationInteractor;
import app.fenbelor.UserInfoCache;
import app.webdav.WebDavFileManager;

import dagger.internal.Factory;
import javax.inject.Provider;


public final class HummingBirdDeviceStateModel_Factory implements Factory<HummingBirdDeviceStateModel> {
  /**
   * Supplies a CacheModule; the field and its injector method use the name storeManager.
   */
  private final Provider<CacheModule> storeManagerProvider;

  /**
   * Supplies a RequestManager under the name rxHelper, matching injectRxHelper.
   */
  private final Provider<RequestManager> rxHelperProvider;

  private final Provider<HummingbirdDeviceManager> hummingbirdDeviceManagerProvider;

  private final Provider<USBConnectionModel> usbConnectionModelProvider;

  /**
   * Supplies the WebDavFileManager, injected through injectWebDAVFileManager.
   */
  private final Provider<WebDavFileManager> webDAVFileManagerProvider;

  private final Provider<WarningIndicatorModel> warningIndicatorModelProvider;

  /**
   * Supplies the RegistrationInteractor, injected through injectRegistrationInteractor.
   */
  private final Provider<RegistrationInteractor> registrationInteractorProvider;

  /**
   * Supplies an OobeUseCase, injected through injectOobeInteractor.
   */
  private final Provider<OobeUseCase> oobeInteractorProvider;

  /**
   * Supplies AppPreferences under the name preferencesManager, as the other factories in this
   * package do.
   */
  private final Provider<AppPreferences> preferencesManagerProvider;

  private final Provider<ThumbnailsCache> thumbnailsCacheProvider;

  private final Provider<LocalDeviceStateModel> localDeviceStateModelProvider;

  /**
   * Supplies the ConnectionManager, injected through injectConnectionManager.
   */
  private final Provider<ConnectionManager> connectionManagerProvider;

  /**
   * Supplies a UserInfoCache, injected through injectUserInfoInteractor.
   */
  private final Provider<UserInfoCache> userInfoInteractorProvider;

  /**
   * Supplies SystemResources, injected through injectResourceManager.
   */
  private final Provider<SystemResources> resourceManagerProvider;

  private final Provider<JobOfferInteractor> jobOfferInteractorProvider;

  /**
   * Supplies the AndroidDeviceManager, the last of the sixteen and the last injected.
   */
  private final Provider<AndroidDeviceManager> androidDeviceManagerProvider;

  /**
   * Stores the sixteen providers without calling any of them; nothing is resolved until get or
   * provideInstance runs.
   */
  public HummingBirdDeviceStateModel_Factory(
      Provider<CacheModule> storeManagerProvider,
      Provider<RequestManager> rxHelperProvider,
      Provider<HummingbirdDeviceManager> hummingbirdDeviceManagerProvider,
      Provider<USBConnectionModel> usbConnectionModelProvider,
      Provider<WebDavFileManager> webDAVFileManagerProvider,
      Provider<WarningIndicatorModel> warningIndicatorModelProvider,
      Provider<RegistrationInteractor> registrationInteractorProvider,
      Provider<OobeUseCase> oobeInteractorProvider,
      Provider<AppPreferences> preferencesManagerProvider,
      Provider<ThumbnailsCache> thumbnailsCacheProvider,
      Provider<LocalDeviceStateModel> localDeviceStateModelProvider,
      Provider<ConnectionManager> connectionManagerProvider,
      Provider<UserInfoCache> userInfoInteractorProvider,
      Provider<SystemResources> resourceManagerProvider,
      Provider<JobOfferInteractor> jobOfferInteractorProvider,
      Provider<AndroidDeviceManager> androidDeviceManagerProvider) {
    this.storeManagerProvider = storeManagerProvider;
    this.rxHelperProvider = rxHelperProvider;
    this.hummingbirdDeviceManagerProvider = hummingbirdDeviceManagerProvider;
    this.usbConnectionModelProvider = usbConnectionModelProvider;
    this.webDAVFileManagerProvider = webDAVFileManagerProvider;
    this.warningIndicatorModelProvider = warningIndicatorModelProvider;
    this.registrationInteractorProvider = registrationInteractorProvider;
    this.oobeInteractorProvider = oobeInteractorProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.thumbnailsCacheProvider = thumbnailsCacheProvider;
    this.localDeviceStateModelProvider = localDeviceStateModelProvider;
    this.connectionManagerProvider = connectionManagerProvider;
    this.userInfoInteractorProvider = userInfoInteractorProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.jobOfferInteractorProvider = jobOfferInteractorProvider;
    this.androidDeviceManagerProvider = androidDeviceManagerProvider;
  }

  /**
   * Each call builds a new model and queries every provider once. Whether the dependencies
   * themselves are shared depends on what each provider returns.
   */
  @Override
  public HummingBirdDeviceStateModel get() {
    return provideInstance(storeManagerProvider, rxHelperProvider, hummingbirdDeviceManagerProvider, usbConnectionModelProvider, webDAVFileManagerProvider, warningIndicatorModelProvider, registrationInteractorProvider, oobeInteractorProvider, preferencesManagerProvider, thumbnailsCacheProvider, localDeviceStateModelProvider, connectionManagerProvider, userInfoInteractorProvider, resourceManagerProvider, jobOfferInteractorProvider, androidDeviceManagerProvider);
  }

  /**
   * Parameter order matches the constructor and provideInstance, and a new factory is built on
   * every call.
   */
  public static HummingBirdDeviceStateModel_Factory create(
      Provider<CacheModule> storeManagerProvider,
      Provider<RequestManager> rxHelperProvider,
      Provider<HummingbirdDeviceManager> hummingbirdDeviceManagerProvider,
      Provider<USBConnectionModel> usbConnectionModelProvider,
      Provider<WebDavFileManager> webDAVFileManagerProvider,
      Provider<WarningIndicatorModel> warningIndicatorModelProvider,
      Provider<RegistrationInteractor> registrationInteractorProvider,
      Provider<OobeUseCase> oobeInteractorProvider,
      Provider<AppPreferences> preferencesManagerProvider,
      Provider<ThumbnailsCache> thumbnailsCacheProvider,
      Provider<LocalDeviceStateModel> localDeviceStateModelProvider,
      Provider<ConnectionManager> connectionManagerProvider,
      Provider<UserInfoCache> userInfoInteractorProvider,
      Provider<SystemResources> resourceManagerProvider,
      Provider<JobOfferInteractor> jobOfferInteractorProvider,
      Provider<AndroidDeviceManager> androidDeviceManagerProvider) {
    return new HummingBirdDeviceStateModel_Factory(storeManagerProvider, rxHelperProvider, hummingbirdDeviceManagerProvider, usbConnectionModelProvider, webDAVFileManagerProvider, warningIndicatorModelProvider, registrationInteractorProvider, oobeInteractorProvider, preferencesManagerProvider, thumbnailsCacheProvider, localDeviceStateModelProvider, connectionManagerProvider, userInfoInteractorProvider, resourceManagerProvider, jobOfferInteractorProvider, androidDeviceManagerProvider);
  }

  /**
   * Static, so it needs no factory instance. It takes providers rather than values and asks each
   * one once per call.
   */
  public static HummingBirdDeviceStateModel provideInstance(
      Provider<CacheModule> storeManagerProvider,
      Provider<RequestManager> rxHelperProvider,
      Provider<HummingbirdDeviceManager> hummingbirdDeviceManagerProvider,
      Provider<USBConnectionModel> usbConnectionModelProvider,
      Provider<WebDavFileManager> webDAVFileManagerProvider,
      Provider<WarningIndicatorModel> warningIndicatorModelProvider,
      Provider<RegistrationInteractor> registrationInteractorProvider,
      Provider<OobeUseCase> oobeInteractorProvider,
      Provider<AppPreferences> preferencesManagerProvider,
      Provider<ThumbnailsCache> thumbnailsCacheProvider,
      Provider<LocalDeviceStateModel> localDeviceStateModelProvider,
      Provider<ConnectionManager> connectionManagerProvider,
      Provider<UserInfoCache> userInfoInteractorProvider,
      Provider<SystemResources> resourceManagerProvider,
      Provider<JobOfferInteractor> jobOfferInteractorProvider,
      Provider<AndroidDeviceManager> androidDeviceManagerProvider) {
    // The model is constructed before any dependency exists, so its constructor sees none of the
    // sixteen injected values. They arrive only through the calls that follow.
    HummingBirdDeviceStateModel instance = new HummingBirdDeviceStateModel();
    // Providers are queried and injected one at a time in this fixed order. If any provider
    // throws, the partly filled instance is dropped and never returned.
    HummingBirdDeviceStateModel_MembersInjector.injectStoreManager(instance, storeManagerProvider.get());
    HummingBirdDeviceStateModel_MembersInjector.injectRxHelper(instance, rxHelperProvider.get());
    HummingBirdDeviceStateModel_MembersInjector.injectHummingbirdDeviceManager(instance, hummingbirdDeviceManagerProvider.get());
    HummingBirdDeviceStateModel_MembersInjector.injectUsbConnectionModel(instance, usbConnectionModelProvider.get());
    HummingBirdDeviceStateModel_MembersInjector.injectWebDAVFileManager(instance, webDAVFileManagerProvider.get());
    HummingBirdDeviceStateModel_MembersInjector.injectWarningIndicatorModel(instance, warningIndicatorModelProvider.get());
    HummingBirdDeviceStateModel_MembersInjector.injectRegistrationInteractor(instance, registrationInteractorProvider.get());
    HummingBirdDeviceStateModel_MembersInjector.injectOobeInteractor(instance, oobeInteractorProvider.get());
    HummingBirdDeviceStateModel_MembersInjector.injectPreferencesManager(instance, preferencesManagerProvider.get());
    HummingBirdDeviceStateModel_MembersInjector.injectThumbnailsCache(instance, thumbnailsCacheProvider.get());
    // Like USBConnectionModel and WarningIndicatorModel above, LocalDeviceStateModel is a type
    // from this same package, injected alongside the outside services.
    HummingBirdDeviceStateModel_MembersInjector.injectLocalDeviceStateModel(instance, localDeviceStateModelProvider.get());
    HummingBirdDeviceStateModel_MembersInjector.injectConnectionManager(instance, connectionManagerProvider.get());
    HummingBirdDeviceStateModel_MembersInjector.injectUserInfoInteractor(instance, userInfoInteractorProvider.get());
    HummingBirdDeviceStateModel_MembersInjector.injectResourceManager(instance, resourceManagerProvider.get());
    HummingBirdDeviceStateModel_MembersInjector.injectJobOfferInteractor(instance, jobOfferInteractorProvider.get());
    // Only after this last injection does the instance carry all sixteen dependencies and get
    // returned.
    HummingBirdDeviceStateModel_MembersInjector.injectAndroidDeviceManager(instance, androidDeviceManagerProvider.get());
    return instance;
  }

  /**
   * Returns a bare model with none of the sixteen dependencies set. A caller using it must inject
   * them, for example through the same HummingBirdDeviceStateModel_MembersInjector methods.
   */
  public static HummingBirdDeviceStateModel newHummingBirdDeviceStateModel() {
    return new HummingBirdDeviceStateModel();
  }
}
