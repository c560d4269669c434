/*
 * Fills the settings activity and its pages, menu, toolbar and presenters from this component's
 * own bindings, the main scope and the application scope. The constructor creates five new
 * bindings and aliases four from the parent scopes. The inject methods then call get() on those
 * bindings only when a target arrives. SettingsToolbarPresenter is the one presenter here that
 * gets no analytics tracker through BasePresenterInjector. Every fragment receives the navigator
 * registry through BaseFragmentInjector.
 */
package app.di2;

import app.base.ui.BaseActivityMembersInjector;
import com.selnobex.eagle_eye.app.presentation.common.part.menu.LeftMenuFragmentInjector;
import com.selnobex.eagle_eye.app.presentation.settings.SettingsPresenterMembersInjector;
import app.appearance.AppearanceFragment;
import app.appearance.AppearanceInjector;
import app.appearance.AppearancePresenter;
import app.fenbelor.HbJobHistoryInteractor;
import app.fenbelor.HintController;
import app.fenbelor.HintControllerFactory;
import app.fenbelor.LicenseInteractor;
import app.fenbelor.LicenseInteractorFactory;
import app.fenbelor.SystemStateFactory;
import app.firmware2.FirmwareCodePresenter;
import app.historydetail.HistoryDetailPresenter;
import app.historydetail.NotificationDetailsPresenterInjector;
import app.injection.SettingsComponent;
import app.license.LicenseFragment;
import app.license.LicensePresenter;
import app.license.LicensePresenterInjector;
import app.manager.FirmwareViewModelProvider;
import app.manager.HelpManager;
import app.manager.NotificationsManager;
import app.manager.NotificationsManager_Factory;
import app.navigation.NavigatorRegistry;
import app.navigation.NavigatorRegistryProvider;
import app.presentation.watermarks.WatermarksPresenter;
import app.presenter.BasePresenterInjector;
import app.presenter.HintPresenterInjector;
import app.presentation.watermarks.WatermarksPresenterInjector;
import app.presenter.BasePresenterInjector;
import app.ui.base.BaseFragmentInjector;
import app.presenter.HintPresenterInjector;
import app.watermark.WatermarkInjector;
import app.watermark.WatermarkOpacityFragment;
import app.watermark.WatermarkOpacityPresenter;
import app.watermark2.PlacementMembersInjector;
import app.watermark2.WatermarkPlacementFragment;
import com.selnobex.eagle_eye.app.domain.model.state.CustomModeModel;
import com.selnobex.eagle_eye.app.domain.model.state.KeepScreenOnModel;
import com.selnobex.eagle_eye.app.domain.model.state.WatermarksModel;
import com.selnobex.eagle_eye.app.presentation.common.part.menu.LeftMenuFragment;
import com.selnobex.eagle_eye.app.presentation.common.part.menu.LeftMenuPresenter;
import com.selnobex.eagle_eye.app.presentation.settings.SettingsActivity;
import com.selnobex.eagle_eye.app.presentation.settings.SettingsActivityInjector;
import com.selnobex.eagle_eye.app.presentation.settings.page.about.AboutFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.about.AboutFragmentInjector;
import com.selnobex.eagle_eye.app.presentation.settings.page.about.AboutPresenter;
import com.selnobex.eagle_eye.app.presentation.settings.page.about.AboutPresenter_MembersInjector;
import com.selnobex.eagle_eye.app.presentation.settings.page.clone.CloneFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.clone.ClonePresenter;
import com.selnobex.eagle_eye.app.presentation.settings.page.clone.ClonePresenter_MembersInjector;
import com.selnobex.eagle_eye.app.presentation.settings.page.clone.info.CloneInfoFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.clone.info.CloneInfoPresenter;
import com.selnobex.eagle_eye.app.presentation.settings.page.clone.info.CloneInfoPresenterInjector;
import com.selnobex.eagle_eye.app.presentation.settings.page.copies.CopiesFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.copies.CopiesPresenter;
import com.selnobex.eagle_eye.app.presentation.settings.page.copies.CopiesPresenterInjector;
import com.selnobex.eagle_eye.app.presentation.settings.page.extra_about.ExtraAboutFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.extra_about.ExtraAboutPresenter;
import com.selnobex.eagle_eye.app.presentation.settings.page.extra_about.ExtraAboutPresenterInjector;
import com.selnobex.eagle_eye.app.presentation.settings.page.firmware.FirmwareLabelsFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.firmware.FirmwareLabelsPresenter;
import com.selnobex.eagle_eye.app.presentation.settings.page.firmware.FirmwareLabelsPresenter_MembersInjector;
import com.selnobex.eagle_eye.app.presentation.settings.page.language.LanguageFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.language.LanguagePresenter;
import com.selnobex.eagle_eye.app.presentation.settings.page.language.LanguagePresenterMembersInjector;
import com.selnobex.eagle_eye.app.presentation.settings.page.main.SettingsFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.main.SettingsFragmentInjector;
import com.selnobex.eagle_eye.app.presentation.settings.page.main.SettingsPresenter;
import com.selnobex.eagle_eye.app.presentation.settings.page.main.SettingsPresenterInjector;
import com.selnobex.eagle_eye.app.presentation.settings.page.notifications.NotificationsFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.notifications.NotificationsPresenter;
import com.selnobex.eagle_eye.app.presentation.settings.page.notifications.NotificationsPresenterInjector;
import com.selnobex.eagle_eye.app.presentation.settings.page.notifications.details.NotificationDetailsFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.notifications.filter.NotificationsFilterFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.notifications.filter.NotificationsFilterPresenter;
import com.selnobex.eagle_eye.app.presentation.settings.page.notifications.filter.NotificationsFilterPresenter_MembersInjector;
import com.selnobex.eagle_eye.app.presentation.settings.page.proofsheetbackup.CybeRexBackupFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.qr.QrReaderFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.qr.QrReaderPresenter;
import com.selnobex.eagle_eye.app.presentation.settings.page.qr.QrReaderPresenterInjector;
import com.selnobex.eagle_eye.app.presentation.settings.page.qr.result.QrResultFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.qr.result.QrResultPresenter;
import com.selnobex.eagle_eye.app.presentation.settings.page.qr.result.QrResultPresenterMembersInjector;
import com.selnobex.eagle_eye.app.presentation.settings.page.registration.UpdateRegistrationFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.registration.UpdateRegistrationPresenter;
import com.selnobex.eagle_eye.app.presentation.settings.page.registration.UpdateRegistrationPresenterMembersInjector;
import com.selnobex.eagle_eye.app.presentation.settings.page.reportproblem.ReportProblemFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.reportproblem.ReportProblemPresenter;
import com.selnobex.eagle_eye.app.presentation.settings.page.reportproblem.ReportProblemPresenter_MembersInjector;
import com.selnobex.eagle_eye.app.presentation.settings.page.socialmedia.SocialMediaFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.socialmedia.SocialMediaPresenter;
import com.selnobex.eagle_eye.app.presentation.settings.page.socialmedia.SocialMediaPresenterInjector;
import com.selnobex.eagle_eye.app.presentation.settings.page.socialmedia.account.SocialMediaAccountFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.socialmedia.account.SocialMediaAccountPresenter;
import com.selnobex.eagle_eye.app.presentation.settings.page.socialmedia.account.SocialMediaAccountPresenter_MembersInjector;
import com.selnobex.eagle_eye.app.presentation.settings.page.watermarks.WatermarksFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.watermarks.placement.WatermarkPlacementPresenter;
import cyberex.CybeRexBackupInjector;
import cyberex.CybeRexBackupPresenter;
import settings.SettingsToolbarPresenter;
import settings.SettingsToolbarPresenter_MembersInjector;

