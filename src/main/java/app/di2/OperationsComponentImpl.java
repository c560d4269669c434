/*
 * Wires the operations screen: its activity, the screen presenter, the list page presenter and
 * fragment, job item presenters and a file-operation part presenter. Each target is filled from
 * main-scope and application-scope bindings when its inject method is called. The class extends
 * BottomPanels, so the constructor hands main to super before its own fields are set.
 */
package app.di2;

import app.base.ui.BaseActivityMembersInjector;
import app.fileoperation3.FileOperationPresenter;
import app.fileoperation3.OperationsPresenterMembersInjector;
import app.injection.OperationsComponent;
import app.presenter.BasePresenterInjector;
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
final class OperationsComponentImpl extends BottomPanels implements OperationsComponent {

    private final AppScope app;
    private final MainScope main;

    OperationsComponentImpl(MainScope main) {
        super(main);
        this.main = main;
        this.app = main.app;
    }

    @Override
    public void injectOperationsModule(OperationsPresenter target) {
        // Runs the main scope's common presenter wiring first, then sets the three members
        // specific to this presenter.
        main.injectAppPresenter(target);
        OperationsPresenterInjector.injectSessionStore(target, main.completedOperationsDelegate.get());
        OperationsPresenterInjector.injectDeviceState(target, app.hummingBirdDeviceStateModel.get());
        OperationsPresenterInjector.injectFileOperations(target, main.fileOperationsModel.get());
    }

    /**
     * This FileOperationPresenter comes from app.fileoperation3, not from the app.fileoperation2
     * class that MainSubcomponent injects; the import decides which class this override serves.
     */
    @Override
    public void injectOperationsPart(FileOperationPresenter target) {
        OperationsPresenterMembersInjector.injectFileOperationsModel(target, main.fileOperationsModel.get());
        OperationsPresenterMembersInjector.injectDeviceStatus(target, app.systemResources.get());
        OperationsPresenterMembersInjector.injectDialogController(target, main.firmwareUpgradeManager.get());
    }

    @Override
    public void injectOperationsActivity(OperationsActivity target) {
        BaseActivityMembersInjector.injectRouter(target, app.navigatorRegistry.get());
        // The main scope's alerts delegate is passed in as the activity's listener registry.
        OperationsActivityInjector.injectListenerRegistry(target, main.alertsDelegate.get());
    }

    @Override
    public void injectOperationsListFragment(OperationsListFragment target) {
        OperationsListFragmentInjector.injectAnalytics(target, app.analyticsHelper.get());
    }

    @Override
    public void injectJobViewHolder(JobOfferPresenter target) {
        // This injector uses set-prefixed static methods rather than inject ones. Each call reads
        // its binding's value at the moment of injection.
        JobOfferPresenter_MembersInjector.setFileOperationsModel(target, main.fileOperationsModel.get());
        JobOfferPresenter_MembersInjector.setErrorHandler(target, app.errorInteractor.get());
        JobOfferPresenter_MembersInjector.setDeviceStateModel(target, app.hummingBirdDeviceStateModel.get());
        JobOfferPresenter_MembersInjector.setCapabilitiesModel(target, app.appPreferences.get());
    }

    @Override
    public void injectOperationsPage(OperationsListPresenter target) {
        // The analytics tracker is set through the base presenter injector, and the list page's
        // own injector sets the other three members.
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
        OperationsListPresenterInjector.injectDeviceStateModel(target, app.hummingBirdDeviceStateModel.get());
        OperationsListPresenterInjector.injectFileOperationsModel(target, main.fileOperationsModel.get());
        OperationsListPresenterInjector.injectResourceHelper(target, app.systemResources.get());
    }
}
