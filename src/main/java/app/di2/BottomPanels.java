/*
 * Builds the bottom-bar panel presenters for one activity component and injects the panels and the
 * bottom-views presenter when the TelreRoListener callbacks are called. The constructor stores the
 * parent scope's bindings and wraps four presenter recipes in scoped bindings, so each presenter
 * is built on the first callback that needs it and then reused for the life of this object. The
 * telreRoModel binding is also created per instance, so the message presenter and the bottom-views
 * presenter of one component work on the same model. Subclasses choose the parent scope through
 * the constructor they call.
 */
package app.di2;

import alerts.HbStateAlertsDelegate;
import app.manager.FirmwareUpgradeManager;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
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
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.message.MessagePresenterInjector;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.progress.ProgressPanel;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.progress.ProgressPanelMembersInjector;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.progress.ProgressPresenter;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.progress.ProgressPresenter_Factory;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.progress.ProgressPresenter_MembersInjector;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.file_actions.FileActionsPresenterInjector;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.accept_decline.AcceptDeclinePresenter_MembersInjector;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.message.MessagePresenterInjector;
import telrero.TelreRoListener;

/**
 * The bottom panels (TelreRoListener) as every activity component with a bottom bar injects them: one
 * presenter of each panel per activity scope, and the explorer, operations, firmware and alert objects of
 * the scope above (main or upload).
 */
abstract class BottomPanels implements TelreRoListener {

    /**
     * Private, so a subclass that needs application objects keeps its own reference.
     */
    private final AppScope app;
    private final Binding<FileExplorerModel> fileExplorerModel;
    private final Binding<FileOperationsModel> fileOperationsModel;
    private final Binding<FirmwareUpgradeManager> firmwareUpgradeManager;
    private final Binding<HbStateAlertsDelegate> hbStateAlertsDelegate;
    /**
     * Made here rather than passed in: one model per BottomPanels instance, built by DoubleCheck
     * on the first get() and shared by the message presenter and onBottomViewsChanged.
     */
    private final Binding<TelreRoModel> telreRoModel = Binding.scoped(new TelreRoModel_Factory());
    /** The selection, file states, storage access and sheet items of the scope above (main or upload). */
    private final Binding<app.explorer.FileExplorerAppearanceInteractor> selection;
    private final Binding<app.explorer.FileStateInteractor> fileStates;
    private final Binding<app.manager.StorageAccessManager> storageAccess;
    private final Binding<app.device.BottomSheetItemFactory> sheetItems;
    // Each presenter gets its members as Dagger's factories gave them (their *MembersInjector/*Injector).
    private final Binding<FileActionsPresenter> fileActionsPresenter;
    private final Binding<ProgressPresenter> progressPresenter;
    private final Binding<AcceptDeclinePresenter> acceptDeclinePresenter;
    private final Binding<MessagePresenter> messagePresenter;

