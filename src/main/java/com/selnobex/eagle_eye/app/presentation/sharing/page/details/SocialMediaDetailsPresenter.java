/*
 * Drives the screen where a user fills in per-file details (title, description, gallery) before
 * posting media to one social platform. On construction it reads the repository's media info for
 * the platform, records a hash snapshot of its files and makes that info the repository's current
 * working info. Every later edit goes to the file objects of that current info. bindObservers
 * flags files the platform cannot accept, and bindView selects the file at the remembered index.
 * Field updates re-run the required-field check so EMPTY_FIELDS errors clear as the user types. On
 * leaving, saveChanges writes either the current info or the stored info back for the platform,
 * then resets the current info.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.details;

import android.text.TextUtils;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.data.local.model.FileEntity;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.ScreenName;
import com.selnobex.eagle_eye.app.domain.model.entities.ToolbarNavigationItem;
import com.selnobex.eagle_eye.app.domain.model.entities.social.GalleryItem;
import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaInfo;
import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaType;
import com.selnobex.eagle_eye.app.domain.model.state.ToolbarAppearance;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarConfig;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon;
import com.selnobex.eagle_eye.app.presentation.main.part.toolbar.ToolbarMenuItem;
import com.selnobex.eagle_eye.app.presentation.sharing.page.socialmedia.SocialMediaFileValidator;
import com.selnobex.odonata.app.R;

import app.delegates.LetterBoxModeResolver;
import app.di2.Injector;
import app.injection.InjectorKey;
import app.injection.SharingComponent;
import app.presenter.BasePresenter;
import app.prefs.AppPreferences;
import app.fenbelor.SocialGalleryRepository;
import app.social.SocialLoginManager;
import app.socialmedia.SocialMediaField;
import app.toolbar.state.ToolbarStateHolder;
import app.util.CollectionUtils;
import app.util.DisplayFormats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import social.login.SocialLoginController;

/**
 * Fields without an access modifier are package-private so the generated members injector's static
 * setters can assign them.
 */
public class SocialMediaDetailsPresenter extends BasePresenter<SocialMediaDetailsView> {

    SocialGalleryRepository socialMediaRepository;

    ToolbarStateHolder toolbarController;

    SystemResources resourceHelper;

    AppPreferences preferences;

    /**
     * The file being edited; null until selectMediaFile runs, which is why every updater checks it
     * before writing.
     */
    private SocialMediaInfo.MediaFileInfo currentFileInfo;
    private final SocialMediaType type;
    private final SocialLoginManager socialMediaProviders;

    private final SocialMediaDetailsFragment.EntryPoint entryMode;
    private final SocialMediaFileValidator fileValidator;
    /**
     * Per-file hashes taken at construction; handleMenuItem compares them with a fresh capture to
     * tell whether anything was edited on this screen.
     */
    private final MediaFilesSnapshot initialSnapshot;

    /**
     * Set only by a SELECT that needs no dialog or by a confirmed missing-details exit;
     * saveChanges then persists the current info instead of re-reading the stored one.
     */
    private boolean exitConfirmed;

    /**
     * Starts at 0, so bindView selects the first file unless selectMediaFile has recorded another
     * index.
     */
    private int currentIndex;

    SocialMediaDetailsPresenter(SocialMediaType type, SocialMediaDetailsFragment.EntryPoint entryMode) {
        this.entryMode = entryMode;
        this.type = type;
        socialMediaProviders = SocialLoginManager.getInstance();
        fileValidator = new SocialMediaFileValidator();

        // The snapshot is captured from the same info that then becomes current, so later
        // comparisons measure only the edits made here.
        final SocialMediaInfo media = socialMediaRepository.getMediaInfo(type);
        initialSnapshot = MediaFilesSnapshot.capture(media);
        socialMediaRepository.setCurrentMediaInfo(media);
    }

