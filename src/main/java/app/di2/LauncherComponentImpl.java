package app.di2;

import app.base.ui.BaseActivityMembersInjector;
import app.injection.LauncherComponent;
import com.selnobex.eagle_eye.app.presentation.launcher.LauncherActivity;
import com.selnobex.eagle_eye.app.presentation.launcher.LauncherMembersInjector;
import com.selnobex.eagle_eye.app.presentation.launcher.LauncherPresenter;
import com.selnobex.eagle_eye.app.presentation.launcher.LauncherPresenterInjector;

/**
 * The LauncherComponent of one activity scope; Injector keeps one per InjectorKey. Written by hand: each inject
 * method hands the target's members-injector the objects of this scope and the scopes above it.
 */
final class LauncherComponentImpl implements LauncherComponent {

    private final AppScope app;
    private final MainScope main;

    LauncherComponentImpl(MainScope main) {
        this.main = main;
        this.app = main.app;
    }

    @Override
    public void injectLauncherModule(LauncherPresenter target) {
        main.injectAppPresenter(target);
        LauncherPresenterInjector.injectFileStorage(target, main.cacheManager.get());
        LauncherPresenterInjector.injectAndroidSystem(target, app.systemResources.get());
        LauncherPresenterInjector.injectSaveFilesModel(target, app.saveFilesModel.get());
        LauncherPresenterInjector.injectUsbConnectionModel(target, app.uSBConnectionModel.get());
    }

    @Override
    public void injectLauncherActivity(LauncherActivity target) {
        BaseActivityMembersInjector.injectRouter(target, app.navigatorRegistry.get());
        LauncherMembersInjector.injectUsbConnectionModel(target, app.uSBConnectionModel.get());
    }
}