    /**
     * Nothing is resolved here; a presenter's bindings are only read when its lambda first runs.
     * The lambdas read the constructor parameters, which are the same Binding objects as the
     * fields, and telreRoModel, which its field initializer has set before this body runs.
     */
    BottomPanels(AppScope app, Binding<FileExplorerModel> fileExplorerModel, Binding<FileOperationsModel> fileOperationsModel,
                 Binding<FirmwareUpgradeManager> firmwareUpgradeManager, Binding<HbStateAlertsDelegate> hbStateAlertsDelegate,
                 Binding<app.explorer.FileExplorerAppearanceInteractor> selection, Binding<app.explorer.FileStateInteractor> fileStates,
                 Binding<app.manager.StorageAccessManager> storageAccess, Binding<app.device.BottomSheetItemFactory> sheetItems) {
        this.app = app;
        this.selection = selection;
        this.fileStates = fileStates;
        this.storageAccess = storageAccess;
        this.sheetItems = sheetItems;
        this.fileExplorerModel = fileExplorerModel;
        this.fileOperationsModel = fileOperationsModel;
        this.firmwareUpgradeManager = firmwareUpgradeManager;
        this.hbStateAlertsDelegate = hbStateAlertsDelegate;
        // The file-actions presenter comes from a static factory method and then gets its six
        // members; because the binding is scoped, the lambda runs at most once per BottomPanels
        // instance.
        fileActionsPresenter = Binding.scoped(() -> {
            FileActionsPresenter p = FileActionsPresenterFactory.createPresenter();
            FileActionsPresenterInjector.injectSelection(p, selection.get());
            FileActionsPresenterInjector.injectExplorerModel(p, fileExplorerModel.get());
            FileActionsPresenterInjector.injectOperationsModel(p, fileOperationsModel.get());
            FileActionsPresenterInjector.injectItemMapper(p, sheetItems.get());
            FileActionsPresenterInjector.injectSelector(p, app.operationEventPublisher.get());
            FileActionsPresenterInjector.injectSubscriptions(p, app.requestManager.get());
            return p;
        });
        progressPresenter = Binding.scoped(() -> {
            // This presenter comes from a new ProgressPresenter_Factory's get(); the
            // firmware-upgrade manager is what it receives as its cancel policy.
            ProgressPresenter p = new ProgressPresenter_Factory().get();
            ProgressPresenter_MembersInjector.injectModel(p, fileOperationsModel.get());
            ProgressPresenter_MembersInjector.injectCancelPolicy(p, firmwareUpgradeManager.get());
            return p;
        });
        // The first onAcceptDeclinePanel call resolves all eight of these bindings at once; each
        // one that is scoped is then shared with the other presenters that take it.
        acceptDeclinePresenter = Binding.scoped(() -> {
            AcceptDeclinePresenter p = new AcceptDeclinePresenter_Factory().get();
            AcceptDeclinePresenter_MembersInjector.injectSelectionModel(p, selection.get());
            AcceptDeclinePresenter_MembersInjector.injectExplorerModel(p, fileExplorerModel.get());
            AcceptDeclinePresenter_MembersInjector.injectOperationsModel(p, fileOperationsModel.get());
            AcceptDeclinePresenter_MembersInjector.injectFileOperationHelper(p, fileStates.get());
            AcceptDeclinePresenter_MembersInjector.injectFileChecker(p, app.localFilesHelper.get());
            AcceptDeclinePresenter_MembersInjector.injectUploader(p, app.operationEventPublisher.get());
            AcceptDeclinePresenter_MembersInjector.injectTaskScheduler(p, app.requestManager.get());
            AcceptDeclinePresenter_MembersInjector.injectPathChecker(p, storageAccess.get());
            return p;
        });
        // It takes the per-instance telreRoModel, the same model that onBottomViewsChanged hands
        // to the bottom-views presenter.
        messagePresenter = Binding.scoped(() -> {
            MessagePresenter p = new MessagePresenterFactory().get();
            MessagePresenterInjector.injectPanelsModel(p, telreRoModel.get());
            MessagePresenterInjector.injectIngestConfig(p, app.appPreferences.get());
            MessagePresenterInjector.injectResources(p, app.systemResources.get());
            return p;
        });
    }

    /** The panels under the main scope. */
    BottomPanels(MainScope main) {
        // Passes main's Binding objects rather than their values, so nothing is built until a
        // panel needs it, and scoped objects stay shared with main's other users.
        this(main.app, main.fileExplorerModel, main.fileOperationsModel, main.firmwareUpgradeManager, main.hbStateAlertsDelegate,
                main.fileExplorerAppearanceInteractor, main.fileStateInteractor, main.storageAccessManager, main.bottomSheetItemFactory);
    }

    @Override
    public void onFileActionsPanel(FileActionsPanel target) {
        // get() builds the presenter on the first call and returns that same one afterwards, so a
        // recreated panel is reattached to the presenter and its state.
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
        // The presenter is the one instance shared by every message panel of this component; its
        // three members are set from the same bindings used when it was built, and then it is
        // handed to the panel.
        MessagePresenter presenter = messagePresenter.get();
        MessagePresenterInjector.injectPanelsModel(presenter, telreRoModel.get());
        MessagePresenterInjector.injectIngestConfig(presenter, app.appPreferences.get());
        MessagePresenterInjector.injectResources(presenter, app.systemResources.get());
        MessagePanelInjector.injectPresenter(target, presenter);
        MessagePanelInjector.injectAnalytics(target, app.analyticsHelper.get());
    }

    @Override
    public void onBottomViewsHolder(TelreRoViewsHolder target) {
        // nothing to inject: TelreRoViewsHolder has no injected fields
    }

    @Override
    public void onBottomViewsChanged(BottomViewsPresenter target) {
        // This presenter is passed in rather than built here, and it gets the explorer,
        // operations, firmware, alert and telreRo objects from the same bindings as the panel
        // presenters; the firmware-upgrade manager serves as its operation filter.
        BottomViewsPresenterMembersInjector.injectHummingBirdDeviceStateModel(target, app.hummingBirdDeviceStateModel.get());
        BottomViewsPresenterMembersInjector.injectFileExplorerModel(target, fileExplorerModel.get());
        BottomViewsPresenterMembersInjector.injectFileOperationsModel(target, fileOperationsModel.get());
        BottomViewsPresenterMembersInjector.injectOperationFilter(target, firmwareUpgradeManager.get());
        BottomViewsPresenterMembersInjector.injectBatteryAlertModel(target, hbStateAlertsDelegate.get());
        BottomViewsPresenterMembersInjector.injectTelreRoModel(target, telreRoModel.get());
    }
}
