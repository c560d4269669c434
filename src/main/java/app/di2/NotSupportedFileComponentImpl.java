/*
 * Fills the not-supported-file viewer's activity, its two presenters, its page fragment and a
 * file-operations presenter. The values come from main-scope bindings and, through main.app, from
 * application-scope bindings. Each inject method calls get() on its bindings when it runs, so
 * targets receive whatever those bindings return at that moment.
 */
package app.di2;

import app.base.ui.BaseActivityMembersInjector;
import app.fileoperations.FileOperationsPresenter;
import app.fileoperations.FileOperationsPresenterInjector;
import app.injection.NotSupportedFileComponent;
import com.selnobex.eagle_eye.app.presentation.viewer.not_supported.NotSupportedFileActivity;
import com.selnobex.eagle_eye.app.presentation.viewer.not_supported.NotSupportedPresenter;
import com.selnobex.eagle_eye.app.presentation.viewer.not_supported.page.OpenInViewerFragment;
import com.selnobex.eagle_eye.app.presentation.viewer.not_supported.page.OpenInViewerFragmentInjector;
import com.selnobex.eagle_eye.app.presentation.viewer.not_supported.page.OpenInViewerPresenter;
import com.selnobex.eagle_eye.app.presentation.viewer.not_supported.page.OpenInViewerPresenterInjector;

/**
 * The NotSupportedFileComponent of one activity scope; Injector keeps one per InjectorKey. Written by hand: each inject
 * method hands the target's members-injector the objects of this scope and the scopes above it.
 */
final class NotSupportedFileComponentImpl implements NotSupportedFileComponent {

    private final AppScope app;
    private final MainScope main;

    NotSupportedFileComponentImpl(MainScope main) {
        this.main = main;
        // Cached so that inject methods can write app.x instead of main.app.x; it is the same
        // object main holds.
        this.app = main.app;
    }

    @Override
    public void injectNotSupportedModule(NotSupportedPresenter target) {
        // All of this presenter's wiring is delegated to the main scope's shared file-actions
        // routine.
        main.injectFileActionsPresenter(target);
        // nothing else to inject: NotSupportedPresenter has no injected fields
    }

    @Override
    public void injectNotSupportedActivity(NotSupportedFileActivity target) {
        BaseActivityMembersInjector.injectRouter(target, app.navigatorRegistry.get());
        // Assigned as a plain field with no injector helper. Because NotSupportedFileActivity
        // lives in another package, storageController must stay publicly accessible for this line
        // to compile.
        target.storageController = main.storageAccessManager.get();
    }

    @Override
    public void injectOpenInViewerFragment(OpenInViewerFragment target) {
        OpenInViewerFragmentInjector.injectTracker(target, app.analyticsHelper.get());
    }

    @Override
    public void injectNotSupportedPage(OpenInViewerPresenter target) {
        OpenInViewerPresenterInjector.injectInteractor(target, app.operationEventPublisher.get());
    }

    @Override
    public void injectViewerModule(FileOperationsPresenter target) {
        // Both members come from main-scope bindings rather than from bindings owned by this
        // component.
        FileOperationsPresenterInjector.injectFileOperations(target, main.fileOperationsModel.get());
        FileOperationsPresenterInjector.injectItemMapper(target, main.bottomSheetItemFactory.get());
    }
}
