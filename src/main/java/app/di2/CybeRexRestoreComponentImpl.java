package app.di2;

import app.base.ui.BaseActivityMembersInjector;
import app.cyberex.picker.CybeRexRestorePresenter;
import app.cyberex.picker.PickerPresenterMembersInjector;
import app.injection.CybeRexRestoreComponent;
import app.toolbar.ToolbarPresenterMembersInjector;
import com.selnobex.eagle_eye.app.presentation.proofsheetrestore.CybeRexRestoreActivity;
import com.selnobex.eagle_eye.app.presentation.proofsheetrestore.page.CybeRexPickerFragment;

/**
 * The CybeRexRestoreComponent of one activity scope; Injector keeps one per InjectorKey. Written by hand: each inject
 * method hands the target's members-injector the objects of this scope and the scopes above it.
 */
final class CybeRexRestoreComponentImpl implements CybeRexRestoreComponent {

    private final AppScope app;
    private final MainScope main;

    CybeRexRestoreComponentImpl(MainScope main) {
        this.main = main;
        this.app = main.app;
    }

    @Override
    public void injectCybeRexPickerFragment(CybeRexPickerFragment target) {
        // nothing to inject: CybeRexPickerFragment has no injected fields
    }

    @Override
    public void injectRestorePagePresenter(CybeRexRestorePresenter target) {
        PickerPresenterMembersInjector.a(target, app.breadcrumbsManager.get());
        PickerPresenterMembersInjector.b(target, app.networkMonitor.get());
        PickerPresenterMembersInjector.c(target, app.appPreferences.get());
        PickerPresenterMembersInjector.d(target, main.cybeRexAlertsDelegate.get());
        PickerPresenterMembersInjector.e(target, main.cybeRexRestoreInteractor.get());
        PickerPresenterMembersInjector.f(target, app.systemResources.get());
    }

    @Override
    public void injectRestorePresenter(app.valrabex.CybeRexRestorePresenter target) {
        main.injectAppPresenter(target);
        // nothing else to inject: CybeRexRestorePresenter has no injected fields of its own
    }

    @Override
    public void injectRestoreActivity(CybeRexRestoreActivity target) {
        BaseActivityMembersInjector.injectRouter(target, app.navigatorRegistry.get());
    }

    @Override
    public void injectRestorePartPresenter(app.toolbar.CybeRexRestorePresenter target) {
        ToolbarPresenterMembersInjector.injectBreadcrumbsInteractor(target, app.breadcrumbsManager.get());
        ToolbarPresenterMembersInjector.injectCybeRexInteractor(target, main.cybeRexRestoreInteractor.get());
        ToolbarPresenterMembersInjector.injectResourceManager(target, app.systemResources.get());
    }
}