/**
 * The SettingsComponent of one activity scope; Injector keeps one per InjectorKey. Written by hand: each inject
 * method hands the target's members-injector the objects of this scope and the scopes above it.
 */
final class SettingsComponentImpl extends BottomPanels implements SettingsComponent {

    private final AppScope app;
    private final MainScope main;
    /**
     * Built in the constructor from FirmwareViewModelProvider over device state, the WebDAV file
     * manager, preferences, main's cache manager and the storage locator. Only the main settings
     * presenter reads it.
     */
    private final Binding<HelpManager> helpManager;
    /**
     * The same binding object as app.keepScreenOnModel; only the main settings presenter reads it
     * in this class.
     */
    private final Binding<KeepScreenOnModel> keepScreenOnModel;
    /**
     * Backs both the notifications manager, which is built over it, and the clone page presenter,
     * which reads it directly.
     */
    private final Binding<HbJobHistoryInteractor> hbJobHistoryInteractor;
    /**
     * Shared by three targets: the main settings presenter, the notifications page and the
     * notifications filter page.
     */
    private final Binding<NotificationsManager> notificationsManager;
    /**
     * Read by the license presenter and the about presenter.
     */
    private final Binding<LicenseInteractor> licenseInteractor;
    /**
     * An alias of the app-scope binding; only the appearance presenter reads it.
     */
    private final Binding<CustomModeModel> customModeModel;
    /**
     * An alias of main.watermarksModel; only the watermarks list presenter reads it.
     */
    private final Binding<WatermarksModel> watermarksModel;
    /**
     * Given to the activity-level settings presenter as a value, and handed as the binding itself
     * to the main scope's left-menu wiring.
     */
    private final Binding<HintController> hintController;
    /**
     * The same binding as app.navigatorRegistry, which the settings activity still reads directly.
     * All fragments and two presenters read it through this alias.
     */
    private final Binding<NavigatorRegistry> navigatorRegistry;