    /**
     * Clears only an EMPTY_FIELDS error, and only once the file passes isFileValid; FILE_TYPE,
     * FILE_SIZE and duration errors stay. Indicators are refreshed only when something was
     * actually cleared.
     */
    private void validateAndClearError(SocialMediaInfo.MediaFileInfo file) {
        if (isFileValid(type, file) && file.getErrorReason() == SocialMediaInfo.MediaFileErrorReason.EMPTY_FIELDS) {
            file.setErrorReason(null);
            refreshMediaFiles();
        }
    }

    /**
     * Counts files that still block a quiet exit. A file with EMPTY_FIELDS or no error counts when
     * isFileValid fails, FILE_SIZE always counts, and FILE_TYPE and both duration errors never
     * count. Example for Reddit: files [no error, empty title], [FILE_SIZE], [FILE_TYPE] give 2.
     */
    private int countInvalidFiles() {
        List<SocialMediaInfo.MediaFileInfo> mediaFileInfos = socialMediaRepository.getCurrentMediaInfo().getMediaFileInfos();
        int result = 0;
        for (SocialMediaInfo.MediaFileInfo info : mediaFileInfos) {
            boolean isValid = false;

            if (info.getErrorReason() != null) {
                isValid = true;

                switch (info.getErrorReason()) {
                    case EMPTY_FIELDS:
                        isValid = isFileValid(type, info);
                        break;
                    case VIDEO_DURATION_MORE:
                    case VIDEO_DURATION_LESS:
                    case FILE_TYPE:
                        isValid = true;
                        break;
                    case FILE_SIZE:
                        isValid = false;
                        break;
                }
            } else {
                isValid = isFileValid(type, info);
            }

            if (!isValid) {
                result++;
            }
        }
        return result;
    }

    /**
     * Types not listed fall through to null, which supportsGalleries treats as no gallery support.
     */
    private SocialLoginController getProvider(SocialMediaType type) {
        switch (type) {
            case PINTEREST:
                return socialMediaProviders.getPinterest();
            case FLICKR:
                return socialMediaProviders.getFlickr();
            case REDDIT:
                return socialMediaProviders.getReddit();
            case INSTAGRAM:
                return socialMediaProviders.getInstagram();
            case FACEBOOK:
                return socialMediaProviders.getFacebook();
        }
        return null;
    }

    private ToolbarAppearance buildToolbarAppearance() {
        return ToolbarAppearance.builder()
                .toggleState(ToolbarIcon.CROSS)
                .rightItems(Collections.singletonList(new ToolbarConfig(ToolbarConfig.ToolbarMenuType.SELECT)))
                .title(resourceHelper.getString(type.getTitleId()))
                .build();
    }

    private void handleMenuItem(ToolbarMenuItem item) {
        if (item == ToolbarMenuItem.SELECT) {
            MediaFilesSnapshot currentSnapshot = MediaFilesSnapshot.capture(socialMediaRepository.getCurrentMediaInfo());

            int invalidCount = countInvalidFiles();
            // The dialog needs at least one invalid file plus either a change since the initial
            // snapshot or entry through SWITCH. Example: one Reddit file missing a title after the
            // user typed a description shows the dialog; the same untouched files opened through
            // another entry point just go back.
            if (invalidCount > 0 && (!initialSnapshot.equals(currentSnapshot) || entryMode == SocialMediaDetailsFragment.EntryPoint.SWITCH)) {
                String platformName = DisplayFormats.capitalize(type.name());
                String description = resourceHelper.getStringFormatted(
                        R.string.social_media_details_exit_description, platformName);
                getView().showExitDialog(description);
            } else {
                // exitConfirmed must be set before performBack so that saveChanges keeps the
                // current edits.
                exitConfirmed = true;
                getView().performBack();
            }
        }
    }

    private void handleNavigationItem(ToolbarNavigationItem item) {
        if (item == ToolbarNavigationItem.CROSS) {
            analyticsTracker.track(AnalyticsEvent.SOCIAL_MEDIA_DETAILS_BACK);
        }
    }

