/*
 * Screen logic for picking one media file to share, checked against the limits of a
 * SocialMediaType. o() tests each image and video, locks the files that break a limit, and sends
 * the items and one message per error reason to the view. The first entry of the SocialMediaInfo
 * file list becomes the preselected item. setSelectedItem records later picks, and g() re-sends
 * the selection and shows or hides the errors panel to match. Toolbar clicks arrive through
 * subscriptions on ToolbarStateHolder. SELECT writes the chosen item back into SocialMediaInfo,
 * and n() hands that info to SocialGalleryRepository.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.instagramdetails;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.data.local.model.FileEntity;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.ScreenName;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileEntityMeta;
import com.selnobex.eagle_eye.app.domain.model.entities.ToolbarNavigationItem;
import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaInfo;
import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaType;
import com.selnobex.eagle_eye.app.domain.model.state.ToolbarAppearance;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarConfig;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon;
import com.selnobex.eagle_eye.app.presentation.main.part.toolbar.ToolbarMenuItem;
import com.selnobex.odonata.app.R;

import app.fenbelor.SocialGalleryRepository;

import app.util.DisplayFormats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import app.prefs.AppPreferences;

import app.presenter.BasePresenter;

import app.di2.Injector;

import app.injection.InjectorKey;

import app.injection.SharingComponent;

import app.toolbar.state.ToolbarStateHolder;

import app.delegates.LetterBoxModeResolver;

/**
 * Checks the shared items against the social media limits and handles item selection.
 */

public class InstagramDetailsPresenter extends BasePresenter<InstagramDetailsView> {
    /**
     * These four fields are filled by the injection in setUpView and stay null until then;
     * colorProvider is only passed on to LetterBoxModeResolver.
     */
    @Inject
    AppPreferences colorProvider;

    @Inject
    ToolbarStateHolder toolbarController;

    @Inject
    SocialGalleryRepository socialMediaInfoManager;

    @Inject
    SystemResources androidResources;
    /**
     * The same list is locked in o() and then passed to showImages, so the view receives items
     * that already carry their lock flags.
     */
    private final List<ExplorerItem> items;
    private final SocialMediaType socialMediaType;
    /**
     * Read in o() for the preselected item, replaced by SELECT with a one-item list, and handed to
     * the repository in n().
     */
    private final SocialMediaInfo socialMediaInfo;

    /**
     * Set only in o(), and only when socialMediaInfo has no file infos; setSelectedItem clears it
     * when it shows the warning, so that dialog appears at most once.
     */
    private boolean awaitingSelection;
    /**
     * Null means nothing is chosen: SELECT then shows the exit dialog and g() hides the errors
     * panel.
     */
    private ExplorerItem selectedItem;

    InstagramDetailsPresenter(List<ExplorerItem> items, SocialMediaType socialMediaType,
                              SocialMediaInfo socialMediaInfo) {
        this.items = items;
        this.socialMediaType = socialMediaType;
        this.socialMediaInfo = socialMediaInfo;
    }

    /**
     * Builds the text for one error reason; single picks the wording for one file versus several.
     * The file-size reason quotes the file's size; any other reason without a case leaves the result empty.
     */
    private String getErrorMessage(SocialMediaInfo.MediaFileErrorReason fileErrorReason, boolean single, FileEntity file) {
        String message = "";

        switch (fileErrorReason) {
            case VIDEO_DURATION_LESS: {
                // The limit is kept in milliseconds and formatted for display; the one-file and
                // several-files wordings both get the same formatted limit.
                long videoMinDurationMs = socialMediaType.getVideoLimits().getVideoMinDurationMs();
                String formattedVideoMinDuration = DisplayFormats.formatVideoDuration(androidResources.getResources(), videoMinDurationMs);
                int resourceId = single ? R.string.social_media_details_video_duration_less_single_error
                        : R.string.social_media_details_video_duration_less_multiple_error;
                message = androidResources.getStringFormatted(resourceId, formattedVideoMinDuration);
                break;
            }
            case VIDEO_DURATION_MORE: {
                long videoMaxDurationMs = socialMediaType.getVideoLimits().getVideoMaxDurationMs();
                String formattedVideoMaxDuration = DisplayFormats.formatVideoDuration(androidResources.getResources(), videoMaxDurationMs);
                int resourceId = single ? R.string.social_media_details_video_duration_more_single_error
                        : R.string.social_media_details_video_duration_more_multiple_error;
                message = androidResources.getStringFormatted(resourceId, formattedVideoMaxDuration);
                break;
            }
            // The size comes from the file passed in, so when several files share this reason the
            // text quotes the size of the last one o() processed for it.
            case FILE_SIZE:
                message = androidResources.getStringFormatted(R.string.social_media_details_file_size_error,
                        DisplayFormats.formatSize(androidResources.getResources(), file.getSize()));
                break;
        }
        return message;
    }

