/*
 * Gives the info screen's activity, its device and file page presenters, its toolbar presenter and
 * its dialog presenter their dependencies, reading each one with get() from either the application
 * scope or the MainScope that created this component. The page presenters get the base-presenter
 * analytics tracker first and their own members after it. The dialog presenter is instead routed
 * through the main scope's shared AppPresenter routine.
 */
package app.di2;

import app.presenter.BasePresenterInjector;
import app.base.ui.BaseActivityMembersInjector;
import app.injection.InfoComponent;
import app.toolbar2.ToolbarPresenter;
import app.toolbar2.ToolbarPresenterInjector;
import com.selnobex.eagle_eye.app.presentation.info.InfoActivity;
import com.selnobex.eagle_eye.app.presentation.info.InfoActivityInjector;
import com.selnobex.eagle_eye.app.presentation.info.InfoPresenter;
import com.selnobex.eagle_eye.app.presentation.info.page.device.InfoDeviceFragment;
import com.selnobex.eagle_eye.app.presentation.info.page.device.InfoDevicePresenter;
import com.selnobex.eagle_eye.app.presentation.info.page.device.InfoDevicePresenter_MembersInjector;
import com.selnobex.eagle_eye.app.presentation.info.page.file.FileInfoPresenter;
import com.selnobex.eagle_eye.app.presentation.info.page.file.FileInfoPresenterInjector;
import com.selnobex.eagle_eye.app.presentation.info.page.file.InfoFileFragment;

/**
 * The InfoComponent of one activity scope; Injector keeps one per InjectorKey. Written by hand: each inject
 * method hands the target's members-injector the objects of this scope and the scopes above it.
 */
final class InfoComponentImpl extends BottomPanels implements InfoComponent {

    /**
     * The application scope, taken from main in the constructor rather than passed in, so it is
     * always the one the creating MainScope belongs to.
     */
    private final AppScope app;
    private final MainScope main;

    InfoComponentImpl(MainScope main) {
        super(main);
        this.main = main;
        this.app = main.app;
    }

    @Override
    public void injectInfoDialog(InfoPresenter target) {
        // The same AppPresenter routine fills the launcher and main presenters, so a change to it
        // reaches InfoPresenter as well.
        main.injectAppPresenter(target);
        // nothing else to inject: InfoPresenter has no injected fields
    }

    @Override
    public void injectInfoActivity(InfoActivity target) {
        BaseActivityMembersInjector.injectRouter(target, app.navigatorRegistry.get());
        // The event bus is the main scope's composite AlertsDelegate, whose factory receives six
        // other alert-delegate bindings of that scope.
        InfoActivityInjector.injectEventBus(target, main.alertsDelegate.get());
    }

    @Override
    public void injectFileFragment(InfoFileFragment target) {
        // nothing to inject: InfoFileFragment has no injected fields
    }

    @Override
    public void injectFileViewModule(FileInfoPresenter target) {
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
        FileInfoPresenterInjector.injectDeviceStateModel(target, app.hummingBirdDeviceStateModel.get());
        FileInfoPresenterInjector.injectImageLoader(target, app.rawOrientationInteractor.get());
        FileInfoPresenterInjector.injectSystemHelper(target, app.systemResources.get());
        // The file page, the device page and the toolbar presenter all read
        // app.toolbarStateHolder, so they share whatever that binding returns.
        FileInfoPresenterInjector.injectToolbar(target, app.toolbarStateHolder.get());
    }

    @Override
    public void injectFileSheet(ToolbarPresenter target) {
        ToolbarPresenterInjector.injectNavigationModel(target, app.toolbarStateHolder.get());
    }

    @Override
    public void injectDeviceFragment(InfoDeviceFragment target) {
        // nothing to inject: InfoDeviceFragment has no injected fields
    }

    @Override
    public void injectDevicePage(InfoDevicePresenter target) {
        // Of the ten values below, the file operations model, the firmware upgrade manager and the
        // job alerts delegate come from the main scope, and the rest come from the application
        // scope.
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
        InfoDevicePresenter_MembersInjector.injectResources(target, app.systemResources.get());
        InfoDevicePresenter_MembersInjector.injectToolbarStateHolder(target, app.toolbarStateHolder.get());
        InfoDevicePresenter_MembersInjector.injectDeviceState(target, app.hummingBirdDeviceStateModel.get());
        InfoDevicePresenter_MembersInjector.injectFileOperationsModel(target, main.fileOperationsModel.get());
        InfoDevicePresenter_MembersInjector.injectFirmwareUpgradeManager(target, main.firmwareUpgradeManager.get());
        InfoDevicePresenter_MembersInjector.injectJobAlertsDelegate(target, main.jobAlertsDelegate.get());
        InfoDevicePresenter_MembersInjector.injectPreferences(target, app.appPreferences.get());
        InfoDevicePresenter_MembersInjector.injectErrorInteractor(target, app.errorInteractor.get());
        InfoDevicePresenter_MembersInjector.injectAndroidDeviceManager(target, app.androidDeviceManager.get());
    }
}