    /**
     * Gallery creation is offered only when a provider exists for the type and reports itself
     * connected.
     */
    private boolean supportsGalleries() {
        SocialLoginController provider = getProvider(type);
        return provider != null && provider.isConnected();
    }

    /**
     * Builds a new GalleryItem with the same id, name and editable flag, so lists shown or stored
     * here are separate objects from those the repository emits.
     */
    private static GalleryItem copyGalleryItem(GalleryItem item) {
        return new GalleryItem(item.getId(), item.getName(), item.getEditable());
    }

    private static List<GalleryItem> copyGalleryItems(List<GalleryItem> items) {
        return CollectionUtils.mapAll(items, SocialMediaDetailsPresenter::copyGalleryItem);
    }

    /**
     * The create-options check reads currentFileInfo rather than fileInfo, so it reflects
     * whichever file is selected when the result arrives; options show only when galleries are
     * supported and that file has not created a gallery yet.
     */
    private void onGalleriesLoaded(SocialMediaInfo.MediaFileInfo fileInfo, List<GalleryItem> items) {
        getView().hideProgress();
        showGalleries(items, fileInfo.getGalleryId());

        if (supportsGalleries() && this.currentFileInfo != null && this.currentFileInfo.getCreatedGallery() == null) {
            getView().showCreateGalleryOptions();
        } else {
            getView().hideCreateGalleryOptions();
        }
    }

    private void onGalleriesLoadError(Throwable throwable) {
        logger.warn("Error while loading galleries: ", throwable);
        getView().hideProgress();
    }

    /**
     * The new gallery is recorded on the current file and applied through applyGallery, which also
     * fills files lacking a gallery; the create options are hidden even when no file is selected.
     */
    private void onGalleryCreated(GalleryItem item) {
        GalleryItem copy = new GalleryItem(item.getId(), item.getName(), item.getEditable());
        if (this.currentFileInfo != null) {
            this.currentFileInfo.setCreatedGallery(copy);
            applyGallery(copy);
        }
        getView().hideCreateGalleryOptions();
    }

    private void onGalleryChangedError(Throwable throwable) {
        logger.warn("Error while observing gallery changed: ", throwable);
    }

    /**
     * Toolbar events are dropped while no view is attached, so handleMenuItem runs only when
     * getView has a view to return.
     */
    private Boolean isMenuItemEnabled(ToolbarMenuItem item) {
        return !getAttachedViews().isEmpty();
    }

    private void onMenuItemError(Throwable throwable) {
        logger.warn("Error while observing menu item clicked: ", throwable);
    }

    private Boolean isNavigationEnabled(ToolbarNavigationItem item) {
        return !getAttachedViews().isEmpty();
    }

    private void onNavigationError(Throwable throwable) {
        logger.warn("Error while observing menu item clicked: ", throwable);
    }

    /**
     * Each loaded list is copied item by item before onGalleriesLoaded shows it with the file's
     * gallery id preselected; a failure only logs and hides the progress.
     */
    private void loadGalleries(SocialMediaType type, SocialMediaInfo.MediaFileInfo file) {
        subscriptions.subscribe(
                socialMediaRepository.loadGalleries(type, false, file)
                        .map(SocialMediaDetailsPresenter::copyGalleryItems).toObservable(),
                galleries -> onGalleriesLoaded(file, galleries),
                throwable -> onGalleriesLoadError(throwable)
        );
    }

