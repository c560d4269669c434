/*
 * Wires the application-wide dependency graph: Builder collects an AppModule and an optional
 * TransferModule, build() wraps them in one AppScope, and every method then reads providers from
 * that scope. The subcomponent getters create MainScope and UploadScope objects over the same
 * parent scope. The inject and init methods call one members-injector helper or ExplorerModule
 * setter per dependency, on objects built elsewhere. build() requires appModule to be set, and the
 * getters and inject methods can run any number of times.
 */
package app.di2;

import app.api.ControlApiClient;
import app.api.ControlApiHolder;
import app.api.ControlApiHolderInjector;
import app.api.ControlApiMembersInjector;
import app.delegates.ApplicationChooserReceiverInjector;
import app.di.AppModule;
import app.di.ServiceModule;
import app.di.MainServiceModule;
import app.di.TransferModule;
import app.hummingbird.ExplorerModule;
import app.hummingbird.HummingbirdDeviceManager;
import app.manager.ThumbnailManager;
import app.manager.ThumbnailManager_MembersInjector;
import app.service.ClosingServiceInjector;
import app.usb.PowerConnectionReceiver;
import app.usb.PowerConnectionReceiver_MembersInjector;
import app.usb.UsbAccessoryService_MembersInjector;
import com.selnobex.eagle_eye.app.data.usb.USBDetachedReceiver;
import com.selnobex.eagle_eye.app.data.usb.USBDetachedReceiverInjector;
import com.selnobex.eagle_eye.app.data.usb.UsbAccessoryService;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel_MembersInjector;
import com.selnobex.eagle_eye.app.domain.model.state.USBConnectionModel;
import com.selnobex.eagle_eye.app.domain.model.state.USBConnectionModel_MembersInjector;
import com.selnobex.eagle_eye.app.presentation.HummingbirdApplication;
import com.selnobex.eagle_eye.app.presentation.HummingbirdApplicationInjector;
import com.selnobex.eagle_eye.app.presentation.common.android.service.ClosingService;
import com.selnobex.eagle_eye.app.presentation.common.mvp.delegate.ApplicationChooserReceiver;
import com.selnobex.eagle_eye.app.presentation.common.tool.glide.HbGlideModule;
import com.selnobex.eagle_eye.app.presentation.common.android.worker.MediaScannerWorker;
import com.selnobex.eagle_eye.app.presentation.common.tool.glide.HbGlideModuleInjector;

import dagger.internal.Preconditions;

/**
 * The application component, written by hand: builder() takes the modules, and each inject method
 * hands the target's members-injector the objects of the application scope (AppScope).
 */
public final class AppComponentImpl implements AppComponent {

    /**
     * The single AppScope this component passes to every MainScope and UploadScope it creates;
     * being final, it gives all calls the same providers.
     */
    private final AppScope scope;

