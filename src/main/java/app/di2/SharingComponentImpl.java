/*
 * Supplies dependencies to the sharing screens: the activity, its fragments, the dialog and the
 * presenters each have an inject method that writes fields through static members-injector
 * helpers. Values come from two scopes: the MainScope passed in and the AppScope read from it.
 * Each value is fetched with get() at the moment the inject method runs, not when the component is
 * built. The parent BottomPanels is constructed from the same MainScope.
 */
package app.di2;

import app.base.ui.BaseActivityMembersInjector;
import app.presenter.BasePresenterInjector;
import app.ui.base.BaseFragmentInjector;
import app.injection.SharingComponent;
import app.sharing.toolbar.SharingToolbarPresenter;
import app.sharing.toolbar.SharingToolbarPresenter_MembersInjector;
import com.selnobex.eagle_eye.app.presentation.sharing.SharingActivity;
import com.selnobex.eagle_eye.app.presentation.sharing.page.creategallery.CreateGalleryFragment;
import com.selnobex.eagle_eye.app.presentation.sharing.page.creategallery.CreateGalleryPresenter;
import com.selnobex.eagle_eye.app.presentation.sharing.page.creategallery.CreateGalleryPresenterInjector;
import com.selnobex.eagle_eye.app.presentation.sharing.page.details.SocialMediaDetailsFragment;
import com.selnobex.eagle_eye.app.presentation.sharing.page.details.SocialMediaDetailsFragmentInjector;
import com.selnobex.eagle_eye.app.presentation.sharing.page.details.SocialMediaDetailsPresenter;
import com.selnobex.eagle_eye.app.presentation.sharing.page.details.SocialMediaDetailsPresenter_MembersInjector;
import com.selnobex.eagle_eye.app.presentation.sharing.page.instagramdetails.InstagramDetailsPresenter;
import com.selnobex.eagle_eye.app.presentation.sharing.page.instagramdetails.InstagramDetailsPresenterInjector;
import com.selnobex.eagle_eye.app.presentation.sharing.page.instagramdetails.InstagramSharingDetailsFragment;
import com.selnobex.eagle_eye.app.presentation.sharing.page.socialmedia.SocialMediaSharePresenter;
import com.selnobex.eagle_eye.app.presentation.sharing.page.socialmedia.SocialMediaSharingFragment;
import com.selnobex.eagle_eye.app.presentation.sharing.page.socialmedia.SocialMediaSharingPresenterMembersInjector;
import com.selnobex.eagle_eye.app.presentation.sharing.part.dialogs.reduce.SocialFileReducePresenter;
import social.sharing.SharingPresenter;
import social.sharing.SharingPresenterMembersInjector;
import social.sharing.SocialSharingDialog;

/**
 * The SharingComponent of one activity scope; Injector keeps one per InjectorKey. Written by hand: each inject
 * method hands the target's members-injector the objects of this scope and the scopes above it.
 */
final class SharingComponentImpl extends BottomPanels implements SharingComponent {

    /**
     * Read from main.app once in the constructor, so a later change to that field is not seen
     * here.
     */
    private final AppScope app;
    private final MainScope main;

    /**
     * main must be non-null, because super(main) receives it and main.app is dereferenced here; a
     * null scope fails before any inject call can run.
     */
    SharingComponentImpl(MainScope main) {
        super(main);
        this.main = main;
        this.app = main.app;
    }

    @Override
    public void injectSharingActivity(SharingActivity target) {
        // The activity receives only its router, taken from navigatorRegistry.
        BaseActivityMembersInjector.injectRouter(target, app.navigatorRegistry.get());
    }

    /**
     * Targets the social.sharing presenter, not the eagle_eye presenter of the same simple name,
     * which injectSharingModule handles; the base-class analytics tracker is set first, then three
     * SharingPresenter fields.
     */
    @Override
    public void injectSocialSharingPresenter(SharingPresenter target) {
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
        // The file manager comes from the main scope's cacheManager, the same provider that fills
        // SocialMediaSharePresenter's file loader.
        SharingPresenterMembersInjector.injectFileManager(target, main.cacheManager.get());
        SharingPresenterMembersInjector.injectStorage(target, app.storageLocator.get());
        SharingPresenterMembersInjector.injectAndroidSystem(target, app.systemResources.get());
    }

    @Override
    public void injectSocialSharingDialog(SocialSharingDialog target) {
        // nothing to inject: SocialSharingDialog has no injected fields
    }

