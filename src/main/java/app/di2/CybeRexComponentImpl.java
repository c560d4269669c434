/*
 * Injects the CybeRex screens (activity, toolbar, editor, template and option pages) from the main
 * scope and the application scope behind it. It extends BottomPanels through the main-scope
 * constructor, so the same object also acts as the activity's bottom-bar listener and holds its
 * panel presenters. Every inject method resolves its bindings with get() at call time. Option
 * presenters of several kinds route their common base members through injectOptionsPresenter, and
 * CybeRexPresenter gets all of its members from main.injectAppPresenter.
 */
package app.di2;

import app.base.ui.BaseActivityMembersInjector;
import app.ui.base.BaseFragmentInjector;
import app.brasalor.CybeRexBinder;
import app.brasalor.CybeRexOptionsPresenter;
import app.cyberex.CybeRexOptionsRecyclerFragment;
import app.cyberex.WatermarkOptionsPresenter;
import app.cyberex.editor.CybeRexEditorPresenter;
import app.cyberex.template.TemplateFragment;
import app.cyberex.template.TemplatePresenter;
import app.injection.CybeRexComponent;
import app.presenter.BasePresenterInjector;
import app.presentation.toolbar.ToolbarPresenter;
import app.presentation.toolbar.ToolbarPresenterMembersInjector;
import app.telrafen.CybeRexPhotoNameOptionsPresenter;
import app.zennetia.CybeRexEventNameOptions;
import app.zennetia.CybeRexPresenterInjector;
import com.selnobex.eagle_eye.app.presentation.cyberex.CybeRexActivity;
import com.selnobex.eagle_eye.app.presentation.cyberex.page.editor.CybeRexEditorFragment;
import fenbelor.BorderOptionsPresenter;
import fenbelor.CybeRexOptionsFragment;
import valrabex.CybeRexPresenter;
import valvano.CybeRexEditorFragmentInjector;

/**
 * The CybeRexComponent of one activity scope; Injector keeps one per InjectorKey. Written by hand: each inject
 * method hands the target's members-injector the objects of this scope and the scopes above it.
 */
final class CybeRexComponentImpl extends BottomPanels implements CybeRexComponent {

    private final AppScope app;
    private final MainScope main;

    /**
     * super(main) must come first; app and main are stored again here because BottomPanels keeps
     * its own copies private.
     */
    CybeRexComponentImpl(MainScope main) {
        super(main);
        this.main = main;
        this.app = main.app;
    }

    @Override
    public void injectTemplateFragment(TemplateFragment target) {
        BaseFragmentInjector.injectPresenter(target, app.navigatorRegistry.get()); // BaseFragment.navigatorRegistry
    }

    @Override
    public void injectTemplatePresenter(TemplatePresenter target) {
        // TemplatePresenter takes setters instead of an injector class: four members come from the
        // application scope and the CybeRex interactor comes from main, from the same binding that
        // the editor presenters below use.
        target.setScreenStateInteractor(app.screenStateInteractor.get());
        target.setToolbarCallbackInteractor(app.toolbarCallbackInteractor.get());
        target.setResourceManager(app.systemResources.get());
        target.setAndroidOrientationManager(app.androidOrientationManager.get());
        target.setCybeRexInteractor(main.cybeRexInteractor.get());
    }

    @Override
    public void injectBorderOptionsFragment(CybeRexOptionsFragment target) {
        // nothing to inject: CybeRexOptionsFragment has no injected fields
    }

    @Override
    public void injectPhotoNameOptionsFragment(app.telrafen.CybeRexOptionsFragment target) {
        // nothing to inject: CybeRexOptionsFragment has no injected fields
    }

    @Override
    public void injectEventNameOptions(CybeRexEventNameOptions target) {
        // Base members go first, then the one member this subclass adds, with the app preferences
        // serving as its state.
        injectOptionsPresenter(target); // the members of its base, CybeRexOptionsPresenter
        CybeRexPresenterInjector.injectState(target, app.appPreferences.get());
    }

    @Override
    public void injectEventNameOptionsFragment(app.zennetia.CybeRexOptionsFragment target) {
        // nothing to inject: CybeRexOptionsFragment has no injected fields
    }

    @Override
    public void injectBorderOptionsPresenter(BorderOptionsPresenter target) {
        injectOptionsPresenter(target); // the members of its base, CybeRexOptionsPresenter
    }