    /**
     * Private, so instances come only from Builder.build(), which never passes an AppScope without
     * an AppModule.
     */
    private AppComponentImpl(AppScope scope) {
        this.scope = scope;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each setter overwrites any earlier value and returns the same builder for chaining.
     */
    public static final class Builder {
        private AppModule appModule;
        private TransferModule transferModule;

        private Builder() {
        }

        public Builder appModule(AppModule appModule) {
            // Passing null throws at once, so the failure points at this call rather than at
            // build().
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * Optional: if this is never called, build() supplies a default TransferModule, while a
         * null argument still throws.
         */
        public Builder transferModule(TransferModule transferModule) {
            this.transferModule = Preconditions.checkNotNull(transferModule);
            return this;
        }

        /**
         * Can run more than once, and each call creates a separate AppScope; after the first call
         * the default TransferModule stays in the builder, so a later build() reuses that same
         * instance.
         */
        public AppComponent build() {
            // AppModule has no default, so build() stops here without it.
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            if (transferModule == null) {
                transferModule = new TransferModule();
            }
            return new AppComponentImpl(new AppScope(appModule, transferModule));
        }
    }

    @Override
    public MainSubcomponent getMainComponent(MainServiceModule serviceModule) {
        // Returns a new MainScope on every call; each one receives this component's AppScope, so
        // all main scopes read the same parent providers.
        return new MainScope(scope, Preconditions.checkNotNull(serviceModule));
    }

    @Override
    public UploadSubcomponent getUploadComponent(ServiceModule serviceModule) {
        // Like the main scope: a new UploadScope per call over the shared AppScope, with the
        // module null-checked first.
        return new UploadScope(scope, Preconditions.checkNotNull(serviceModule));
    }

    /**
     * The lambda works because StartupComponent has one abstract method; nothing is resolved until
     * that method is called, and each call asks the scope's provider again.
     */
    @Override
    public StartupComponent getStartupComponent() {
        // The device state model watches the USB and network connections from the start.
        return () -> scope.hummingBirdDeviceStateModel.get();
    }

    /**
     * Sets the single dependency the client takes from the scope; the caller must have constructed
     * the client beforehand.
     */
    @Override
    public void injectControlApiClient(ControlApiClient client) {
        ControlApiMembersInjector.injectStore(client, scope.requestManager.get());
    }

    /**
     * The three injections run in this order; if a provider throws, the holder keeps only the
     * fields set before it.
     */
    @Override
    public void injectControlApiHolder(ControlApiHolder holder) {
        ControlApiHolderInjector.injectComponent(holder, scope.serverIpManager.get());
        ControlApiHolderInjector.injectEventBus(holder, scope.backupRepository.get());
        ControlApiHolderInjector.injectRetrofitFactory(holder, scope.retrofitFactory.get());
    }

    /**
     * Uses ExplorerModule's static setters, one per collaborator, instead of an injector class; a
     * throwing provider stops every later setter.
     */
    @Override
    public void init(HummingbirdDeviceManager deviceManager) {
        ExplorerModule.setTaskRunner(deviceManager, scope.requestManager.get());
        ExplorerModule.setDeviceManager(deviceManager, scope.controlApiClient.get());
        ExplorerModule.setPreferences(deviceManager, scope.appPreferences.get());
        ExplorerModule.setFirmwareRepository(deviceManager, scope.cacheModule.get());
        ExplorerModule.setContext(deviceManager, scope.context.get());
    }

    /**
     * Ten fields are set one after another on the existing application object, and nothing is
     * returned.
     */
    @Override
    public void inject(HummingbirdApplication application) {
        HummingbirdApplicationInjector.injectSystemInfo(application, scope.androidOrientationManager.get());
        HummingbirdApplicationInjector.injectAppComponent(application, scope.foregroundPublisher.get());
        HummingbirdApplicationInjector.injectWorkManager(application, scope.hbDisconnectInteractor.get());
        HummingbirdApplicationInjector.injectLanguageManager(application, scope.languageInteractor.get());
        HummingbirdApplicationInjector.injectMediaStoreManager(application, scope.mediaScannerInteractor.get());
        HummingbirdApplicationInjector.injectMediaStore(application, scope.mediaStoreManager.get());
        HummingbirdApplicationInjector.injectInitializer(application, scope.locationTracker.get());
        HummingbirdApplicationInjector.injectStartupManager(application, scope.notificationsDelegate.get());
        // scope.requestManager is the same provider used for ControlApiClient, the device
        // manager's task runner and the device state model's Rx helper.
        HummingbirdApplicationInjector.injectPreferenceStore(application, scope.requestManager.get());
        HummingbirdApplicationInjector.injectStorageHandler(application, scope.sdCardManager.get());
    }

    /**
     * scope.uSBConnectionManager also feeds USBDetachedReceiver, UsbAccessoryService and
     * USBConnectionModel, so all four targets read from one provider.
     */
    @Override
    public void inject(PowerConnectionReceiver receiver) {
        PowerConnectionReceiver_MembersInjector.injectUsbConnectionManager(receiver, scope.uSBConnectionManager.get());
    }

    @Override
    public void inject(ThumbnailManager thumbnailManager) {
        ThumbnailManager_MembersInjector.injectMetaRepository(thumbnailManager, scope.rawOrientationInteractor.get());
        ThumbnailManager_MembersInjector.injectDeviceManager(thumbnailManager, scope.thumbnailsCache.get());
    }

    @Override
    public void inject(ApplicationChooserReceiver receiver) {
        ApplicationChooserReceiverInjector.injectModel(receiver, scope.applicationChooserModel.get());
    }

    /**
     * Five fields are filled from the scope in this order; a failing provider leaves the remaining
     * ones unset.
     */
    @Override
    public void inject(HbGlideModule glideModule) {
        HbGlideModuleInjector.injectHostConfig(glideModule, scope.connectionManager.get());
        HbGlideModuleInjector.injectCacheDirs(glideModule, scope.storageLocator.get());
        HbGlideModuleInjector.injectMediaStore(glideModule, scope.librawQueueManager.get());
        HbGlideModuleInjector.injectFileOps(glideModule, scope.localFilesHelper.get());
        HbGlideModuleInjector.injectContentProvider(glideModule, scope.cybeRexExporter.get());
    }

    @Override
    public void inject(MediaScannerWorker worker) {
        // Assigns the field directly rather than through an injector class, so mediaScanner must
        // stay public, since MediaScannerWorker is in another package.
        worker.mediaScanner = scope.mediaScannerInteractor.get();
    }

    @Override
    public void inject(ClosingService service) {
        ClosingServiceInjector.injectMembers(service, scope.notificationCanceller.get());
    }

    @Override
    public void inject(USBDetachedReceiver receiver) {
        // Uses the same provider as getStartupComponent, so both get one object whenever that
        // provider is shared.
        USBDetachedReceiverInjector.injectDeviceStateModel(receiver, scope.hummingBirdDeviceStateModel.get());
        USBDetachedReceiverInjector.injectConnectionManager(receiver, scope.uSBConnectionManager.get());
    }

    @Override
    public void inject(UsbAccessoryService service) {
        // scope.locationTracker is also what inject(HummingbirdApplication) passes to
        // injectInitializer.
        UsbAccessoryService_MembersInjector.injectNotifier(service, scope.locationTracker.get());
        UsbAccessoryService_MembersInjector.injectUsbConnectionManager(service, scope.uSBConnectionManager.get());
    }

    @Override
    public void inject(USBConnectionModel model) {
        USBConnectionModel_MembersInjector.injectUsbConnectionManager(model, scope.uSBConnectionManager.get());
        USBConnectionModel_MembersInjector.injectPreferencesManager(model, scope.appPreferences.get());
        USBConnectionModel_MembersInjector.injectAndroidDeviceManager(model, scope.androidDeviceManager.get());
    }

    /**
     * Sixteen setters run in sequence; appPreferences and androidDeviceManager come from the same
     * providers used for USBConnectionModel, so both models read the same sources.
     */
    @Override
    public void inject(HummingBirdDeviceStateModel model) {
        HummingBirdDeviceStateModel_MembersInjector.injectStoreManager(model, scope.cacheModule.get());
        HummingBirdDeviceStateModel_MembersInjector.injectRxHelper(model, scope.requestManager.get());
        HummingBirdDeviceStateModel_MembersInjector.injectHummingbirdDeviceManager(model, scope.hummingbirdDeviceManager.get());
        HummingBirdDeviceStateModel_MembersInjector.injectUsbConnectionModel(model, scope.uSBConnectionModel.get());
        HummingBirdDeviceStateModel_MembersInjector.injectWebDAVFileManager(model, scope.webDavFileManager.get());
        HummingBirdDeviceStateModel_MembersInjector.injectWarningIndicatorModel(model, scope.warningIndicatorModel.get());
        HummingBirdDeviceStateModel_MembersInjector.injectRegistrationInteractor(model, scope.registrationInteractor.get());
        HummingBirdDeviceStateModel_MembersInjector.injectOobeInteractor(model, scope.oobeUseCase.get());
        HummingBirdDeviceStateModel_MembersInjector.injectPreferencesManager(model, scope.appPreferences.get());
        HummingBirdDeviceStateModel_MembersInjector.injectThumbnailsCache(model, scope.thumbnailsCache.get());
        HummingBirdDeviceStateModel_MembersInjector.injectLocalDeviceStateModel(model, scope.localDeviceStateModel.get());
        // scope.connectionManager is also given to HbGlideModule as its host config, so both
        // objects read from one provider.
        HummingBirdDeviceStateModel_MembersInjector.injectConnectionManager(model, scope.connectionManager.get());
        HummingBirdDeviceStateModel_MembersInjector.injectUserInfoInteractor(model, scope.userInfoCache.get());
        HummingBirdDeviceStateModel_MembersInjector.injectResourceManager(model, scope.systemResources.get());
        HummingBirdDeviceStateModel_MembersInjector.injectJobOfferInteractor(model, scope.jobOfferInteractor.get());
        HummingBirdDeviceStateModel_MembersInjector.injectAndroidDeviceManager(model, scope.androidDeviceManager.get());
    }
}