    SettingsComponentImpl(MainScope main) {
        // BottomPanels receives main before any field of this class is assigned, so code running
        // in its constructor sees these fields unset.
        super(main);
        this.main = main;
        this.app = main.app;
        helpManager = Binding.scoped(new FirmwareViewModelProvider(app.hummingBirdDeviceStateModel, app.webDavFileManager, app.appPreferences, main.cacheManager, app.storageLocator));
        keepScreenOnModel = app.keepScreenOnModel;
        // Built from SystemStateFactory over the control API client, device state, system
        // resources, preferences and the language interactor.
        hbJobHistoryInteractor = Binding.scoped(new SystemStateFactory(app.controlApiClient, app.hummingBirdDeviceStateModel, app.systemResources, app.appPreferences, app.languageInteractor));
        // Must stay after the hbJobHistoryInteractor assignment. This line reads that blank final
        // field, and Java rejects such a read before definite assignment, so swapping the two
        // lines would not compile.
        notificationsManager = Binding.scoped(new NotificationsManager_Factory(hbJobHistoryInteractor, app.appPreferences));
        licenseInteractor = Binding.scoped(new LicenseInteractorFactory(app.backupRepository, app.hummingBirdDeviceStateModel, app.systemResources));
        customModeModel = app.customModeModel;
        watermarksModel = main.watermarksModel;
        // HintControllerFactory takes no arguments, so this binding depends on nothing from either
        // parent scope.
        hintController = Binding.scoped(new HintControllerFactory());
        navigatorRegistry = app.navigatorRegistry;
    }

    @Override
    public void injectSettingsMainPresenter(SettingsPresenter target) {
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
        SettingsPresenterInjector.injectAppUpdateManager(target, app.appUpdateManager.get());
        SettingsPresenterInjector.injectFileBrowsingInteractor(target, main.fileBrowsingInteractor.get());
        SettingsPresenterInjector.injectHummingBirdDeviceStateModel(target, app.hummingBirdDeviceStateModel.get());
        SettingsPresenterInjector.injectFileExplorerAppearanceInteractor(target, main.fileExplorerAppearanceInteractor.get());
        SettingsPresenterInjector.injectFileExplorerModel(target, main.fileExplorerModel.get());
        SettingsPresenterInjector.injectFileOperationsModel(target, main.fileOperationsModel.get());
        SettingsPresenterInjector.injectFirmwareLabelsInteractor(target, main.firmwareLabelsInteractor.get());
        SettingsPresenterInjector.injectFirmwareUpgradeManager(target, main.firmwareUpgradeManager.get());
        SettingsPresenterInjector.injectHelpManager(target, helpManager.get());
        SettingsPresenterInjector.injectKeepScreenOnModel(target, keepScreenOnModel.get());
        SettingsPresenterInjector.injectLanguageInteractor(target, app.languageInteractor.get());
        SettingsPresenterInjector.injectNotificationsManager(target, notificationsManager.get());
        SettingsPresenterInjector.injectAppPreferences(target, app.appPreferences.get());
        // rateAppManager here, and rawOrientationInteractor on the next line, are read by no other
        // target in this class.
        SettingsPresenterInjector.injectRateAppManager(target, main.rateAppManager.get());
        SettingsPresenterInjector.injectRawOrientationInteractor(target, app.rawOrientationInteractor.get());
        SettingsPresenterInjector.injectSystemResources(target, app.systemResources.get());
        SettingsPresenterInjector.injectToolbarStateHolder(target, app.toolbarStateHolder.get());
        SettingsPresenterInjector.injectWatermarksInteractor(target, main.watermarksInteractor.get());
    }

