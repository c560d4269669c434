/*
 * Injects the upload activity and the presenters and fragments it hosts, using an UploadScope and
 * the AppScope it holds. As a BottomPanels subclass it also hands the superclass the upload
 * scope's explorer, operations, alert, appearance, state and storage bindings, plus a firmware
 * manager and a bottom-sheet item factory built in the constructor. Most presenter methods
 * delegate to UploadScope helpers that set the members those screens share. The hint controller is
 * the only binding field this class declares.
 */
package app.di2;

import app.base.ui.BaseActivityMembersInjector;
import com.selnobex.eagle_eye.app.presentation.common.part.menu.LeftMenuFragmentInjector;
import app.fenbelor.FirmwareLabelsInteractor;
import app.fenbelor.FirmwareLabelsInteractorFactory;
import app.fenbelor.HintController;
import app.fenbelor.HintControllerFactory;
import app.injection.UploadComponent;
import app.manager.FirmwareUpgradeManager;
import app.manager.FirmwareUpgradeManagerFactory;
import com.selnobex.eagle_eye.app.presentation.common.part.menu.LeftMenuFragment;
import com.selnobex.eagle_eye.app.presentation.common.part.menu.LeftMenuPresenter;
import com.selnobex.eagle_eye.app.presentation.main.page.home.HomeFragment;
import com.selnobex.eagle_eye.app.presentation.main.page.home.HomePresenter;
import com.selnobex.eagle_eye.app.presentation.main.part.toolbar.ExplorerToolbarHolder;
import com.selnobex.eagle_eye.app.presentation.main.part.toolbar.MainToolbarPresenter;
import com.selnobex.eagle_eye.app.presentation.upload.UploadActivity;
import com.selnobex.eagle_eye.app.presentation.upload.UploadPresenter;
import com.selnobex.eagle_eye.app.presentation.upload.UploadPresenterMembersInjector;

/**
 * The UploadComponent of one activity scope; Injector keeps one per InjectorKey. Written by hand: each inject
 * method hands the target's members-injector the objects of this scope and the scopes above it.
 */
final class UploadComponentImpl extends BottomPanels implements UploadComponent {

    private final AppScope app;
    private final UploadScope upload;
    private final Binding<HintController> hintController;

    UploadComponentImpl(UploadScope upload) {
        // Java runs super() before any field is set, so every argument comes from the parameter
        // alone: firmwareUpgradeManager is static, since instance methods cannot run here. The
        // bottom-sheet factory is an unscoped binding whose lambda builds a new factory from app's
        // systemResources and appPreferences each time it runs.
        super(upload.app, upload.fileExplorerModel, upload.fileOperationsModel, firmwareUpgradeManager(upload.app),
                upload.hbStateAlertsDelegate, upload.fileExplorerAppearanceInteractor, upload.fileStateInteractor,
                upload.storageAccessManager, Binding.unscoped(() -> new app.device.BottomSheetItemFactory(upload.app.systemResources.get(), upload.app.appPreferences.get())));
        this.upload = upload;
        this.app = upload.app;
        // Created after super(), so BottomPanels never sees it; only injectUploadLeftMenuPresenter
        // uses it.
        hintController = Binding.scoped(new HintControllerFactory());
    }

    /** The upload scope's own firmware manager, for the bottom panels. */
    private static Binding<FirmwareUpgradeManager> firmwareUpgradeManager(AppScope app) {
        // Every call builds a new labels-interactor and manager binding pair from app, separate
        // from UploadScope's firmwareUpgradeManager, so each UploadComponentImpl holds its own.
        Binding<FirmwareLabelsInteractor> firmwareLabelsInteractor = Binding.scoped(new FirmwareLabelsInteractorFactory(app.requestManager, app.firmwareUpgradeRepository, app.appDatabase));
        return Binding.scoped(new FirmwareUpgradeManagerFactory(app.context, app.localFilesHelper, app.firmwareUpgradeRepository, app.hummingBirdDeviceStateModel, app.cacheModule, app.webDavFileManager, app.appPreferences, firmwareLabelsInteractor));
    }

    @Override
    public void injectUploadActivity(UploadActivity target) {
        BaseActivityMembersInjector.injectRouter(target, app.navigatorRegistry.get());
    }

    @Override
    public void injectUploadModule(UploadPresenter target) {
        // Shared app-presenter members first, then five upload-specific state sources, all taken
        // from app.
        upload.injectAppPresenter(target);
        UploadPresenterMembersInjector.injectAppState(target, app.foregroundPublisher.get());
        UploadPresenterMembersInjector.injectUsbConnection(target, app.uSBConnectionModel.get());
        UploadPresenterMembersInjector.injectLocalDeviceState(target, app.localDeviceStateModel.get());
        UploadPresenterMembersInjector.injectVirtualFileResolver(target, app.virtualFileDao.get());
        UploadPresenterMembersInjector.injectSideMode(target, app.screenStateInteractor.get());
    }

    @Override
    public void injectUploadLeftMenuPresenter(LeftMenuPresenter target) {
        // UploadScope fills the menu presenter, using the hint controller this component owns.
        upload.injectMenuPresenter(target, hintController);
    }

    @Override
    public void injectUploadLeftMenuFragment(LeftMenuFragment target) {
        // The menu fragment gets only the analytics helper.
        LeftMenuFragmentInjector.injectDependency(target, app.analyticsHelper.get());
    }

    @Override
    public void injectUploadHomeFragment(HomeFragment target) {
        // The home fragment and presenter, and the toolbar presenter below, are filled entirely by
        // UploadScope helpers.
        upload.injectHomeFragment(target);
    }

    @Override
    public void injectUploadHomeItem(HomePresenter target) {
        upload.injectHomePresenter(target);
    }

    /**
     * An empty override: calling it on an ExplorerToolbarHolder changes nothing.
     */
    @Override
    public void injectUploadToolbar(ExplorerToolbarHolder target) {
        // nothing to inject: ExplorerToolbarHolder has no injected fields
    }

    @Override
    public void injectUploadToolbarItem(MainToolbarPresenter target) {
        upload.injectToolbarPresenter(target);
    }
}