    /**
     * A field is flagged empty only when the file already carries EMPTY_FIELDS and that value is
     * blank, so no field shows an error before checkMissingDetails or the initial state has marked
     * the file.
     */
    private void showFileErrors(SocialMediaInfo.MediaFileInfo file) {
        List<SocialMediaField> socialMediaFields = new ArrayList<>();

        boolean isEmptyField = file.getErrorReason() == SocialMediaInfo.MediaFileErrorReason.EMPTY_FIELDS;
        boolean isEmptyTitle = isEmptyField && TextUtils.isEmpty(file.getTitle());
        boolean isEmptyDescription = isEmptyField && TextUtils.isEmpty(file.getDescription());
        boolean isEmptyGallery = isEmptyField && TextUtils.isEmpty(file.getGalleryId());

        // Pinterest requires description and gallery, Flickr offers an optional gallery, and
        // Reddit requires title and gallery; every other type gets no fields.
        switch (type) {
            case PINTEREST: {
                socialMediaFields.add(new SocialMediaField(
                        SocialMediaField.SocialMediaSection.DESCRIPTION,
                        SocialMediaField.FieldRequirement.REQUIRED,
                        file.getDescription(),
                        isEmptyDescription));

                socialMediaFields.add(new SocialMediaField(
                        SocialMediaField.SocialMediaSection.GALLERIES,
                        SocialMediaField.FieldRequirement.REQUIRED,
                        file.getGalleryId(),
                        isEmptyGallery));
                break;
            }
            case FLICKR: {
                socialMediaFields.add(new SocialMediaField(
                        SocialMediaField.SocialMediaSection.GALLERIES,
                        SocialMediaField.FieldRequirement.OPTIONAL,
                        file.getGalleryId(),
                        isEmptyGallery));
                break;
            }
            case REDDIT: {
                socialMediaFields.add(new SocialMediaField(
                        SocialMediaField.SocialMediaSection.TITLE,
                        SocialMediaField.FieldRequirement.REQUIRED,
                        file.getTitle(),
                        isEmptyTitle));

                socialMediaFields.add(new SocialMediaField(
                        SocialMediaField.SocialMediaSection.GALLERIES,
                        SocialMediaField.FieldRequirement.REQUIRED,
                        file.getGalleryId(),
                        isEmptyGallery));
                break;
            }
        }

        // A size error is shown only for non-image files, matching validateFiles, which sets
        // FILE_SIZE only for those.
        boolean isErrorOnlyFileSize = (file.getErrorReason() == SocialMediaInfo.MediaFileErrorReason.FILE_SIZE) &&
                !file.getItem().getFileType().isImage();

        // Any platform error, or a type with no fields, replaces the form with a message or the
        // plain details. Example: a Reddit video flagged VIDEO_DURATION_MORE shows the
        // maximum-duration text instead of the title and gallery fields.
        if (socialMediaFields.isEmpty() || isErrorOnlyFileSize
                || file.getErrorReason() == SocialMediaInfo.MediaFileErrorReason.FILE_TYPE
                || file.getErrorReason() == SocialMediaInfo.MediaFileErrorReason.VIDEO_DURATION_LESS
                || file.getErrorReason() == SocialMediaInfo.MediaFileErrorReason.VIDEO_DURATION_MORE) {

            if (isErrorOnlyFileSize) {
                FileEntity entity = file.getItem().getFileEntity();
                String size = DisplayFormats.formatSize(resourceHelper.getResources(), entity.getSize());
                String description = resourceHelper.getStringFormatted(R.string.social_media_details_file_size_error, size);
                getView().showContentWithPosition(R.drawable.ic_error, R.color.yellow, description);
            } else if (file.getErrorReason() == SocialMediaInfo.MediaFileErrorReason.FILE_TYPE) {
                String srcName = DisplayFormats.capitalize(type.name());
                String description = resourceHelper.getStringFormatted(R.string.social_media_details_file_type_error, srcName);
                getView().showContentWithPosition(R.drawable.ic_warning_yellow, R.color.yellow, description);
            } else if (file.getErrorReason() == SocialMediaInfo.MediaFileErrorReason.VIDEO_DURATION_LESS) {
                // The platform's minimum duration in milliseconds is formatted for display and
                // inserted into the message.
                long minDuration = type.getVideoLimits().getVideoMinDurationMs();
                String sDuration = DisplayFormats.formatVideoDuration(resourceHelper.getResources(), minDuration);
                String description = resourceHelper.getStringFormatted(R.string.social_media_details_video_duration_less_single_error, sDuration);
                getView().showContentWithPosition(R.drawable.ic_warning_yellow, R.color.yellow, description);
            } else if (file.getErrorReason() == SocialMediaInfo.MediaFileErrorReason.VIDEO_DURATION_MORE) {
                long maxDuration = type.getVideoLimits().getVideoMaxDurationMs();
                String sDuration = DisplayFormats.formatVideoDuration(resourceHelper.getResources(), maxDuration);
                String description = resourceHelper.getStringFormatted(R.string.social_media_details_video_duration_more_single_error, sDuration);
                getView().showContentWithPosition(R.drawable.ic_warning_yellow, R.color.yellow, description);
            } else {
                // Reached when the type has no fields and the file has no error handled above,
                // such as an Instagram or Facebook file without a type, duration or non-image size
                // error.
                getView().showContentDetails();
            }
        } else {
            getView().showContentFields(type, socialMediaFields);
        }
    }