    @Override
    public void injectSettingsPresenter(com.selnobex.eagle_eye.app.presentation.settings.SettingsPresenter target) {
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
        // The analytics tracker is set before the main scope's shared presenter wiring, and the
        // hint members are set after it.
        main.injectAppPresenter(target);
        // The hint source is a value taken from hintController, while the hint tracker comes from
        // one of the main scope's alerts delegates.
        HintPresenterInjector.injectHintSource(target, hintController.get());
        HintPresenterInjector.injectHintTracker(target, main.huaweiBatteryAlertsDelegate.get());
        SettingsPresenterMembersInjector.injectExplorerState(target, main.fileExplorerModel.get());
        SettingsPresenterMembersInjector.injectSourceManager(target, main.fileBrowsingInteractor.get());
    }

    @Override
    public void injectWatermarkOpacityPresenter(WatermarkOpacityPresenter target) {
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
        // The opacity presenter takes the main watermarks interactor in its presenter slot, plus
        // system resources and the toolbar state holder.
        WatermarkInjector.injectPresenter(target, main.watermarksInteractor.get());
        WatermarkInjector.injectDeviceInfo(target, app.systemResources.get());
        WatermarkInjector.injectSettings(target, app.toolbarStateHolder.get());
    }

    @Override
    public void injectLicensePresenter(LicensePresenter target) {
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
        // Reads this component's licenseInteractor, the same binding the about presenter receives.
        LicensePresenterInjector.injectFileDeviceHelper(target, licenseInteractor.get());
        LicensePresenterInjector.injectResourceProvider(target, app.systemResources.get());
        LicensePresenterInjector.injectToolbarModel(target, app.toolbarStateHolder.get());
    }

    @Override
    public void injectAppearanceFragment(AppearanceFragment target) {
        // This fragment, like every other fragment here, gets one member: the navigator registry,
        // set through the base fragment injector.
        BaseFragmentInjector.injectPresenter(target, navigatorRegistry.get());
    }

    @Override
    public void injectWatermarkPlacementFragment(WatermarkPlacementFragment target) {
        BaseFragmentInjector.injectPresenter(target, navigatorRegistry.get());
    }

    @Override
    public void injectAppearancePresenter(AppearancePresenter target) {
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
        // The custom mode model, preferences, system resources and toolbar holder fill the
        // appearance presenter's four own members.
        AppearanceInjector.injectCustomMode(target, customModeModel.get());
        AppearanceInjector.injectLetterBoxModel(target, app.appPreferences.get());
        AppearanceInjector.injectSettings(target, app.systemResources.get());
        AppearanceInjector.injectNavigator(target, app.toolbarStateHolder.get());
    }

    @Override
    public void injectHistoryDetailPresenter(HistoryDetailPresenter target) {
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
        // History detail receives only the analytics tracker and the toolbar state holder.
        NotificationDetailsPresenterInjector.injectState(target, app.toolbarStateHolder.get());
    }

    @Override
    public void injectWatermarksPresenter(WatermarksPresenter target) {
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
        // The watermarks presenter combines the main-scope watermarks interactor with this
        // component's watermarksModel alias.
        WatermarksPresenterInjector.injectSettings(target, main.watermarksInteractor.get());
        WatermarksPresenterInjector.injectSystemInfo(target, app.systemResources.get());
        WatermarksPresenterInjector.injectDispatcher(target, app.toolbarStateHolder.get());
        WatermarksPresenterInjector.injectModel(target, watermarksModel.get());
    }

    @Override
    public void injectWatermarkOpacityFragment(WatermarkOpacityFragment target) {
        BaseFragmentInjector.injectPresenter(target, navigatorRegistry.get());
    }

