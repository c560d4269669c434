/*
 * Fills the presenters and fragments of the supported-file viewer screens with their dependencies.
 * It draws every value from two scopes: the MainScope passed to the constructor and the AppScope
 * that MainScope holds. Each inject method writes into its target through static members-injector
 * helpers, calling get() on one scope binding per value. The component holds no state beyond its
 * two final scope references, and the methods do not depend on one another. The viewer presenter
 * alone first receives the members that MainScope sets on file-action presenters.
 */
package app.di2;

import app.base.ui.BaseActivityMembersInjector;
import app.presenter.BasePresenterInjector;
import app.viewer.SupportedFileInjector;
import app.injection.SupportedFileComponent;
import app.videoviewer.VideoViewerMembersInjector;
import app.videoviewer.VideoViewerPresenter;
import app.viewer.SupportedFilePresenterInjector;
import com.selnobex.eagle_eye.app.presentation.viewer.supported.SupportedFileActivity;
import com.selnobex.eagle_eye.app.presentation.viewer.supported.SupportedViewerPresenter;
import com.selnobex.eagle_eye.app.presentation.viewer.supported.page.image.AnalyticsInjector;
import com.selnobex.eagle_eye.app.presentation.viewer.supported.page.image.ImageViewerFragment;
import com.selnobex.eagle_eye.app.presentation.viewer.supported.page.image.ImageViewerPresenter;
import com.selnobex.eagle_eye.app.presentation.viewer.supported.page.image.ImageViewerPresenterMembersInjector;
import com.selnobex.eagle_eye.app.presentation.viewer.supported.page.text.TextViewerFragment;
import com.selnobex.eagle_eye.app.presentation.viewer.supported.page.text.TextViewerPresenter;
import com.selnobex.eagle_eye.app.presentation.viewer.supported.page.text.TextViewerPresenterMembersInjector;
import com.selnobex.eagle_eye.app.presentation.viewer.supported.page.video.VideoViewerFragment;
import toolbar.supportedfile.ExplorerSheetPresenter;
import toolbar.supportedfile.ExplorerSheetPresenterInjector;

/**
 * The SupportedFileComponent of one activity scope; Injector keeps one per InjectorKey. Written by hand: each inject
 * method hands the target's members-injector the objects of this scope and the scopes above it.
 */
final class SupportedFileComponentImpl implements SupportedFileComponent {

    /**
     * Set from main.app in the constructor, so it is always the scope above main, never an
     * unrelated AppScope.
     */
    private final AppScope app;
    /**
     * Supplies every binding read from main below: bottomSheetItemFactory,
     * cybeRexBackupInteractor, cybeRexInteractor, storageAccessManager, fileExplorerModel and
     * fileOperationsModel.
     */
    private final MainScope main;

    /**
     * Takes only the main scope; the app scope is derived from it, so a caller cannot pair
     * mismatched scopes.
     */
    SupportedFileComponentImpl(MainScope main) {
        this.main = main;
        this.app = main.app;
    }

    @Override
    public void injectViewerModule(SupportedViewerPresenter target) {
        // Shared file-action members are written first, then the four viewer-specific slots below,
        // all on the same target.
        main.injectFileActionsPresenter(target);
        // Three of these slots are fed from main and one, the bitmap handler, from app's
        // dialogVisibilityController. Each setter takes the binding named on its line, whatever
        // the setter's own name.
        SupportedFilePresenterInjector.injectOverlayHandler(target, main.bottomSheetItemFactory.get());
        SupportedFilePresenterInjector.injectScaler(target, main.cybeRexBackupInteractor.get());
        SupportedFilePresenterInjector.injectBitmapHandler(target, app.dialogVisibilityController.get());
        SupportedFilePresenterInjector.injectRenderer(target, main.cybeRexInteractor.get());
    }

