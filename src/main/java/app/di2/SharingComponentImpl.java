package app.di2;

import app.injection.SharingComponent;
import app.sharing.toolbar.SharingToolbarPresenter;
import app.sharing.toolbar.SharingToolbarPresenter_MembersInjector;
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
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.progress.ProgressPanel;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.progress.ProgressPanelMembersInjector;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.progress.ProgressPresenter;
import com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.progress.ProgressPresenter_Factory;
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
final class SharingComponentImpl implements SharingComponent {

    private final AppScope app;
    private final MainScope main;
    private final Binding<FileActionsPresenter> fileActionsPresenter;
    private final Binding<ProgressPresenter> progressPresenter;
    private final Binding<AcceptDeclinePresenter> acceptDeclinePresenter;
    private final Binding<MessagePresenter> messagePresenter;
    private final Binding<TelreRoModel> telreRoModel;

    SharingComponentImpl(MainScope main) {
        this.main = main;
        this.app = main.app;
        fileActionsPresenter = Binding.scoped(new FileActionsPresenterFactory());
        progressPresenter = Binding.scoped(new ProgressPresenter_Factory());
        acceptDeclinePresenter = Binding.scoped(new AcceptDeclinePresenter_Factory());
        messagePresenter = Binding.scoped(new MessagePresenterFactory());
        telreRoModel = Binding.scoped(new TelreRoModel_Factory());
    }

    @Override
    public void injectSharingActivity(SharingActivity target) {
        // nothing to inject: SharingActivity has no injected fields
    }

    @Override
    public void injectSocialSharingPresenter(SharingPresenter target) {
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
        SocialMediaSharingPresenterMembersInjector.injectFileLoader(target, main.cacheManager.get());
        SocialMediaSharingPresenterMembersInjector.injectMetadataRepository(target, app.hummingBirdDeviceStateModel.get());
        SocialMediaSharingPresenterMembersInjector.injectLocalDeviceState(target, app.localDeviceStateModel.get());
        // not bound yet: app.platform.NetworkMonitor (injectConnectivity)
        // not bound yet: app.platform.PackageChecker (injectPackageChecker)
        SocialMediaSharingPresenterMembersInjector.injectCybeRexRenderer(target, main.cybeRexInteractor.get());
        // not bound yet: app.fenbelor.ReduceImageInteractor (injectImageReducer)
        SocialMediaSharingPresenterMembersInjector.injectResources(target, app.systemResources.get());
        SocialMediaSharingPresenterMembersInjector.injectSocialMediaStore(target, app.socialGalleryRepository.get());
        SocialMediaSharingPresenterMembersInjector.injectToolbarController(target, app.toolbarStateHolder.get());
    }

    @Override
    public void injectSharingModule(com.selnobex.eagle_eye.app.presentation.sharing.SharingPresenter target) {
        // nothing to inject: SharingPresenter has no injected fields
    }

    @Override
    public void injectSharingToolbar(SharingToolbarPresenter target) {
        SharingToolbarPresenter_MembersInjector.injectInteractor(target, app.toolbarStateHolder.get());
    }

    @Override
    public void injectReduceDialogModule(SocialFileReducePresenter target) {
        // nothing to inject: SocialFileReducePresenter has no injected fields
    }

    @Override
    public void injectSocialMediaSharingFragment(SocialMediaSharingFragment target) {
        // nothing to inject: SocialMediaSharingFragment has no injected fields
    }

    @Override
    public void injectCreateGalleryFragment(CreateGalleryFragment target) {
        // nothing to inject: CreateGalleryFragment has no injected fields
    }

    @Override
    public void injectCreateGalleryModule(CreateGalleryPresenter target) {
        CreateGalleryPresenterInjector.injectResources(target, app.systemResources.get());
        CreateGalleryPresenterInjector.injectGalleryRepository(target, app.socialGalleryRepository.get());
        CreateGalleryPresenterInjector.injectToolbarController(target, app.toolbarStateHolder.get());
    }

    @Override
    public void injectSocialMediaDetailsFragment(SocialMediaDetailsFragment target) {
        SocialMediaDetailsFragmentInjector.injectThumbnailManager(target, main.thumbnailManager.get());
    }

    @Override
    public void injectSocialMediaDetailsModule(SocialMediaDetailsPresenter target) {
        SocialMediaDetailsPresenter_MembersInjector.setSocialMediaRepository(target, app.socialGalleryRepository.get());
        SocialMediaDetailsPresenter_MembersInjector.setToolbarController(target, app.toolbarStateHolder.get());
        SocialMediaDetailsPresenter_MembersInjector.setResourceHelper(target, app.systemResources.get());
        SocialMediaDetailsPresenter_MembersInjector.setPreferences(target, app.appPreferences.get());
    }

    @Override
    public void injectInstagramDetailsFragment(InstagramSharingDetailsFragment target) {
        // nothing to inject: InstagramSharingDetailsFragment has no injected fields
    }

    @Override
    public void injectInstagramModule(InstagramDetailsPresenter target) {
        InstagramDetailsPresenterInjector.injectColorProvider(target, app.appPreferences.get());
        InstagramDetailsPresenterInjector.injectToolbarController(target, app.toolbarStateHolder.get());
        InstagramDetailsPresenterInjector.injectSocialMediaInfoManager(target, app.socialGalleryRepository.get());
        InstagramDetailsPresenterInjector.injectAndroidResources(target, app.systemResources.get());
    }

    @Override
    public void onFileActionsPanel(FileActionsPanel target) {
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
        MessagePanelInjector.injectPresenter(target, messagePresenter.get());
        MessagePanelInjector.injectAnalytics(target, app.analyticsHelper.get());
    }

    @Override
    public void onBottomViewsHolder(TelreRoViewsHolder target) {
        // nothing to inject: TelreRoViewsHolder has no injected fields
    }

    @Override
    public void onBottomViewsChanged(BottomViewsPresenter target) {
        BottomViewsPresenterMembersInjector.injectHummingBirdDeviceStateModel(target, app.hummingBirdDeviceStateModel.get());
        BottomViewsPresenterMembersInjector.injectFileExplorerModel(target, main.fileExplorerModel.get());
        BottomViewsPresenterMembersInjector.injectFileOperationsModel(target, main.fileOperationsModel.get());
        BottomViewsPresenterMembersInjector.injectOperationFilter(target, main.firmwareUpgradeManager.get());
        BottomViewsPresenterMembersInjector.injectBatteryAlertModel(target, main.hbStateAlertsDelegate.get());
        BottomViewsPresenterMembersInjector.injectTelreRoModel(target, telreRoModel.get());
    }
}