    @Override
    public void injectFirmwareCodePresenter(FirmwareCodePresenter target) {
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
        // nothing to inject: FirmwareCodePresenter has no injected fields
    }

    @Override
    public void injectLicenseFragment(LicenseFragment target) {
        BaseFragmentInjector.injectPresenter(target, navigatorRegistry.get());
    }

    @Override
    public void injectCybeRexBackupPresenter(CybeRexBackupPresenter target) {
        // The backup presenter draws on both parent scopes. After analytics it gets nine members,
        // four of them from main: the storage deleter, an alerts delegate, the storage access
        // manager and the backup interactor.
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
        CybeRexBackupInjector.injectNetworkMonitor(target, app.networkMonitor.get());
        CybeRexBackupInjector.injectBackupResult(target, main.cybeRexStorageDeleter.get());
        CybeRexBackupInjector.injectSettingsProvider(target, main.cybeRexAlertsDelegate.get());
        CybeRexBackupInjector.injectLocalDeviceState(target, app.localDeviceStateModel.get());
        CybeRexBackupInjector.injectSecurityProvider(target, app.toolbarStateHolder.get());
        CybeRexBackupInjector.injectFileStore(target, main.storageAccessManager.get());
        CybeRexBackupInjector.injectRepository(target, app.appPreferences.get());
        CybeRexBackupInjector.injectSystemHelper(target, app.systemResources.get());
        CybeRexBackupInjector.injectKeyStore(target, main.cybeRexBackupInteractor.get());
    }

    @Override
    public void injectSettingsToolbarPresenter(SettingsToolbarPresenter target) {
        // Unlike every other presenter in this class, this one gets no analytics tracker. All four
        // of its members come from the app scope.
        SettingsToolbarPresenter_MembersInjector.injectAndroidSystem(target, app.systemResources.get());
        SettingsToolbarPresenter_MembersInjector.injectSideModeController(target, app.screenStateInteractor.get());
        SettingsToolbarPresenter_MembersInjector.injectNavigator(target, app.toolbarStateHolder.get());
        SettingsToolbarPresenter_MembersInjector.injectWarningIndicatorModel(target, app.warningIndicatorModel.get());
    }

    @Override
    public void injectSettingsActivity(SettingsActivity target) {
        // Reads app.navigatorRegistry directly, which is the same binding as this component's
        // navigatorRegistry field.
        BaseActivityMembersInjector.injectRouter(target, app.navigatorRegistry.get());
        // After the router, three activity members follow: main's alerts delegate, app
        // preferences, and main's storage access manager acting as the activity-result handler.
        SettingsActivityInjector.injectLifecycleTracker(target, main.alertsDelegate.get());
        SettingsActivityInjector.injectResetChecker(target, app.appPreferences.get());
        SettingsActivityInjector.injectActivityResultHandler(target, main.storageAccessManager.get());
    }

    @Override
    public void injectSettingsMenuHolder(LeftMenuFragment target) {
        // Besides the navigator registry, the left menu fragment takes the analytics helper
        // through its own injector; the settings and about fragments do the same.
        BaseFragmentInjector.injectPresenter(target, navigatorRegistry.get());
        LeftMenuFragmentInjector.injectDependency(target, app.analyticsHelper.get());
    }

    @Override
    public void injectSettingsPart(LeftMenuPresenter target) {
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
        // Passes the hintController binding itself, not a value, so the main scope decides when,
        // or whether, to call get() on it.
        main.injectMenuPresenter(target, hintController);
    }

    @Override
    public void injectSettingsFragment(SettingsFragment target) {
        BaseFragmentInjector.injectPresenter(target, navigatorRegistry.get());
        SettingsFragmentInjector.injectAnalytics(target, app.analyticsHelper.get());
    }

    @Override
    public void injectCopiesFragment(CopiesFragment target) {
        BaseFragmentInjector.injectPresenter(target, navigatorRegistry.get());
    }