    @Override
    public void injectSupportedFileActivity(SupportedFileActivity target) {
        // The router is the application-wide navigator registry; the file handler is main's
        // storageAccessManager binding.
        BaseActivityMembersInjector.injectRouter(target, app.navigatorRegistry.get());
        SupportedFileInjector.injectFileHandler(target, main.storageAccessManager.get());
    }

    @Override
    public void injectVideoViewerModule(VideoViewerPresenter target) {
        // Every member of the video presenter comes from app, so this method reads nothing from
        // main; analytics go through the shared base-presenter injector.
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
        VideoViewerMembersInjector.injectApplicationChooserModel(target, app.applicationChooserModel.get());
        VideoViewerMembersInjector.injectDialogVisibilityInteractor(target, app.dialogVisibilityController.get());
        VideoViewerMembersInjector.injectPreferencesManager(target, app.appPreferences.get());
        VideoViewerMembersInjector.injectResourceManager(target, app.systemResources.get());
        VideoViewerMembersInjector.injectToolbarStateInteractor(target, app.toolbarStateHolder.get());
    }

    @Override
    public void injectViewerSheet(ExplorerSheetPresenter target) {
        // The sheet presenter mixes scopes: explorer, operations and sheet-item factory from main,
        // resources and toolbar state from app.
        ExplorerSheetPresenterInjector.injectFileExplorer(target, main.fileExplorerModel.get());
        ExplorerSheetPresenterInjector.injectFileOperations(target, main.fileOperationsModel.get());
        ExplorerSheetPresenterInjector.injectResourceResolver(target, app.systemResources.get());
        ExplorerSheetPresenterInjector.injectSheetBuilder(target, main.bottomSheetItemFactory.get());
        ExplorerSheetPresenterInjector.injectToolbarStateStore(target, app.toolbarStateHolder.get());
    }

    @Override
    public void injectImageViewerFragment(ImageViewerFragment target) {
        // The image fragment takes only the analytics helper; its presenter is filled separately
        // by injectImageViewerModule.
        AnalyticsInjector.injectAnalytics(target, app.analyticsHelper.get());
    }

    @Override
    public void injectImageViewerModule(ImageViewerPresenter target) {
        // Nine writes in all, and only fileExplorerModel and cybeRexInteractor come from main; the
        // rest, including the tracker set here, come from app.
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
        ImageViewerPresenterMembersInjector.setStorageInfo(target, app.deviceHelper.get());
        ImageViewerPresenterMembersInjector.setExplorerModel(target, main.fileExplorerModel.get());
        ImageViewerPresenterMembersInjector.setFileActionHandler(target, app.operationEventPublisher.get());
        ImageViewerPresenterMembersInjector.setThemeProvider(target, app.appPreferences.get());
        ImageViewerPresenterMembersInjector.setCybeRexRepository(target, main.cybeRexInteractor.get());
        ImageViewerPresenterMembersInjector.setRawImageLoader(target, app.rawOrientationInteractor.get());
        ImageViewerPresenterMembersInjector.setSystemResources(target, app.systemResources.get());
        ImageViewerPresenterMembersInjector.setToolbarController(target, app.toolbarStateHolder.get());
    }

    /**
     * An empty override: calling it on a VideoViewerFragment changes nothing, yet callers can
     * still inject every page the same way.
     */
    @Override
    public void injectVideoViewerFragment(VideoViewerFragment target) {
        // nothing to inject: VideoViewerFragment has no injected fields
    }

    @Override
    public void injectTextViewerFragment(TextViewerFragment target) {
        // nothing to inject: TextViewerFragment has no injected fields
    }

    @Override
    public void injectTextViewerModule(TextViewerPresenter target) {
        // All four text-presenter values come from app; the storage slot receives systemResources
        // and the theme slot appPreferences.
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
        TextViewerPresenterMembersInjector.injectHttpClient(target, app.httpClient.get());
        TextViewerPresenterMembersInjector.injectTheme(target, app.appPreferences.get());
        TextViewerPresenterMembersInjector.injectStorage(target, app.systemResources.get());
    }
}