    void onAddGalleryClicked() {
        getView().openCreateGallery(type);
        analyticsTracker.track(AnalyticsEvent.SOCIAL_MEDIA_DETAILS_ADD_GALLERY);
    }

    /**
     * Input is trimmed before storing, so whitespace-only text counts as empty for isFileValid.
     */
    void updateDescription(String description) {
        if (this.currentFileInfo != null) {
            this.currentFileInfo.setDescription(description.trim());
            validateAndClearError(this.currentFileInfo);
        }
    }

    /**
     * Opens the gallery editor for the chosen item; the analytics event is the same one used by
     * onAddGalleryClicked.
     */
    void onGallerySelected(GalleryItem item) {
        getView().openEditGallery(type, item);
        analyticsTracker.track(AnalyticsEvent.SOCIAL_MEDIA_DETAILS_ADD_GALLERY);
    }

    void onMissingDetailsExit() {
        analyticsTracker.track(AnalyticsEvent.SOCIAL_MEDIA_DETAILS_MISSING_DETAILS_EXIT);
        exitConfirmed = true;
        getView().performBack();
    }

    /**
     * The chosen gallery goes on the current file first, then also fills every file that has none
     * yet; files that already hold a gallery keep theirs.
     */
    void applyGallery(GalleryItem gallery) {
        if (this.currentFileInfo != null) {
            this.currentFileInfo.setGallery(gallery);
            validateAndClearError(this.currentFileInfo);
        }

        List<SocialMediaInfo.MediaFileInfo> items = socialMediaRepository.getCurrentMediaInfo().getMediaFileInfos();
        for (SocialMediaInfo.MediaFileInfo file : items) {
            if (file.getGallery() == null) {
                file.setGallery(gallery);
            }
        }
    }

    private void showGalleries(List<GalleryItem> galleries, String selectedId) {
        getView().showGalleries(galleries, selectedId);
    }

    private void observeGalleries() {
        subscriptions.subscribe(socialMediaRepository.getCreateGalleryPublisher(),
                SocialMediaDetailsPresenter.this::onGalleryCreated,
                SocialMediaDetailsPresenter.this::onGalleryChangedError);
    }

    private void observeToolbarActions() {
        subscriptions.subscribe(toolbarController.getItems().filter(SocialMediaDetailsPresenter.this::isMenuItemEnabled),
                SocialMediaDetailsPresenter.this::handleMenuItem,
                SocialMediaDetailsPresenter.this::onMenuItemError);
    }

    private void observeNavigation() {
        subscriptions.subscribe(toolbarController.getNavigationItems().filter(SocialMediaDetailsPresenter.this::isNavigationEnabled),
                SocialMediaDetailsPresenter.this::handleNavigationItem,
                SocialMediaDetailsPresenter.this::onNavigationError);
    }

    /**
     * Records the index so bindView can restore the selection, renders the file's fields or error,
     * then starts loading galleries for it.
     */
    void selectMediaFile(int index, SocialMediaInfo.MediaFileInfo file) {
        this.currentIndex = index;
        this.currentFileInfo = file;
        showFileErrors(file);
        loadGalleries(type, file);
    }