    @Override
    public void injectCopiesModule(CopiesPresenter target) {
        // Copies gets six own members: resources, preferences, device state, app.cacheModule as
        // its copies settings, main's file operations model and the toolbar holder.
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
        CopiesPresenterInjector.injectResources(target, app.systemResources.get());
        CopiesPresenterInjector.injectSettings(target, app.appPreferences.get());
        CopiesPresenterInjector.injectDeviceState(target, app.hummingBirdDeviceStateModel.get());
        CopiesPresenterInjector.injectCopiesSettings(target, app.cacheModule.get());
        CopiesPresenterInjector.injectFileOperations(target, main.fileOperationsModel.get());
        CopiesPresenterInjector.injectToolbar(target, app.toolbarStateHolder.get());
    }

    @Override
    public void injectLanguageFragment(LanguageFragment target) {
        BaseFragmentInjector.injectPresenter(target, navigatorRegistry.get());
    }

    @Override
    public void injectLanguageModule(LanguagePresenter target) {
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
        // Language reads the app-scope language interactor, the same binding the main settings
        // presenter receives.
        LanguagePresenterMembersInjector.injectSettings(target, app.languageInteractor.get());
        LanguagePresenterMembersInjector.injectResources(target, app.systemResources.get());
        LanguagePresenterMembersInjector.injectToolbar(target, app.toolbarStateHolder.get());
    }

    @Override
    public void injectCloneModule(ClonePresenter target) {
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
        // Clone history reads hbJobHistoryInteractor directly rather than through the
        // notifications manager built over it.
        ClonePresenter_MembersInjector.injectHistoryRepository(target, hbJobHistoryInteractor.get());
        ClonePresenter_MembersInjector.injectToolbarModel(target, app.toolbarStateHolder.get());
        ClonePresenter_MembersInjector.injectResources(target, app.systemResources.get());
    }

    @Override
    public void injectCloneFragment(CloneFragment target) {
        BaseFragmentInjector.injectPresenter(target, navigatorRegistry.get());
    }

    @Override
    public void injectCloneInfoModule(CloneInfoPresenter target) {
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
        CloneInfoPresenterInjector.injectStringResources(target, app.systemResources.get());
        CloneInfoPresenterInjector.injectToolbarController(target, app.toolbarStateHolder.get());
    }

    @Override
    public void injectCloneInfoFragment(CloneInfoFragment target) {
        BaseFragmentInjector.injectPresenter(target, navigatorRegistry.get());
    }

    @Override
    public void injectQrModule(QrReaderPresenter target) {
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
        // The QR reader presenter is one of the two presenters that receive the navigator
        // registry; the notifications presenter is the other.
        QrReaderPresenterInjector.injectNavigator(target, navigatorRegistry.get());
        QrReaderPresenterInjector.injectResources(target, app.systemResources.get());
        QrReaderPresenterInjector.injectToolbar(target, app.toolbarStateHolder.get());
    }

    @Override
    public void injectQrReaderFragment(QrReaderFragment target) {
        BaseFragmentInjector.injectPresenter(target, navigatorRegistry.get());
    }

    @Override
    public void injectQrResultModule(QrResultPresenter target) {
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
        QrResultPresenterMembersInjector.injectToolbarController(target, app.toolbarStateHolder.get());
        QrResultPresenterMembersInjector.injectResourceProvider(target, app.systemResources.get());
    }

    @Override
    public void injectQrResultFragment(QrResultFragment target) {
        BaseFragmentInjector.injectPresenter(target, navigatorRegistry.get());
    }

    @Override
    public void injectFirmwareModule(FirmwareLabelsPresenter target) {
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
        // Firmware labels gets nine members after analytics. It shares main's
        // firmwareLabelsInteractor and firmwareUpgradeManager with the main settings presenter,
        // and app.connectionManager on the next line is read nowhere else in this class.
        FirmwareLabelsPresenter_MembersInjector.injectConnectionGuard(target, app.appUpdateManager.get());
        FirmwareLabelsPresenter_MembersInjector.injectFirmwareUpdater(target, app.connectionManager.get());
        FirmwareLabelsPresenter_MembersInjector.injectFileOperations(target, main.fileOperationsModel.get());
        FirmwareLabelsPresenter_MembersInjector.injectLabelsService(target, main.firmwareLabelsInteractor.get());
        FirmwareLabelsPresenter_MembersInjector.injectOperationStarter(target, main.firmwareUpgradeManager.get());
        FirmwareLabelsPresenter_MembersInjector.injectDeviceState(target, app.hummingBirdDeviceStateModel.get());
        FirmwareLabelsPresenter_MembersInjector.injectSettingsStore(target, app.appPreferences.get());
        FirmwareLabelsPresenter_MembersInjector.injectSystemHelper(target, app.systemResources.get());
        FirmwareLabelsPresenter_MembersInjector.injectToolbarState(target, app.toolbarStateHolder.get());
    }

