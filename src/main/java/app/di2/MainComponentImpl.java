/*
 * Gives the main screen's activity, its presenters, the left menu, the home page, the sort dialog
 * and the explorer sheet their dependencies. These come from the application scope, from the
 * MainScope that created this component, and from one hint controller binding owned by this
 * component. Several methods delegate to shared routines on MainScope, so other components that
 * fill the same target types fill them the same way. The hint controller is the one piece of state
 * this class adds, and both the main presenter and the left menu presenter reach it.
 */
package app.di2;

import app.presenter.BasePresenterInjector;
import app.presenter.HintPresenterInjector;
import app.base.ui.BaseActivityMembersInjector;
import com.selnobex.eagle_eye.app.presentation.common.part.menu.LeftMenuFragmentInjector;
import app.dalrenia.CybeRexSharePresenter;
import app.explorer.sort.SortDialogInjector;
import app.explorer.sort.SortModePresenter;
import app.fenbelor.HintController;
import app.fenbelor.HintControllerFactory;
import app.injection.MainComponent;
import com.selnobex.eagle_eye.app.presentation.common.part.menu.LeftMenuFragment;
import com.selnobex.eagle_eye.app.presentation.common.part.menu.LeftMenuPresenter;
import com.selnobex.eagle_eye.app.presentation.main.MainActivity;
import com.selnobex.eagle_eye.app.presentation.main.MainPresenter;
import com.selnobex.eagle_eye.app.presentation.main.page.home.HomeFragment;
import com.selnobex.eagle_eye.app.presentation.main.page.home.HomePresenter;
import com.selnobex.eagle_eye.app.presentation.main.part.sheet.ExplorerSheetDialogFragment;
import com.selnobex.eagle_eye.app.presentation.main.part.sheet.ExplorerSheetDialogFragmentInjector;
import com.selnobex.eagle_eye.app.presentation.main.part.sheet.ExplorerSheetInjector;
import com.selnobex.eagle_eye.app.presentation.main.part.sheet.ExplorerSheetPresenter;
import com.selnobex.eagle_eye.app.presentation.main.part.toolbar.ExplorerToolbarHolder;
import com.selnobex.eagle_eye.app.presentation.main.part.toolbar.MainToolbarPresenter;

/**
 * The MainComponent of one activity scope; Injector keeps one per InjectorKey. Written by hand: each inject
 * method hands the target's members-injector the objects of this scope and the scopes above it.
 */
final class MainComponentImpl extends BottomPanels implements MainComponent {

    private final AppScope app;
    private final MainScope main;
    /**
     * Created per component, so each call to MainScope.mainActivityComponent gets its own; within
     * one component, injectMainModule and injectLeftMenuHolder use this same binding.
     */
    private final Binding<HintController> hintController;

    MainComponentImpl(MainScope main) {
        super(main);
        this.main = main;
        this.app = main.app;
        hintController = Binding.scoped(new HintControllerFactory());
    }

    @Override
    public void injectMainModule(MainPresenter target) {
        // Base AppPresenter members come first, then the hint source and tracker, then the
        // presenter's own fields. Those fields are written directly and must stay public, because
        // this class lives in another package.
        main.injectAppPresenter(target);
        HintPresenterInjector.injectHintSource(target, hintController.get());
        HintPresenterInjector.injectHintTracker(target, main.huaweiBatteryAlertsDelegate.get());
        target.screenStateInteractor = app.screenStateInteractor.get();
        target.appPreferences = app.appPreferences.get();
        target.cybeRexRestoreInteractor = main.cybeRexRestoreInteractor.get();
        target.fileExplorerModel = main.fileExplorerModel.get();
        target.cybeRexBackupInteractor = main.cybeRexBackupInteractor.get();
    }

    @Override
    public void injectMainActivity(MainActivity target) {
        BaseActivityMembersInjector.injectRouter(target, app.navigatorRegistry.get());
    }

    @Override
    public void injectMainPart(CybeRexSharePresenter target) {
        // nothing to inject: CybeRexSharePresenter has no injected fields
    }

    @Override
    public void injectExplorerSheet(ExplorerSheetDialogFragment target) {
        ExplorerSheetDialogFragmentInjector.injectFragmentDependency(target, app.analyticsHelper.get());
    }

    @Override
    public void injectSheetItem(ExplorerSheetPresenter target) {
        // The sheet presenter gets eleven values: seven from the main scope and four from the
        // application scope.
        ExplorerSheetInjector.injectNavigator(target, main.fileExplorerAppearanceInteractor.get());
        ExplorerSheetInjector.injectExplorerModel(target, main.fileExplorerModel.get());
        ExplorerSheetInjector.injectOperationsModel(target, main.fileOperationsModel.get());
        // bottomSheetItemFactory is the one binding MainScope makes with Binding.unscoped.
        ExplorerSheetInjector.injectSessionStore(target, main.bottomSheetItemFactory.get());
        ExplorerSheetInjector.injectRouter(target, main.fileStateInteractor.get());
        ExplorerSheetInjector.injectLocalDeviceState(target, app.localDeviceStateModel.get());
        ExplorerSheetInjector.injectPreferences(target, app.operationEventPublisher.get());
        ExplorerSheetInjector.injectStringProvider(target, app.appPreferences.get());
        ExplorerSheetInjector.injectSystemInfo(target, app.systemResources.get());
        ExplorerSheetInjector.injectEventBus(target, main.storageAccessManager.get());
        ExplorerSheetInjector.injectTracker(target, main.thumbnailManager.get());
    }

    @Override
    public void injectLeftMenuHolder(LeftMenuPresenter target) {
        // The binding itself is passed rather than a value from get(); it is the same binding
        // injectMainModule reads.
        main.injectMenuPresenter(target, hintController);
    }

    @Override
    public void injectLeftMenuFragment(LeftMenuFragment target) {
        LeftMenuFragmentInjector.injectDependency(target, app.analyticsHelper.get());
    }

    @Override
    public void injectHomeModule(SortModePresenter target) {
        // Here and in injectHomeItem, the presenter's own members come before the base analytics
        // tracker, the reverse of the order used for the info screen's page presenters.
        SortDialogInjector.injectPresenter(target, main.fileBrowsingInteractor.get());
        SortDialogInjector.injectModel(target, main.fileExplorerModel.get());
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
    }

    @Override
    public void injectHomeFragment(HomeFragment target) {
        // The home fragment and home presenter are filled by MainScope routines, so other
        // components holding the same MainScope can fill them identically.
        main.injectHomeFragment(target);
    }

    @Override
    public void injectHomeItem(HomePresenter target) {
        main.injectHomePresenter(target);
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
    }

    @Override
    public void injectExplorerToolbar(ExplorerToolbarHolder target) {
        // nothing to inject: ExplorerToolbarHolder has no injected fields
    }

    @Override
    public void injectToolbarItem(MainToolbarPresenter target) {
        // The toolbar presenter is filled by a MainScope routine, not with values from this
        // component.
        main.injectToolbarPresenter(target);
    }
}