    void updateTitle(String title) {
        if (this.currentFileInfo != null) {
            this.currentFileInfo.setTitle(title.trim());
            validateAndClearError(this.currentFileInfo);
        }
    }

    /**
     * Pushes the current files' states to the view so per-file error indicators match the latest
     * error reasons.
     */
    private void refreshMediaFiles() {
        SocialMediaInfo mediaInfo = socialMediaRepository.getCurrentMediaInfo();
        getView().updateIndicators(mediaInfo.getMediaFileInfos());
    }

    /**
     * Marks with EMPTY_FIELDS only files that have no other error and fail isFileValid, so files
     * already carrying a reason keep it. The view is refreshed, and the selected file re-rendered,
     * only when a new mark was made; the analytics event is tracked either way.
     */
    void checkMissingDetails() {
        List<SocialMediaInfo.MediaFileInfo> files = socialMediaRepository.getCurrentMediaInfo().getMediaFileInfos();
        boolean hasErrors = false;

        for (SocialMediaInfo.MediaFileInfo file : files) {
            if (file.getErrorReason() == null && !isFileValid(type, file)) {
                file.setErrorReason(SocialMediaInfo.MediaFileErrorReason.EMPTY_FIELDS);
                hasErrors = true;
            }
        }

        if (hasErrors) {
            refreshMediaFiles();
            if (currentFileInfo != null) {
                showFileErrors(currentFileInfo);
            }
        }

        analyticsTracker.track(AnalyticsEvent.SOCIAL_MEDIA_DETAILS_MISSING_DETAILS_BACK);
    }

    /**
     * Only Pinterest and Reddit have required fields; Flickr, Instagram and Facebook files are
     * always valid here. Example: a Pinterest file with a gallery id but a blank description is
     * invalid.
     */
    private boolean isFileValid(SocialMediaType type, SocialMediaInfo.MediaFileInfo file) {
        boolean result = true;

        switch (type) {
            case PINTEREST: {
                result = !TextUtils.isEmpty(file.getGalleryId())
                        && !TextUtils.isEmpty(file.getDescription());
                break;
            }
            case REDDIT: {
                result = !TextUtils.isEmpty(file.getTitle())
                        && !TextUtils.isEmpty(file.getGalleryId());
                break;
            }
        }
        return result;
    }

    /**
     * Checks run in the order type, size, duration, and the first failure sets the reason, so an
     * unsupported type hides any size or duration problem. The size check applies only to
     * non-image files. Returns WARNING if any file was flagged, else null; files that pass keep
     * whatever reason they already had.
     */
    private SocialMediaInfo.ErrorType validateFiles(SocialMediaType type, List<SocialMediaInfo.MediaFileInfo> mediaFiles) {
        SocialMediaInfo.ErrorType errorType = null;
        for (SocialMediaInfo.MediaFileInfo file : mediaFiles) {
            if (!fileValidator.isTypeSupported(type, file)) {
                errorType = SocialMediaInfo.ErrorType.WARNING;
                file.setErrorReason(SocialMediaInfo.MediaFileErrorReason.FILE_TYPE);
            } else if (!fileValidator.isSizeSupported(type, file) && !file.getItem().getFileType().isImage()) {
                errorType = SocialMediaInfo.ErrorType.WARNING;
                file.setErrorReason(SocialMediaInfo.MediaFileErrorReason.FILE_SIZE);
            } else if (!fileValidator.isDurationSupported(type, file)) {
                long duration = file.getItem().getFileEntity().getFileEntityMeta().getVideoDuration();
                errorType = SocialMediaInfo.ErrorType.WARNING;

                // Below the minimum means VIDEO_DURATION_LESS, and any other duration failure is
                // treated as too long. Example: with a 3000 ms minimum, a 1500 ms video gets
                // VIDEO_DURATION_LESS.
                if (duration < type.getVideoLimits().getVideoMinDurationMs()) {
                    file.setErrorReason(SocialMediaInfo.MediaFileErrorReason.VIDEO_DURATION_LESS);
                } else {
                    file.setErrorReason(SocialMediaInfo.MediaFileErrorReason.VIDEO_DURATION_MORE);
                }
            }
        }

        return errorType;
    }

