package app.di2;

import app.injection.InfoComponent;
import app.toolbar2.ToolbarPresenter;
import app.toolbar2.ToolbarPresenterInjector;
import com.selnobex.eagle_eye.app.domain.model.state.TelreRoModel;
import com.selnobex.eagle_eye.app.domain.model.state.TelreRoModel_Factory;
import com.selnobex.eagle_eye.app.presentation.info.InfoActivity;
import com.selnobex.eagle_eye.app.presentation.info.InfoActivityInjector;
import com.selnobex.eagle_eye.app.presentation.info.InfoPresenter;
import com.selnobex.eagle_eye.app.presentation.info.page.device.InfoDeviceFragment;
import com.selnobex.eagle_eye.app.presentation.info.page.device.InfoDevicePresenter;
import com.selnobex.eagle_eye.app.presentation.info.page.device.InfoDevicePresenter_MembersInjector;
import com.selnobex.eagle_eye.app.presentation.info.page.file.FileInfoPresenter;
import com.selnobex.eagle_eye.app.presentation.info.page.file.FileInfoPresenterInjector;
import com.selnobex.eagle_eye.app.presentation.info.page.file.InfoFileFragment;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.BottomViewsPresenter;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.BottomViewsPresenterMembersInjector;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.TelreRoViewsHolder;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.accept_decline.AcceptDeclinePanel;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.accept_decline.AcceptDeclinePanel_MembersInjector;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.accept_decline.AcceptDeclinePresenter;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.accept_decline.AcceptDeclinePresenter_Factory;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.file_actions.FileActionsPanel;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.file_actions.FileActionsPanelInjector;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.file_actions.FileActionsPresenter;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.file_actions.FileActionsPresenterFactory;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.message.MessagePanel;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.message.MessagePanelInjector;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.message.MessagePresenter;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.message.MessagePresenterFactory;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.progress.ProgressPanel;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.progress.ProgressPanelMembersInjector;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.progress.ProgressPresenter;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.progress.ProgressPresenter_Factory;

/**
 * The InfoComponent of one activity scope; Injector keeps one per InjectorKey. Written by hand: each inject
 * method hands the target's members-injector the objects of this scope and the scopes above it.
 */
final class InfoComponentImpl implements InfoComponent {

    private final AppScope app;
    private final MainScope main;
    private final Binding<FileActionsPresenter> fileActionsPresenter;
    private final Binding<ProgressPresenter> progressPresenter;
    private final Binding<AcceptDeclinePresenter> acceptDeclinePresenter;
    private final Binding<MessagePresenter> messagePresenter;
    private final Binding<TelreRoModel> telreRoModel;

    InfoComponentImpl(MainScope main) {
        this.main = main;
        this.app = main.app;
        fileActionsPresenter = Binding.scoped(new FileActionsPresenterFactory());
        progressPresenter = Binding.scoped(new ProgressPresenter_Factory());
        acceptDeclinePresenter = Binding.scoped(new AcceptDeclinePresenter_Factory());
        messagePresenter = Binding.scoped(new MessagePresenterFactory());
        telreRoModel = Binding.scoped(new TelreRoModel_Factory());
    }

    @Override
    public void injectInfoDialog(InfoPresenter target) {
        // nothing to inject: InfoPresenter has no injected fields
    }

    @Override
    public void injectInfoActivity(InfoActivity target) {
        InfoActivityInjector.injectEventBus(target, main.alertsDelegate.get());
    }

    @Override
    public void injectFileFragment(InfoFileFragment target) {
        // nothing to inject: InfoFileFragment has no injected fields
    }

    @Override
    public void injectFileViewModule(FileInfoPresenter target) {
        FileInfoPresenterInjector.injectDeviceStateModel(target, app.hummingBirdDeviceStateModel.get());
        FileInfoPresenterInjector.injectImageLoader(target, app.rawOrientationInteractor.get());
        FileInfoPresenterInjector.injectSystemHelper(target, app.systemResources.get());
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
        InfoDevicePresenter_MembersInjector.injectResources(target, app.systemResources.get());
        InfoDevicePresenter_MembersInjector.injectToolbarStateHolder(target, app.toolbarStateHolder.get());
        InfoDevicePresenter_MembersInjector.injectDeviceState(target, app.hummingBirdDeviceStateModel.get());
        InfoDevicePresenter_MembersInjector.injectFileOperationsModel(target, main.fileOperationsModel.get());
        InfoDevicePresenter_MembersInjector.injectFirmwareUpgradeManager(target, main.firmwareUpgradeManager.get());
        InfoDevicePresenter_MembersInjector.injectJobAlertsDelegate(target, main.jobAlertsDelegate.get());
        InfoDevicePresenter_MembersInjector.injectPreferences(target, app.appPreferences.get());
        InfoDevicePresenter_MembersInjector.injectErrorInteractor(target, app.errorInteractor.get());
        // not bound yet: platform.LocalDeviceInfo (injectDeviceInfo2)
    }

    @Override
    public void onFileActionsPanel(FileActionsPanel target) {
        FileActionsPanelInjector.injectPresenter(target, fileActionsPresenter.get());
        FileActionsPanelInjector.injectAnalytics(target, app.analyticsHelper.get());
    }

    @Override
    public void onProgressPanel(ProgressPanel target) {
        ProgressPanelMembersInjector.injectTracker(target, app.analyticsHelper.get());
        ProgressPanelMembersInjector.injectPresenter(target, progressPresenter.get());
    }

    @Override
    public void onAcceptDeclinePanel(AcceptDeclinePanel target) {
        AcceptDeclinePanel_MembersInjector.injectPresenter(target, acceptDeclinePresenter.get());
        AcceptDeclinePanel_MembersInjector.injectAnalytics(target, app.analyticsHelper.get());
    }

    @Override
    public void onMessagePanel(MessagePanel target) {
        MessagePanelInjector.injectPresenter(target, messagePresenter.get());
        MessagePanelInjector.injectAnalytics(target, app.analyticsHelper.get());
    }

    @Override
    public void onBottomViewsHolder(TelreRoViewsHolder target) {
        // nothing to inject: TelreRoViewsHolder has no injected fields
    }

    @Override
    public void onBottomViewsChanged(BottomViewsPresenter target) {
        BottomViewsPresenterMembersInjector.injectHummingBirdDeviceStateModel(target, app.hummingBirdDeviceStateModel.get());
        BottomViewsPresenterMembersInjector.injectFileExplorerModel(target, main.fileExplorerModel.get());
        BottomViewsPresenterMembersInjector.injectFileOperationsModel(target, main.fileOperationsModel.get());
        BottomViewsPresenterMembersInjector.injectOperationFilter(target, main.firmwareUpgradeManager.get());
        BottomViewsPresenterMembersInjector.injectBatteryAlertModel(target, main.hbStateAlertsDelegate.get());
        BottomViewsPresenterMembersInjector.injectTelreRoModel(target, telreRoModel.get());
    }
}
