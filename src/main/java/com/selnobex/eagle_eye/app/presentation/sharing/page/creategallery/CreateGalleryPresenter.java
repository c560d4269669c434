/*
 * Runs the create and rename gallery screen. It trims the typed name, enables the toolbar Select
 * item only for a non-empty name and saves through SocialGalleryRepository when Select or Done is
 * triggered. In init it subscribes to toolbar clicks, shows a title built from the media type,
 * loads the existing gallery names and prefills the name in rename mode. A save that succeeds
 * closes the screen through performBack. A NameConflictException shows the error view, and other
 * failures are only logged. Toolbar events are ignored while no view is attached, because the
 * handlers call getView.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.creategallery;

import android.text.TextUtils;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.ScreenName;
import com.selnobex.eagle_eye.app.domain.model.entities.ToolbarNavigationItem;
import com.selnobex.eagle_eye.app.domain.model.entities.social.GalleryItem;
import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaType;
import com.selnobex.eagle_eye.app.domain.model.exception.NameConflictException;
import com.selnobex.eagle_eye.app.domain.model.state.ToolbarAppearance;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarConfig;
import com.selnobex.eagle_eye.app.presentation.main.part.toolbar.ToolbarMenuItem;
import com.selnobex.odonata.app.R;

import app.di2.Injector;
import app.injection.InjectorKey;
import app.injection.SharingComponent;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import moxy.InjectViewState;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.presenter.BasePresenter;
import app.fenbelor.SocialGalleryRepository;
import app.toolbar.state.ToolbarStateHolder;
import app.util.CollectionUtils;
import app.util.DisplayFormats;

@InjectViewState
public class CreateGalleryPresenter extends BasePresenter<CreateGalleryView> {
    /**
     * These three fields are filled by CreateGalleryPresenterInjector when setUpView asks the
     * sharing component to inject this presenter.
     */
    @Inject SocialGalleryRepository galleryRepository;
    @Inject SystemResources resources;
    @Inject ToolbarStateHolder toolbarController;

    private final Logger logger = LoggerFactory.getLogger("CreateGalleryPresenter");

    /**
     * This type selects which galleries are loaded and where the saved gallery is stored.
     */
    private final SocialMediaType mediaType;
    /**
     * Null means create mode; otherwise its id and editable flag are kept when the new name is
     * saved.
     */
    private final GalleryItem galleryItem;
    /**
     * Holds the trimmed text from the last onNameChanged. It stays null until the first text
     * change, and createGallery does nothing while it is null or empty.
     */
    private String galleryName;

    CreateGalleryPresenter(SocialMediaType mediaType, GalleryItem galleryItem) {
        this.mediaType = mediaType;
        this.galleryItem = galleryItem;
    }

    /**
     * The toolbar starts with a cross toggle, the create title and a Select item that is disabled
     * until onNameChanged sees a non-empty name.
     */
    private ToolbarAppearance buildToolbarAppearance() {
        return ToolbarAppearance.builder()
            .toggleState(ToolbarIcon.CROSS)
            .title(resources.getString(R.string.social_media_create_gallery_title))
            .rightItems(Collections.singletonList(
                new ToolbarConfig(ToolbarConfig.ToolbarMenuType.SELECT, false)
            ))
            .build();
    }

    @Override
    public void attachView(CreateGalleryView view) {
        // The appearance is posted again on every attach, so Select is disabled again after
        // re-attaching even when the field already holds text.
        super.attachView(view);
        toolbarController.postAppearance(buildToolbarAppearance());
    }

    void onNameChanged(String newName) {
        // For example, "  Trip " becomes "Trip" and enables Select, while "   " becomes "" and
        // disables it.
        String name = newName.trim();
        updateSelectEnabled(!TextUtils.isEmpty(name));
        this.galleryName = name;
    }

    void createGallery() {
        // getView is used below, so a save requested with no attached view is dropped.
        if (getAttachedViews().isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(galleryName)) {
            return;
        }

        // The previous conflict error is cleared before each attempt, so it is shown again only if
        // this save conflicts too.
        getView().hideError();
        // In rename mode only the name changes and the id and editable flag are copied; in create
        // mode a new local gallery is built from the name alone.
        GalleryItem newGallery = galleryItem != null ? new GalleryItem(galleryItem.getId(), galleryName, galleryItem.getEditable())
            : GalleryItem.createLocalGallery(galleryName);
        lifecycleHelper.subscribeCompletable(
            galleryRepository.createGallery(mediaType, newGallery),
            () -> onGalleryCreated(newGallery),
            this::onCreateError
        );

        // The event is tracked for every attempt that passes the guards, before the result is
        // known and whether it succeeds or fails.
        analyticsTracker.trackEvent(AnalyticsEvent.SOCIAL_MEDIA_ADD_GALLERY_DONE);
    }

    @Override
    protected void init() {
        super.init();
        observeToolbarNavigation();
        observeToolbarSelect();

        // The media type's constant name, capitalized, fills the placeholder in the galleries
        // title.
        String title = resources.getStringFormatted(R.string.social_media_details_galleries, DisplayFormats.capitalize(mediaType.name()));
        getView().showTitle(title);
        lifecycleHelper.subscribeSingle(
            galleryRepository.loadGalleriesByType(mediaType, false),
            this::onGalleriesLoaded,
            this::onLoadGalleriesError
        );

        // Prefilling goes through the view, whose setText feeds the name back into onNameChanged
        // by way of the fragment's text watcher.
        if (galleryItem != null) {
            getView().showEditGallery(galleryItem.getName());
        }
    }

    @Override
    protected ScreenName getAnalyticsScreen() {
        return ScreenName.SOCIAL_MEDIA_DETAILS_ADD_GALLERY;
    }

    @Override
    protected void setUpView() {
        Injector.getComponent(InjectorKey.SharingKey.INSTANCE)
            .injectCreateGalleryModule(this);
    }

    private void onGalleryCreated(GalleryItem gallery) {
        logger.debug("Gallery '{}' created", gallery);
        getView().performBack();
    }

    /**
     * Only a name conflict is shown to the user, and the screen stays open after any failure.
     */
    private void onCreateError(Throwable throwable) {
        logger.warn("Error while creating/updating gallery", throwable);
        if (throwable instanceof NameConflictException) {
            getView().showError();
        }
    }

    private void onGalleriesLoaded(List<GalleryItem> galleries) {
        // Only names are shown, so the adapter receives one string per loaded gallery, in the same
        // order.
        List<String> galleryNames = CollectionUtils.mapAll(galleries, GalleryItem::getName);
        getView().showGalleries(galleryNames);
    }

    private void onLoadGalleriesError(Throwable throwable) {
        logger.warn("Error while loading galleries: ", throwable);
    }

    private void observeToolbarSelect() {
        lifecycleHelper.subscribe(
            toolbarController.getItems().filter(this::canSelect),
            this::handleSelectAction,
            this::onToolbarSelectError
        );
    }
    /**
     * The item is ignored; this only blocks events while no view is attached.
     */
    private Boolean canSelect(ToolbarMenuItem item) {
        return !getAttachedViews().isEmpty();
    }

    /**
     * SELECT is the only menu item handled; others pass the filter and are ignored.
     */
    private void handleSelectAction(ToolbarMenuItem item) {
        if (item == ToolbarMenuItem.SELECT) {
            createGallery();
        }
    }

    private void onToolbarSelectError(Throwable v) {
        logger.warn("Error while observing menu item clicked: ", v);
    }

    private void observeToolbarNavigation() {
        lifecycleHelper.subscribe(
            toolbarController.getNavigationItems().filter(this::canNavigate),
            this::handleNavigationClick,
            this::onNavigationError
        );
    }
    private Boolean canNavigate(ToolbarNavigationItem item) {
        return !getAttachedViews().isEmpty();
    }

    /**
     * The CROSS item is only tracked in analytics here, with no navigation done by this presenter.
     */
    private void handleNavigationClick(ToolbarNavigationItem item) {
        if (item == ToolbarNavigationItem.CROSS) {
            analyticsTracker.trackEvent(AnalyticsEvent.SOCIAL_MEDIA_ADD_GALLERY_CANCEL);
        }
    }

    private void onNavigationError(Throwable v) {
        logger.warn("Error while observing menu item clicked: ", v);
    }

    /**
     * The posted appearance sets only the right items, with Select's enabled flag.
     */
    private void updateSelectEnabled(boolean enabled) {
        toolbarController.postAppearance(
            ToolbarAppearance.builder()
                .rightItems(Collections.singletonList(
                    new ToolbarConfig(ToolbarConfig.ToolbarMenuType.SELECT, enabled)
                ))
                .build()
        );
    }
}