    @Override
    public void injectSocialMediaSharingModule(SocialMediaSharePresenter target) {
        // Eleven fields in all: cacheManager, cybeRexInteractor and reduceImageInteractor come
        // from the main scope, and every other value comes from the app scope.
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
        SocialMediaSharingPresenterMembersInjector.injectFileLoader(target, main.cacheManager.get());
        // The metadata repository is filled from hummingBirdDeviceStateModel, the same provider
        // the splash page presenter uses for its device state.
        SocialMediaSharingPresenterMembersInjector.injectMetadataRepository(target, app.hummingBirdDeviceStateModel.get());
        SocialMediaSharingPresenterMembersInjector.injectLocalDeviceState(target, app.localDeviceStateModel.get());
        SocialMediaSharingPresenterMembersInjector.injectConnectivity(target, app.networkMonitor.get());
        SocialMediaSharingPresenterMembersInjector.injectPackageChecker(target, app.packageChecker.get());
        SocialMediaSharingPresenterMembersInjector.injectCybeRexRenderer(target, main.cybeRexInteractor.get());
        SocialMediaSharingPresenterMembersInjector.injectImageReducer(target, main.reduceImageInteractor.get());
        SocialMediaSharingPresenterMembersInjector.injectResources(target, app.systemResources.get());
        SocialMediaSharingPresenterMembersInjector.injectSocialMediaStore(target, app.socialGalleryRepository.get());
        SocialMediaSharingPresenterMembersInjector.injectToolbarController(target, app.toolbarStateHolder.get());
    }

    /**
     * The parameter is fully qualified because social.sharing.SharingPresenter is imported under
     * the same simple name; main.injectAppPresenter also serves
     * SplashComponentImpl.injectSplashModule.
     */
    @Override
    public void injectSharingModule(com.selnobex.eagle_eye.app.presentation.sharing.SharingPresenter target) {
        main.injectAppPresenter(target);
        // nothing else to inject: SharingPresenter has no injected fields
    }

    @Override
    public void injectSharingToolbar(SharingToolbarPresenter target) {
        // toolbarStateHolder is the same provider passed as ToolbarController to the social media,
        // create gallery, details and Instagram presenters.
        SharingToolbarPresenter_MembersInjector.injectInteractor(target, app.toolbarStateHolder.get());
    }

    @Override
    public void injectReduceDialogModule(SocialFileReducePresenter target) {
        // The reduce dialog presenter gets only the base analytics tracker.
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
    }

    @Override
    public void injectSocialMediaSharingFragment(SocialMediaSharingFragment target) {
        // The social media, create gallery and Instagram fragments receive only the
        // navigatorRegistry value passed to injectPresenter; the details fragment also gets a
        // thumbnail manager.
        BaseFragmentInjector.injectPresenter(target, app.navigatorRegistry.get());
    }

    @Override
    public void injectCreateGalleryFragment(CreateGalleryFragment target) {
        BaseFragmentInjector.injectPresenter(target, app.navigatorRegistry.get());
    }

    @Override
    public void injectCreateGalleryModule(CreateGalleryPresenter target) {
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
        // The resources, gallery repository and toolbar controller come from providers that the
        // other sharing presenters also draw on.
        CreateGalleryPresenterInjector.injectResources(target, app.systemResources.get());
        CreateGalleryPresenterInjector.injectGalleryRepository(target, app.socialGalleryRepository.get());
        CreateGalleryPresenterInjector.injectToolbarController(target, app.toolbarStateHolder.get());
    }

    @Override
    public void injectSocialMediaDetailsFragment(SocialMediaDetailsFragment target) {
        BaseFragmentInjector.injectPresenter(target, app.navigatorRegistry.get());
        // The thumbnail manager is the only fragment value taken from the main scope.
        SocialMediaDetailsFragmentInjector.injectThumbnailManager(target, main.thumbnailManager.get());
    }

    @Override
    public void injectSocialMediaDetailsModule(SocialMediaDetailsPresenter target) {
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
        // This helper uses set-prefixed methods rather than inject-prefixed ones, but it takes the
        // same (target, value) arguments.
        SocialMediaDetailsPresenter_MembersInjector.setSocialMediaRepository(target, app.socialGalleryRepository.get());
        SocialMediaDetailsPresenter_MembersInjector.setToolbarController(target, app.toolbarStateHolder.get());
        SocialMediaDetailsPresenter_MembersInjector.setResourceHelper(target, app.systemResources.get());
        // appPreferences is also passed to the Instagram presenter as its color provider.
        SocialMediaDetailsPresenter_MembersInjector.setPreferences(target, app.appPreferences.get());
    }

    @Override
    public void injectInstagramDetailsFragment(InstagramSharingDetailsFragment target) {
        BaseFragmentInjector.injectPresenter(target, app.navigatorRegistry.get());
    }

    @Override
    public void injectInstagramModule(InstagramDetailsPresenter target) {
        BasePresenterInjector.injectAnalyticsTracker(target, app.analyticsHelper.get());
        // The color provider is filled from appPreferences, the same provider that gives the
        // details presenter its preferences.
        InstagramDetailsPresenterInjector.injectColorProvider(target, app.appPreferences.get());
        InstagramDetailsPresenterInjector.injectToolbarController(target, app.toolbarStateHolder.get());
        InstagramDetailsPresenterInjector.injectSocialMediaInfoManager(target, app.socialGalleryRepository.get());
        InstagramDetailsPresenterInjector.injectAndroidResources(target, app.systemResources.get());
    }
}