    /**
     * Each view passed in gets the background color for the resolved letter-box mode and the
     * toolbar, titled with the capitalized type name, and then the current selectedItem. The
     * errors panel is shown only while something is selected.
     */
    @Override
    public void g(InstagramDetailsView view) {
        super.g(view);
        InstagramDetailsView instagramSharingDetailsView = l();

        LetterBoxModeResolver resolver = new LetterBoxModeResolver(androidResources, colorProvider);
        instagramSharingDetailsView.updateItemBackgroundColor(androidResources.getColor(resolver.resolveMode().getColorId()));

        String capitalizedName = DisplayFormats.capitalize(socialMediaType.name());
        toolbarController.postAppearance(buildToolbarAppearance(capitalizedName));

        l().selectItem(selectedItem);

        if (selectedItem != null) {
            l().showErrorsPanel();
        } else {
            l().hideErrorsPanel();
        }
    }

    /**
     * Records the missing-details exit event, then goes back without writing any selection into
     * socialMediaInfo.
     */
    void exitMissingDetails() {
        analyticsTracker.trackEvent(AnalyticsEvent.SOCIAL_MEDIA_DETAILS_MISSING_DETAILS_EXIT);
        l().performBack();
    }

    /**
     * Trace with awaitingSelection set: the first pick finds selectedItem null and just stores it.
     * The second pick clears the flag and shows the warning before storing the new item, and later
     * picks store silently. When o() preselected an item the flag is false, so no warning appears.
     */
    void setSelectedItem(ExplorerItem item) {
        if (awaitingSelection && selectedItem != null) {
            awaitingSelection = false;
            l().showSingleFileWarningDialog();
        }
        selectedItem = item;
    }

    /**
     * Passes the type and socialMediaInfo, including any list written by SELECT, to the repository
     * before the base class call.
     */
    @Override
    public void n() {
        socialMediaInfoManager.updateMediaInfo(socialMediaType, socialMediaInfo);
        super.n();
    }

    @Override
    protected void o() {
        super.o();

        observeNavigationClicks();
        observeMenuItemClicks();

        Map<ExplorerItem, SocialMediaInfo.MediaFileErrorReason> mediaFileErrors = getMediaFileErrors(items);
        // Keyed by reason, so the view gets one line per reason, not per file. Example: for three
        // videos over the maximum duration, the first puts the single-file text and the second
        // replaces it with the several-files text.
        Map<SocialMediaInfo.MediaFileErrorReason, String> errorsMap = new HashMap<>();

        for (Map.Entry<ExplorerItem, SocialMediaInfo.MediaFileErrorReason> mediaFileErrorReasonEntry : mediaFileErrors.entrySet()) {
            mediaFileErrorReasonEntry.getKey().setLocked(true);

            // A reason that occurs again gets the message for several files
            if (errorsMap.containsKey(mediaFileErrorReasonEntry.getValue())) {
                errorsMap.put(mediaFileErrorReasonEntry.getValue(), getErrorMessage(mediaFileErrorReasonEntry.getValue(), false, mediaFileErrorReasonEntry.getKey().getFileEntity()));
            } else {
                errorsMap.put(mediaFileErrorReasonEntry.getValue(), getErrorMessage(mediaFileErrorReasonEntry.getValue(), true, mediaFileErrorReasonEntry.getKey().getFileEntity()));
            }
        }

        // Items are locked above before showImages, so the list the view receives already marks
        // the failing files.
        InstagramDetailsView instagramSharingDetailsView = l();
        instagramSharingDetailsView.showImages(items);

        if (!socialMediaInfo.getMediaFileInfos().isEmpty()) {
            // Only the first file info's item is preselected; in this branch awaitingSelection
            // stays false.
            selectedItem = socialMediaInfo.getMediaFileInfos().get(0).getItem();
        } else {
            awaitingSelection = true;
        }

        // HashMap values come in no defined order, so the error lines need not follow item order;
        // with no failing files the list is empty.
        instagramSharingDetailsView.showErrors(new ArrayList<>(errorsMap.values()));
    }

    @Override
    protected ScreenName getAnalyticsScreen() {
        return ScreenName.SOCIAL_MEDIA_POSTING_DETAILS;
    }

    @Override
    protected void setUpView() {
        // Fills the @Inject fields; until this has run, androidResources, toolbarController and
        // socialMediaInfoManager are null.
        Injector.getActivityComponent2(InjectorKey.SharingKey.INSTANCE).injectInstagramModule(this);
    }

    /**
     * Ignores the item; clicks pass only while j() is not empty.
     */
    private Boolean isMenuItemEnabled(ToolbarMenuItem item) {
        return !j().isEmpty();
    }

    /**
     * Only SELECT is handled. With no item it shows the exit dialog; otherwise it replaces the
     * info's file list with the chosen item alone and goes back.
     */
    private void onMenuItemClicked(ToolbarMenuItem item) {
        if (item == ToolbarMenuItem.SELECT) {
            if (selectedItem == null) {
                l().showExitDialog();
            } else {
                socialMediaInfo.setMediaFileInfosWithItem(Collections.singletonList(selectedItem));
                l().performBack();
            }
        }
    }

    private void logMenuItemError(Throwable t) {
        logger.warn("Error while observing menu item clicked: ", t);
    }