    @Override
    public void injectFirmwareLabelsFragment(FirmwareLabelsFragment target) {
        BaseFragmentInjector.injectPresenter(target, navigatorRegistry.get());
    }

    @Override
    public void injectReportProblemModule(ReportProblemPresenter target) {
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
        // Report problem needs device state, main's file operations model, resources and the
        // toolbar holder.
        ReportProblemPresenter_MembersInjector.injectHummingBirdDeviceState(target, app.hummingBirdDeviceStateModel.get());
        ReportProblemPresenter_MembersInjector.injectFileOperationsModel(target, main.fileOperationsModel.get());
        ReportProblemPresenter_MembersInjector.injectResourceProvider(target, app.systemResources.get());
        ReportProblemPresenter_MembersInjector.injectToolbarController(target, app.toolbarStateHolder.get());
    }

    @Override
    public void injectReportProblemFragment(ReportProblemFragment target) {
        BaseFragmentInjector.injectPresenter(target, navigatorRegistry.get());
    }

    @Override
    public void injectAboutModule(AboutPresenter target) {
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
        // About gets eight members after analytics, covering file operations, resources,
        // app.cacheModule, toolbar, app update, license, firmware and device state.
        AboutPresenter_MembersInjector.injectFileOperationsModel(target, main.fileOperationsModel.get());
        AboutPresenter_MembersInjector.injectResources(target, app.systemResources.get());
        AboutPresenter_MembersInjector.injectUserRepository(target, app.cacheModule.get());
        AboutPresenter_MembersInjector.injectToolbarModel(target, app.toolbarStateHolder.get());
        AboutPresenter_MembersInjector.injectAppUpdateModel(target, app.appUpdateManager.get());
        AboutPresenter_MembersInjector.injectLicenseRepository(target, licenseInteractor.get());
        AboutPresenter_MembersInjector.injectFirmwareModel(target, main.firmwareUpgradeManager.get());
        AboutPresenter_MembersInjector.injectDeviceStateModel(target, app.hummingBirdDeviceStateModel.get());
    }

    @Override
    public void injectAboutFragment(AboutFragment target) {
        BaseFragmentInjector.injectPresenter(target, navigatorRegistry.get());
        AboutFragmentInjector.injectAnalytics(target, app.analyticsHelper.get());
    }

    @Override
    public void injectExtraAboutFragment(ExtraAboutFragment target) {
        BaseFragmentInjector.injectPresenter(target, navigatorRegistry.get());
    }

    @Override
    public void injectExtraAboutModule(ExtraAboutPresenter target) {
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
        // Extra about needs only system resources, the toolbar holder and device state.
        ExtraAboutPresenterInjector.injectSystemInfo(target, app.systemResources.get());
        ExtraAboutPresenterInjector.injectToolbarManager(target, app.toolbarStateHolder.get());
        ExtraAboutPresenterInjector.injectDeviceState(target, app.hummingBirdDeviceStateModel.get());
    }

    @Override
    public void injectUpdateRegistrationFragment(UpdateRegistrationFragment target) {
        BaseFragmentInjector.injectPresenter(target, navigatorRegistry.get());
    }

    @Override
    public void injectRegistrationModule(UpdateRegistrationPresenter target) {
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
        // Registration is the only target in this class that reads app.userInfoCache.
        UpdateRegistrationPresenterMembersInjector.injectUserRepository(target, app.userInfoCache.get());
        UpdateRegistrationPresenterMembersInjector.injectToolbarController(target, app.toolbarStateHolder.get());
        UpdateRegistrationPresenterMembersInjector.injectResourceProvider(target, app.systemResources.get());
        UpdateRegistrationPresenterMembersInjector.injectDeviceState(target, app.hummingBirdDeviceStateModel.get());
    }

