package app.di2;

import app.fileoperation3.FileOperationPresenter;
import app.fileoperation3.OperationsPresenterMembersInjector;
import app.injection.OperationsComponent;
import com.selnobex.eagle_eye.app.domain.model.state.TelreRoModel;
import com.selnobex.eagle_eye.app.domain.model.state.TelreRoModel_Factory;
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
import com.selnobex.eagle_eye.app.presentation.operations.OperationsActivity;
import com.selnobex.eagle_eye.app.presentation.operations.OperationsActivityInjector;
import com.selnobex.eagle_eye.app.presentation.operations.OperationsPresenter;
import com.selnobex.eagle_eye.app.presentation.operations.OperationsPresenterInjector;
import com.selnobex.eagle_eye.app.presentation.operations.page.OperationsListFragment;
import com.selnobex.eagle_eye.app.presentation.operations.page.OperationsListFragmentInjector;
import com.selnobex.eagle_eye.app.presentation.operations.page.OperationsListPresenter;
import com.selnobex.eagle_eye.app.presentation.operations.page.OperationsListPresenterInjector;
import com.selnobex.eagle_eye.app.presentation.operations.page.viewholder.job.JobOfferPresenter;
import com.selnobex.eagle_eye.app.presentation.operations.page.viewholder.job.JobOfferPresenter_MembersInjector;

/**
 * The OperationsComponent of one activity scope; Injector keeps one per InjectorKey. Written by hand: each inject
 * method hands the target's members-injector the objects of this scope and the scopes above it.
 */
final class OperationsComponentImpl implements OperationsComponent {

    private final AppScope app;
    private final MainScope main;
    private final Binding<FileActionsPresenter> fileActionsPresenter;
    private final Binding<ProgressPresenter> progressPresenter;
    private final Binding<AcceptDeclinePresenter> acceptDeclinePresenter;
    private final Binding<MessagePresenter> messagePresenter;
    private final Binding<TelreRoModel> telreRoModel;

    OperationsComponentImpl(MainScope main) {
        this.main = main;
        this.app = main.app;
        fileActionsPresenter = Binding.scoped(new FileActionsPresenterFactory());
        progressPresenter = Binding.scoped(new ProgressPresenter_Factory());
        acceptDeclinePresenter = Binding.scoped(new AcceptDeclinePresenter_Factory());
        messagePresenter = Binding.scoped(new MessagePresenterFactory());
        telreRoModel = Binding.scoped(new TelreRoModel_Factory());
    }

    @Override
    public void injectOperationsModule(OperationsPresenter target) {
        OperationsPresenterInjector.injectSessionStore(target, main.completedOperationsDelegate.get());
        OperationsPresenterInjector.injectDeviceState(target, app.hummingBirdDeviceStateModel.get());
        OperationsPresenterInjector.injectFileOperations(target, main.fileOperationsModel.get());
    }

    @Override
    public void injectOperationsPart(FileOperationPresenter target) {
        OperationsPresenterMembersInjector.injectFileOperationsModel(target, main.fileOperationsModel.get());
        OperationsPresenterMembersInjector.injectDeviceStatus(target, app.systemResources.get());
        OperationsPresenterMembersInjector.injectDialogController(target, main.firmwareUpgradeManager.get());
    }

    @Override
    public void injectOperationsActivity(OperationsActivity target) {
        OperationsActivityInjector.injectListenerRegistry(target, main.alertsDelegate.get());
    }

    @Override
    public void injectOperationsListFragment(OperationsListFragment target) {
        OperationsListFragmentInjector.injectAnalytics(target, app.analyticsHelper.get());
    }

    @Override
    public void injectJobViewHolder(JobOfferPresenter target) {
        JobOfferPresenter_MembersInjector.setFileOperationsModel(target, main.fileOperationsModel.get());
        JobOfferPresenter_MembersInjector.setErrorHandler(target, app.errorInteractor.get());
        JobOfferPresenter_MembersInjector.setDeviceStateModel(target, app.hummingBirdDeviceStateModel.get());
        JobOfferPresenter_MembersInjector.setCapabilitiesModel(target, app.appPreferences.get());
    }

    @Override
    public void injectOperationsPage(OperationsListPresenter target) {
        OperationsListPresenterInjector.injectDeviceStateModel(target, app.hummingBirdDeviceStateModel.get());
        OperationsListPresenterInjector.injectFileOperationsModel(target, main.fileOperationsModel.get());
        OperationsListPresenterInjector.injectResourceHelper(target, app.systemResources.get());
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