    /**
     * isMenuItemEnabled is given to F on the toolbar items; lifecycleHelper.subscribe receives the
     * click handler and the warning logger.
     */
    private void observeMenuItemClicks() {
        lifecycleHelper.subscribe(toolbarController.getItems().F(this::isMenuItemEnabled),
                this::onMenuItemClicked, this::logMenuItemError);
    }

    private Boolean isNavigationItemEnabled(ToolbarNavigationItem item) {
        return !j().isEmpty();
    }

    /**
     * Only CROSS is acted on, and only to record the back event; leaving the screen is not done
     * here.
     */
    private void onNavigationItemClicked(ToolbarNavigationItem item) {
        if (item == ToolbarNavigationItem.CROSS) {
            analyticsTracker.trackEvent(AnalyticsEvent.SOCIAL_MEDIA_DETAILS_BACK);
        }
    }

    private void logNavigationItemError(Throwable t) {
        logger.warn("Error while observing menu item clicked: ", t);
    }

    private void observeNavigationClicks() {
        lifecycleHelper.subscribe(toolbarController.getNavigationItems().F(this::isNavigationItemEnabled),
                this::onNavigationItemClicked, this::logNavigationItemError);
    }

    /**
     * Cross toggle icon, a single SELECT menu entry, and the given title.
     */
    private ToolbarAppearance buildToolbarAppearance(String screenTitle) {
        return ToolbarAppearance.builder()
                .toggleState(ToolbarIcon.CROSS)
                .rightItems(Collections.singletonList(new ToolbarConfig(ToolbarConfig.ToolbarMenuType.SELECT)))
                .title(screenTitle)
                .build();
    }

    /**
     * Checks byte size first, then the pixel count (width times height), each only when the type
     * asks for it. Either failure is reported as FILE_SIZE, and null means the image passes.
     * Example: a 4000×3000 image has 12,000,000 pixels and fails when the pixel limit is lower.
     */
    private SocialMediaInfo.MediaFileErrorReason checkImageErrorReason(FileEntity item) {
        FileEntityMeta fileEntityMeta = item.getFileEntityMeta();
        SocialMediaType.ImageLimits imageLimits = socialMediaType.getImageLimits();

        if (socialMediaType.needCheckImageMaxFileSize() &&
                item.getSize() > imageLimits.getImageMaxFileSize()) {

            return SocialMediaInfo.MediaFileErrorReason.FILE_SIZE;

        } else if (socialMediaType.needCheckImageMaxPixelsSize() &&
                fileEntityMeta.getImageWidth() * fileEntityMeta.getImageHeight() > imageLimits.getImageMaxPixels()) {

            return SocialMediaInfo.MediaFileErrorReason.FILE_SIZE;
        }
        return null;
    }

    /**
     * Only IMAGE and VIDEO items are checked; other types and passing files are left out, so an
     * empty map means no checked file broke a limit.
     */
    private Map<ExplorerItem, SocialMediaInfo.MediaFileErrorReason> getMediaFileErrors(List<ExplorerItem> items) {
        Map<ExplorerItem, SocialMediaInfo.MediaFileErrorReason> mediaFileErrors = new HashMap<>();

        for (ExplorerItem item : items) {
            FileEntity fileEntity = item.getFileEntity();
            SocialMediaInfo.MediaFileErrorReason errorReason = null;

            if (item.getFileType() == ExplorerItem.FileType.IMAGE) {
                errorReason = checkImageErrorReason(fileEntity);
            } else if (item.getFileType() == ExplorerItem.FileType.VIDEO) {
                errorReason = checkVideoErrorReason(fileEntity);
            }

            if (errorReason != null) {
                mediaFileErrors.put(item, errorReason);
            }
        }

        return mediaFileErrors;
    }

    /**
     * Checks run in the order size, maximum duration, minimum duration, and the first failure
     * wins: a video that is both too large and too long reports only FILE_SIZE. videoDuration is
     * compared directly with the Ms limits, and null means the video passes.
     */
    private SocialMediaInfo.MediaFileErrorReason checkVideoErrorReason(FileEntity fileEntity) {
        long videoDuration = fileEntity.getFileEntityMeta().getVideoDuration();
        SocialMediaType.VideoLimits videoLimits = socialMediaType.getVideoLimits();

        if (socialMediaType.needCheckVideoMaxFileSize() &&
                fileEntity.getSize() > videoLimits.getVideoMaxFileSize()) {

            return SocialMediaInfo.MediaFileErrorReason.FILE_SIZE;

        } else if (socialMediaType.needCheckVideoMaxDuration() &&
                videoDuration > videoLimits.getVideoMaxDurationMs()) {

            return SocialMediaInfo.MediaFileErrorReason.VIDEO_DURATION_MORE;

        } else if (socialMediaType.needCheckVideoMinDuration() &&
                videoDuration < videoLimits.getVideoMinDurationMs()) {

            return SocialMediaInfo.MediaFileErrorReason.VIDEO_DURATION_LESS;
        }
        return null;
    }
}