    @Override
    public void injectPhotoNameOptionsPresenter(CybeRexPhotoNameOptionsPresenter target) {
        injectOptionsPresenter(target); // the members of its base, CybeRexOptionsPresenter
    }

    @Override
    public void injectOptionsRecyclerFragment(CybeRexOptionsRecyclerFragment target) {
        // nothing to inject: CybeRexOptionsRecyclerFragment has no injected fields
    }

    /**
     * The border, photo-name, event-name and watermark option presenters all call this for their
     * base members, so a change here reaches all four.
     */
    @Override
    public void injectOptionsPresenter(CybeRexOptionsPresenter target) {
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get()); // BasePresenter's, read on a tab tap
        CybeRexBinder.injectConfig(target, app.cybeRexStateInteractor.get());
        CybeRexBinder.injectPreferences(target, app.appPreferences.get());
        CybeRexBinder.injectStorage(target, app.currentPageHolder.get());
        CybeRexBinder.injectSystemInfo(target, app.systemResources.get());
    }

    @Override
    public void injectOptionsPageFragment(app.cyberex.editor.CybeRexOptionsFragment target) {
        // nothing to inject: CybeRexOptionsFragment has no injected fields
    }

    @Override
    public void injectOptionsPagePresenter(CybeRexEditorPresenter target) {
        // The options-page presenter gets the same state interactor and system info as the option
        // presenters, but through setters, plus main's CybeRex interactor.
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
        target.setInteractor(app.cybeRexStateInteractor.get());
        target.setSystemInfo(app.systemResources.get());
        target.setCybeRexInteractor(main.cybeRexInteractor.get());
    }

    @Override
    public void injectCybeRexPresenter(CybeRexPresenter target) {
        // All of this presenter's members come from AppPresenter, so the main scope's shared
        // routine does the whole job.
        main.injectAppPresenter(target);
        // nothing else to inject: CybeRexPresenter has no injected fields
    }

    @Override
    public void injectCybeRexEditorModule(com.selnobex.eagle_eye.app.presentation.cyberex.page.editor.CybeRexEditorPresenter target) {
        // This editor presenter, from a different package than the one above, takes ten more
        // members drawn from main's explorer model and its browsing, backup, CybeRex and
        // watermarks interactors, along with application-scope objects.
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
        CybeRexEditorFragmentInjector.injectSystemInfo(target, app.androidOrientationManager.get());
        CybeRexEditorFragmentInjector.injectFileExplorerModel(target, main.fileExplorerModel.get());
        CybeRexEditorFragmentInjector.injectHelper(target, main.fileBrowsingInteractor.get());
        CybeRexEditorFragmentInjector.injectRepository(target, app.appPreferences.get());
        CybeRexEditorFragmentInjector.injectSettings(target, main.cybeRexBackupInteractor.get());
        CybeRexEditorFragmentInjector.injectPreferences(target, main.cybeRexInteractor.get());
        CybeRexEditorFragmentInjector.injectCache(target, app.cybeRexStateInteractor.get());
        CybeRexEditorFragmentInjector.injectDeviceSettings(target, app.systemResources.get());
        CybeRexEditorFragmentInjector.injectUploader(target, app.screenStateInteractor.get());
        CybeRexEditorFragmentInjector.injectRouter(target, main.watermarksInteractor.get());
    }

    @Override
    public void injectCybeRexActivity(CybeRexActivity target) {
        // The activity's only member is the application navigator registry, set through the base
        // activity's injector.
        BaseActivityMembersInjector.injectRouter(target, app.navigatorRegistry.get());
    }

    @Override
    public void injectCybeRexToolbar(ToolbarPresenter target) {
        // The toolbar takes the same two application bindings, screen state and toolbar callbacks,
        // that TemplatePresenter receives.
        ToolbarPresenterMembersInjector.injectPresenter(target, app.screenStateInteractor.get());
        ToolbarPresenterMembersInjector.injectNavigator(target, app.toolbarCallbackInteractor.get());
    }

    @Override
    public void injectCybeRexEditorFragment(CybeRexEditorFragment target) {
        // nothing to inject: CybeRexEditorFragment has no injected fields
    }

    @Override
    public void injectWatermarkOptionsPresenter(WatermarkOptionsPresenter target) {
        injectOptionsPresenter(target); // the members of its base, CybeRexOptionsPresenter
    }
}