    /**
     * Posts the toolbar, sets the letterbox background colour, restores the file position, then
     * selects the remembered file.
     */
    @Override
    public void bindView(SocialMediaDetailsView view) {
        super.bindView(view);
        toolbarController.postAppearance(buildToolbarAppearance());
        getView().changeImageBackground(new LetterBoxModeResolver(resourceHelper, preferences).resolveMode().getColorId());
        getView().updateFilePosition(currentIndex);

        List<SocialMediaInfo.MediaFileInfo> mediaFileInfos = socialMediaRepository.getCurrentMediaInfo().getMediaFileInfos();
        // With no files nothing is selected, currentFileInfo stays null and the field updaters do
        // nothing.
        if (!mediaFileInfos.isEmpty()) {
            selectMediaFile(currentIndex, mediaFileInfos.get(currentIndex));
        }
    }

    /**
     * A confirmed exit writes the current working info for the type; otherwise the info returned
     * by getMediaInfo is written back instead. The current info is reset in both cases.
     */
    @Override
    public void saveChanges() {
        SocialMediaInfo mediaInfo;
        if (exitConfirmed) {
            mediaInfo = socialMediaRepository.getCurrentMediaInfo();
        } else {
            mediaInfo = socialMediaRepository.getMediaInfo(type);
        }
        socialMediaRepository.updateMediaInfo(type, mediaInfo);
        socialMediaRepository.resetCurrentMediaInfo();
        super.saveChanges();
    }

    /**
     * Subscriptions start first; validation must run before showImages so the images are shown
     * with their error reasons already set.
     */
    @Override
    protected void bindObservers() {
        super.bindObservers();
        observeNavigation();
        observeToolbarActions();
        observeGalleries();

        SocialMediaInfo mediaInfo = socialMediaRepository.getCurrentMediaInfo();
        List<SocialMediaInfo.MediaFileInfo> mediaFileInfos = mediaInfo.getMediaFileInfos();
        mediaInfo.setErrorType(validateFiles(type, mediaFileInfos));

        getView().showImages(mediaFileInfos);
    }

    @Override
    protected ScreenName getAnalyticsScreen() {
        return ScreenName.SOCIAL_MEDIA_POSTING_DETAILS;
    }

    @Override
    protected void setUpView() {
        // Dependencies come from the sharing activity component, which fills the package-private
        // fields of this presenter.
        Injector.getActivityComponent2(InjectorKey.SharingKey.INSTANCE).injectSocialMediaDetailsModule(this);
    }

    // Hash codes of the media files, used to tell whether the user edited anything.
    private static class MediaFilesSnapshot {
        /**
         * Hashes are kept in file order, so equality needs the same count and the same hash at
         * each position; two files swapping places counts as a change.
         */
        private final List<Integer> hashCodes;

        MediaFilesSnapshot(List<Integer> hashCodes) {
            this.hashCodes = hashCodes;
        }

        static MediaFilesSnapshot capture(SocialMediaInfo mediaInfo) {
            List<Integer> codes = new ArrayList<>();
            for (SocialMediaInfo.MediaFileInfo mediaFileInfo : mediaInfo.getMediaFileInfos()) {
                codes.add(mediaFileInfo.hashCode());
            }
            return new MediaFilesSnapshot(codes);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            MediaFilesSnapshot that = (MediaFilesSnapshot) o;
            return Objects.equals(hashCodes, that.hashCodes);
        }

        @Override
        public int hashCode() {
            // Agrees with equals by hashing the list, with 0 when the list is null.
            return hashCodes != null ? hashCodes.hashCode() : 0;
        }
    }
}
