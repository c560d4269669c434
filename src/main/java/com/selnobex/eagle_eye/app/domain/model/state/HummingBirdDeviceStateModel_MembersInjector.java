/*
 * Fills the sixteen injected fields of a HummingBirdDeviceStateModel after it has been
 * constructed. The constructor, or the equivalent static create, stores one javax.inject Provider
 * per field. injectMembers then calls get on each provider once and hands the result to the
 * matching static inject method, which assigns the field directly. The static inject methods can
 * also be called on their own to set a single field without any providers. The providers are the
 * only state kept between injections, so one injector can serve any number of targets.
 */
package com.selnobex.eagle_eye.app.domain.model.state;

import app.device.RequestManager;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;

import app.fileoperation.ConnectionManager;

import app.fenbelor.OobeUseCase;
import app.fenbelor.UserInfoCache;
import app.fenbelor.JobOfferInteractor;
import app.fenbelor.RegistrationInteractor;

import app.hummingbird.CacheModule;
import app.hummingbird.HummingbirdDeviceManager;

import app.manager2.ThumbnailsCache;

import app.platform.AndroidDeviceManager;

import dagger.MembersInjector;

import app.prefs.AppPreferences;

import app.webdav.WebDavFileManager;

import javax.inject.Provider;

public final class HummingBirdDeviceStateModel_MembersInjector implements MembersInjector<HummingBirdDeviceStateModel> {
  /**
   * Providers are read only inside injectMembers, never in the constructor, so nothing is resolved
   * until a target is actually injected.
   */
  private final Provider<CacheModule> storeManagerProvider;

  private final Provider<RequestManager> rxHelperProvider;

  private final Provider<HummingbirdDeviceManager> hummingbirdDeviceManagerProvider;

  private final Provider<USBConnectionModel> usbConnectionModelProvider;

  private final Provider<WebDavFileManager> webDAVFileManagerProvider;

  /**
   * WarningIndicatorModel and USBConnectionModel are used unqualified, so they resolve to types in
   * this same package.
   */
  private final Provider<WarningIndicatorModel> warningIndicatorModelProvider;

  private final Provider<RegistrationInteractor> registrationInteractorProvider;

  private final Provider<OobeUseCase> oobeInteractorProvider;

  private final Provider<AppPreferences> preferencesManagerProvider;

  private final Provider<ThumbnailsCache> thumbnailsCacheProvider;

  /**
   * Whether the target shares its LocalDeviceStateModel with other classes depends on the binding
   * behind this provider; LocalDeviceStateModel_Factory on its own builds a new model on each
   * call.
   */
  private final Provider<LocalDeviceStateModel> localDeviceStateModelProvider;

  private final Provider<ConnectionManager> connectionManagerProvider;

  private final Provider<UserInfoCache> userInfoInteractorProvider;

  private final Provider<SystemResources> resourceManagerProvider;

  private final Provider<JobOfferInteractor> jobOfferInteractorProvider;

  private final Provider<AndroidDeviceManager> androidDeviceManagerProvider;