    @Override
    public void injectSocialMediaModule(SocialMediaPresenter target) {
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
        // Social media takes the network monitor in its feature-toggle slot, and on the next line
        // app.packageChecker, which no other target here reads.
        SocialMediaPresenterInjector.injectFeatureToggle(target, app.networkMonitor.get());
        SocialMediaPresenterInjector.injectPackageChecker(target, app.packageChecker.get());
        SocialMediaPresenterInjector.injectResources(target, app.systemResources.get());
        SocialMediaPresenterInjector.injectToolbarController(target, app.toolbarStateHolder.get());
    }

    @Override
    public void injectSocialMediaFragment(SocialMediaFragment target) {
        BaseFragmentInjector.injectPresenter(target, navigatorRegistry.get());
    }

    @Override
    public void injectSocialMediaAccountModule(SocialMediaAccountPresenter target) {
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
        // The account page reuses the network monitor and passes the toolbar state holder in its
        // preference-store slot.
        SocialMediaAccountPresenter_MembersInjector.injectNetworkState(target, app.networkMonitor.get());
        SocialMediaAccountPresenter_MembersInjector.injectSystemInfo(target, app.systemResources.get());
        SocialMediaAccountPresenter_MembersInjector.injectPreferenceStore(target, app.toolbarStateHolder.get());
    }

    @Override
    public void injectSocialMediaAccountFragment(SocialMediaAccountFragment target) {
        BaseFragmentInjector.injectPresenter(target, navigatorRegistry.get());
    }

    @Override
    public void injectCybeRexBackupFragment(CybeRexBackupFragment target) {
        BaseFragmentInjector.injectPresenter(target, navigatorRegistry.get());
    }

    @Override
    public void injectNotificationDetailsFragment(NotificationDetailsFragment target) {
        BaseFragmentInjector.injectPresenter(target, navigatorRegistry.get());
    }

    @Override
    public void injectNotificationFilterModule(NotificationsFilterPresenter target) {
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
        // The filter page and the notifications page share notificationsManager, one in a
        // settings-repository slot and the other in a history-repository slot.
        NotificationsFilterPresenter_MembersInjector.injectSettingsRepository(target, notificationsManager.get());
        NotificationsFilterPresenter_MembersInjector.injectResources(target, app.systemResources.get());
        NotificationsFilterPresenter_MembersInjector.injectToolbarController(target, app.toolbarStateHolder.get());
    }

    @Override
    public void injectNotificationsFilterFragment(NotificationsFilterFragment target) {
        BaseFragmentInjector.injectPresenter(target, navigatorRegistry.get());
    }

    @Override
    public void injectNotificationsModule(NotificationsPresenter target) {
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
        // Two members of this presenter take app.analyticsHelper: the base tracker slot and the
        // notifications injector's own analytics slot.
        NotificationsPresenterInjector.injectAnalytics(target, app.analyticsHelper.get());
        NotificationsPresenterInjector.injectNavigator(target, navigatorRegistry.get());
        NotificationsPresenterInjector.injectHistoryRepository(target, notificationsManager.get());
        NotificationsPresenterInjector.injectResources(target, app.systemResources.get());
        // app.requestManager is read only here in this class.
        NotificationsPresenterInjector.injectInteractor(target, app.requestManager.get());
        NotificationsPresenterInjector.injectToolbar(target, app.toolbarStateHolder.get());
    }

    @Override
    public void injectNotificationsFragment(NotificationsFragment target) {
        BaseFragmentInjector.injectPresenter(target, navigatorRegistry.get());
    }

    @Override
    public void injectWatermarksFragment(WatermarksFragment target) {
        BaseFragmentInjector.injectPresenter(target, navigatorRegistry.get());
    }

    @Override
    public void injectWatermarkPlacementModule(WatermarkPlacementPresenter target) {
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
        // Placement takes the Android orientation manager in its system-info slot and main's
        // cybeRexInteractor in its storage slot; neither is read anywhere else in this class.
        PlacementMembersInjector.injectSystemInfo(target, app.androidOrientationManager.get());
        PlacementMembersInjector.injectSettings(target, main.watermarksInteractor.get());
        PlacementMembersInjector.injectStorage(target, main.cybeRexInteractor.get());
        PlacementMembersInjector.injectDevice(target, app.systemResources.get());
        PlacementMembersInjector.injectLogger(target, app.toolbarStateHolder.get());
    }
}