  /**
   * Only stores the sixteen providers; no dependency is resolved here.
   */
  public HummingBirdDeviceStateModel_MembersInjector(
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
   * Takes its parameters in the same order as the constructor. Every parameter has a different
   * type argument, so passing two providers in swapped positions fails to compile rather than
   * wiring the wrong field.
   */
  public static MembersInjector<HummingBirdDeviceStateModel> create(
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
    // Builds a new injector on every call and caches nothing, so two calls give independent
    // injectors that hold the same provider objects.
    return new HummingBirdDeviceStateModel_MembersInjector(storeManagerProvider, rxHelperProvider, hummingbirdDeviceManagerProvider, usbConnectionModelProvider, webDAVFileManagerProvider, warningIndicatorModelProvider, registrationInteractorProvider, oobeInteractorProvider, preferencesManagerProvider, thumbnailsCacheProvider, localDeviceStateModelProvider, connectionManagerProvider, userInfoInteractorProvider, resourceManagerProvider, jobOfferInteractorProvider, androidDeviceManagerProvider);
  }

  /**
   * The target is passed in already built, so its own constructor has returned before any of these
   * fields is set and cannot use them.
   */
  @Override
  public void injectMembers(HummingBirdDeviceStateModel instance) {
    // Fields are filled in declaration order, with one get call per field per injection. If a get
    // throws, the fields before it are already set and the ones after keep their previous values.
    // Calling injectMembers again on the same instance overwrites all sixteen with fresh results.
    injectStoreManager(instance, storeManagerProvider.get());
    injectRxHelper(instance, rxHelperProvider.get());
    injectHummingbirdDeviceManager(instance, hummingbirdDeviceManagerProvider.get());
    injectUsbConnectionModel(instance, usbConnectionModelProvider.get());
    injectWebDAVFileManager(instance, webDAVFileManagerProvider.get());
    injectWarningIndicatorModel(instance, warningIndicatorModelProvider.get());
    injectRegistrationInteractor(instance, registrationInteractorProvider.get());
    injectOobeInteractor(instance, oobeInteractorProvider.get());
    injectPreferencesManager(instance, preferencesManagerProvider.get());
    injectThumbnailsCache(instance, thumbnailsCacheProvider.get());
    injectLocalDeviceStateModel(instance, localDeviceStateModelProvider.get());
    injectConnectionManager(instance, connectionManagerProvider.get());
    injectUserInfoInteractor(instance, userInfoInteractorProvider.get());
    injectResourceManager(instance, resourceManagerProvider.get());
    injectJobOfferInteractor(instance, jobOfferInteractorProvider.get());
    injectAndroidDeviceManager(instance, androidDeviceManagerProvider.get());
  }

  /**
   * Each static inject method writes straight into a field of the target from another class. That
   * only compiles while the field stays accessible here: non-private and, unless public, declared
   * in this same package.
   */
  public static void injectStoreManager(HummingBirdDeviceStateModel instance,
      CacheModule storeManager) {
    instance.storeManager = storeManager;
  }

  /**
   * No null check is made, so a null argument, or a provider that returns null, leaves the field
   * null.
   */
  public static void injectRxHelper(HummingBirdDeviceStateModel instance, RequestManager rxHelper) {
    instance.rxHelper = rxHelper;
  }

  public static void injectHummingbirdDeviceManager(HummingBirdDeviceStateModel instance,
      HummingbirdDeviceManager hummingbirdDeviceManager) {
    instance.hummingbirdDeviceManager = hummingbirdDeviceManager;
  }

  public static void injectUsbConnectionModel(HummingBirdDeviceStateModel instance,
      USBConnectionModel usbConnectionModel) {
    instance.usbConnectionModel = usbConnectionModel;
  }

  public static void injectWebDAVFileManager(HummingBirdDeviceStateModel instance,
      WebDavFileManager webDAVFileManager) {
    // The value is stored as given, so the target and anything else holding this WebDavFileManager
    // share one object.
    instance.webDAVFileManager = webDAVFileManager;
  }

  public static void injectWarningIndicatorModel(HummingBirdDeviceStateModel instance,
      WarningIndicatorModel warningIndicatorModel) {
    instance.warningIndicatorModel = warningIndicatorModel;
  }

  public static void injectRegistrationInteractor(HummingBirdDeviceStateModel instance,
      RegistrationInteractor registrationInteractor) {
    instance.registrationInteractor = registrationInteractor;
  }

  public static void injectOobeInteractor(HummingBirdDeviceStateModel instance,
      OobeUseCase oobeInteractor) {
    instance.oobeInteractor = oobeInteractor;
  }

  public static void injectPreferencesManager(HummingBirdDeviceStateModel instance,
      AppPreferences preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }

  public static void injectThumbnailsCache(HummingBirdDeviceStateModel instance,
      ThumbnailsCache thumbnailsCache) {
    instance.thumbnailsCache = thumbnailsCache;
  }

  public static void injectLocalDeviceStateModel(HummingBirdDeviceStateModel instance,
      LocalDeviceStateModel localDeviceStateModel) {
    // Replaces any LocalDeviceStateModel the target held before, exactly like the other setters.
    instance.localDeviceStateModel = localDeviceStateModel;
  }

  public static void injectConnectionManager(HummingBirdDeviceStateModel instance,
      ConnectionManager connectionManager) {
    instance.connectionManager = connectionManager;
  }

  public static void injectUserInfoInteractor(HummingBirdDeviceStateModel instance,
      UserInfoCache userInfoInteractor) {
    instance.userInfoInteractor = userInfoInteractor;
  }

  public static void injectResourceManager(HummingBirdDeviceStateModel instance,
      SystemResources resourceManager) {
    instance.resourceManager = resourceManager;
  }

  public static void injectJobOfferInteractor(HummingBirdDeviceStateModel instance,
      JobOfferInteractor jobOfferInteractor) {
    instance.jobOfferInteractor = jobOfferInteractor;
  }

  /**
   * Assignment only, with no check on the value passed in.
   */
  public static void injectAndroidDeviceManager(HummingBirdDeviceStateModel instance,
      AndroidDeviceManager androidDeviceManager) {
    instance.androidDeviceManager = androidDeviceManager;
  }
}
