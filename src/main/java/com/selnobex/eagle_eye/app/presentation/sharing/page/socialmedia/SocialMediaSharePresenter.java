/*
 * Runs the screen where the user picks social networks and posts a list of explorer items to them.
 * The constructor converts CybeRex items to local images and loads missing remote metadata; once
 * that finishes, refreshSharingState registers a SocialMediaInfo per network in socialMediaStore
 * and checks stored logins. socialMediaStore is shared state: setChecked, collectErrorMessages,
 * the reduce path and the conflict rule all read and change the infos it holds, and selectedTypes
 * mirrors which ones are checked. Posting runs through startSharing, which routes oversized images
 * to the reduce flow (reduceAndCheck, then onReduceSuccess or onReduceError) before the sharing
 * dialog opens. Any change pushed from the details screen comes back through onInfoUpdated and
 * re-runs validation.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.socialmedia;

import android.net.Uri;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.data.local.model.FileEntity;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.ScreenName;
import com.selnobex.eagle_eye.app.domain.model.dto.MetadataDto;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileEntityMeta;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.domain.model.entities.CybeRexExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.ToolbarNavigationItem;
import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaInfo;
import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaType;
import com.selnobex.eagle_eye.app.domain.model.exception.FileOperationException;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.LocalDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.ToolbarAppearance;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarConfig;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon;
import com.selnobex.eagle_eye.app.presentation.main.part.toolbar.ToolbarMenuItem;
import com.selnobex.eagle_eye.app.presentation.sharing.page.details.SocialMediaDetailsFragment;
import com.selnobex.eagle_eye.app.presentation.sharing.part.dialogs.ReduceFileErrorTypeDialog;
import com.selnobex.odonata.app.R;

import app.di2.Injector;

import app.image.helper.FileMetaUtils;

import app.injection.InjectorKey;
import app.injection.SharingComponent;

import app.fenbelor.CybeRexInteractor;
import app.fenbelor.ReduceImageInteractor;
import app.fenbelor.SocialGalleryRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.inject.Inject;

import kotlin.Pair;

import social.login.SocialLoginController;

import app.manager.CacheManager;

import app.platform.NetworkMonitor;
import app.platform.PackageChecker;

import app.presenter.BasePresenter;

import app.dalrenia.CybeRexShareDialog;

import app.social.SocialLoginManager;

import app.toolbar.state.ToolbarStateHolder;

import app.util.CollectionUtils;
import app.util.DisplayFormats;
import app.util.SourceChecks;

import xn.e_2;

public class SocialMediaSharePresenter extends BasePresenter<SocialMediaSharingView> {

    /**
     * True when every item is a VIDEO, or when the list is empty; e.g. [IMAGE, VIDEO] gives false.
     * Together with SocialLoginController.isLoading it decides whether a network starts enabled
     * (registerSocialMedia) and whether the conflict rule may enable it (isTargetEnabled).
     */
    private final boolean allVideos;
    @Inject
    HummingBirdDeviceStateModel metadataRepository;
    @Inject
    ToolbarStateHolder toolbarController;
    @Inject
    PackageChecker packageChecker;
    @Inject
    NetworkMonitor connectivity;
    @Inject
    CacheManager fileLoader;
    @Inject
    CybeRexInteractor cybeRexRenderer;
    @Inject
    ReduceImageInteractor imageReducer;
    @Inject
    SystemResources resources;
    @Inject
    SocialGalleryRepository socialMediaStore;
    @Inject
    LocalDeviceStateModel localDeviceState;

    private final SocialLoginManager subscriptions = SocialLoginManager.getInstance();

    /**
     * TreeSet orders enum values by declaration order, so startSharing, showValidFiles and
     * refreshErrors visit networks in a fixed order and a type can't be held twice.
     */
    private final Set<SocialMediaType> selectedTypes = new TreeSet<>();
    private final SocialMediaFileValidator mediaValidator = new SocialMediaFileValidator();

    /**
     * Null until the preparation in prepareFiles delivers its list to onItemsPrepared; g checks
     * for null so a refresh only happens once the list exists.
     */
    private List<ExplorerItem> explorerItems;

    /**
     * allVideos is computed from the raw items before preparation, so the check sees the types the
     * items had before convertCybeRex replaces CybeRex items.
     */
    SocialMediaSharePresenter(List<ExplorerItem> items) {
        boolean onlyVideos = true;
        for (ExplorerItem item : items) {
            if (item.getFileType() != ExplorerItem.FileType.VIDEO) {
                onlyVideos = false;
            }
        }
        this.allVideos = onlyVideos;
        prepareFiles(items);
    }

    @Override
    public void g(SocialMediaSharingView v) {
        super.g(v);
        toolbarController.postAppearance(buildToolbarAppearance());
        if (explorerItems != null) {
            refreshSharingState();
        }
    }

    @Override
    protected void o() {
        super.o();
        observeNavigationClicks();
        observeToolbarSelection();
        disposables.subscribe(
                socialMediaStore.getUpdateDetailsPublisher(),
                this::onInfoUpdated,
                this::logSocialDetailsError
        );
    }

    @Override
    protected ScreenName getAnalyticsScreen() {
        return ScreenName.SOCIAL_MEDIA_POSTING;
    }

    /**
     * Only FACEBOOK and INSTAGRAM open a store page with their package name; for any other type
     * nothing opens, but the store event is still tracked.
     */
    void onAppRequired(SocialMediaType type) {
        switch (type) {
            case FACEBOOK:
                l().showAppPlayStore("com.facebook.katana");
                break;
            case INSTAGRAM:
                l().showAppPlayStore("com.instagram.android");
                break;
        }
        analyticsTracker.trackEvent(AnalyticsEvent.SOCIAL_MEDIA_APP_REQUIRED_STORE);
    }

    void onAppRequiredCancel() {
        analyticsTracker.trackEvent(AnalyticsEvent.SOCIAL_MEDIA_APP_REQUIRED_CANCEL);
    }

    @Override
    protected void setUpView() {
        Injector.getActivityComponent2(InjectorKey.SharingKey.INSTANCE)
                .injectSharingE(this);
    }

    /**
     * When the needed app is missing the details are not opened; the app-required dialog shows and
     * the network's switch is turned off.
     */
    void onDetailsRequested(SocialMediaType type) {
        if (isAppAvailable(type)) {
            SocialMediaInfo info = socialMediaStore.getMediaInfo(type);
            openDetails(explorerItems, type, info, SocialMediaDetailsFragment.EntryPoint.ITEM);
        } else {
            l().showAppRequiredDialog(type);
            l().switchOffSocialNetwork(type);
        }
    }

    void hideLoading() {
        l().closeScreen();
    }

    void onExitConfirmed() {
        l().closeScreen();
        analyticsTracker.trackEvent(AnalyticsEvent.SOCIAL_MEDIA_EXIT_ONLINE_POSTING_CONFIRM);
    }

    void onContinuePosting() {
        analyticsTracker.trackEvent(AnalyticsEvent.SOCIAL_MEDIA_EXIT_ONLINE_POSTING_CONTINUE);
    }

    /**
     * retry true reduces again with showReduceFailed set, so a failure shows
     * showFileReduceTryAgain; retry false posts only the files that already pass.
     */
    void onReduceDecision(
            Map<SocialMediaType, List<SocialMediaInfo.MediaFileInfo>> failed,
            boolean retry) {
        if (retry) {
            reduceAndCheck(failed, true);
        } else {
            showValidFiles();
        }
    }

    /**
     * Unlike startSharing, nothing is reduced here: files with an error reason or that fail the
     * size or limit checks are dropped. A selected type with no remaining files still goes to the
     * dialog with an empty list; types without info are skipped.
     */
    void showValidFiles() {
        Map<SocialMediaType, SocialMediaInfo> updatedInfo = new HashMap<>();

        for (SocialMediaType type : selectedTypes) {
            SocialMediaInfo info = socialMediaStore.getMediaInfo(type);
            if (info == null) {
                continue;
            }

            List<SocialMediaInfo.MediaFileInfo> newInfos = new ArrayList<>();
            for (SocialMediaInfo.MediaFileInfo media : info.getMediaFileInfos()) {
                if (media.getErrorReason() != null) {
                    continue;
                }
                if (mediaValidator.isFileSizeValid(type, media)
                        && mediaValidator.isWithinLimits(type, media)) {
                    newInfos.add(media);
                }
            }
            updatedInfo.put(type,
                    new SocialMediaInfo(info.getEnabled(), info.getChecked(), newInfos));
        }
        l().showSharingDialog(updatedInfo);
    }

    void onReduceCancelled() {
        analyticsTracker.trackEvent(AnalyticsEvent.SOCIAL_MEDIA_UNABLE_TO_REDUCE_CANCEL);
    }

    void onReduceOtherFiles() {
        showValidFiles();
        analyticsTracker.trackEvent(AnalyticsEvent.SOCIAL_MEDIA_UNABLE_TO_REDUCE_POST_OTHER_FILES);
    }

    /**
     * Passes showReduceFailed false, so a failure after this retry ends in
     * showFileReduceErrorDialog rather than another try-again prompt.
     */
    void onReduceRetry(Map<SocialMediaType, List<SocialMediaInfo.MediaFileInfo>> failed) {
        reduceAndCheck(failed, false);
        analyticsTracker.trackEvent(AnalyticsEvent.SOCIAL_MEDIA_UNABLE_TO_REDUCE_TRY_AGAIN);
    }

    void restartSharing() {
        startSharing();
    }

    void onSettingsClicked() {
        l().openSocialNetworksSettings();
        analyticsTracker.trackEvent(AnalyticsEvent.SOCIAL_MEDIA_SETTINGS);
    }

    /**
     * Only a result map holding just the INSTAGRAM entry leads to showCheckInstagramDialog; one or
     * more other entries, or none, close the screen.
     */
    void updateSummary(Map<SocialMediaType, SocialMediaInfo> mediaInfo) {
        if (mediaInfo.size() == 1 && mediaInfo.containsKey(SocialMediaType.INSTAGRAM)) {
            l().showCheckInstagramDialog();
        } else {
            l().closeScreen();
        }
    }

    /**
     * The order matters: the app check may force checked to false, selectedTypes and the toolbar
     * action follow, and info.setChecked must run before resolveFacebookInstagramConflict because
     * that rule reads getChecked. openDetails false lets update callbacks toggle a network without
     * reopening its details screen.
     */
    void setChecked(SocialMediaType type, boolean checked, boolean openDetails) {
        SocialMediaInfo info = socialMediaStore.getMediaInfo(type);
        if (info == null) {
            logger.warn("Social media info for '{}' is not defined", type);
            return;
        }

        if (!isAppAvailable(type)) {
            checked = false;
            l().showAppRequiredDialog(type);
            l().switchOffSocialNetwork(type);
        }


        if (checked) {
            selectedTypes.add(type);
        } else {
            selectedTypes.remove(type);
        }

        updateToolbarSelectAction(hasSelection());

        info.setChecked(checked);

        resolveFacebookInstagramConflict();

        if (checked && shouldShowDetails(type, info) && openDetails) {
            openDetails(explorerItems, type, info, SocialMediaDetailsFragment.EntryPoint.SWITCH);
        } else if (!checked) {
            l().clearErrorIcon(type);
            refreshErrors();
            clearErrors(info);
        }
    }

    private void onToolbarSelect(ToolbarMenuItem menuItem) {
        // Only SELECT starts posting; other items are ignored here.
        if (menuItem == ToolbarMenuItem.SELECT) {
            startSharing();
            analyticsTracker.trackEvent(AnalyticsEvent.SOCIAL_MEDIA_POST);
        }
    }

    private void onNavigationClicked(ToolbarNavigationItem item) {
        if (item == ToolbarNavigationItem.CROSS) {
            analyticsTracker.trackEvent(AnalyticsEvent.SOCIAL_MEDIA_BACK);
        }
    }

    // Multi-file Instagram posts and networks other than Instagram and Facebook always
    // open the details; otherwise only when some file has an error.
    private boolean shouldShowDetails(SocialMediaType type, SocialMediaInfo info) {
        // Uses the prepared item count, so with two or more items INSTAGRAM always opens its
        // multi-file details, matching openDetails and registerSocialMedia.
        boolean twoOrMoreFiles = type == SocialMediaType.INSTAGRAM && explorerItems.size() > 1;
        boolean supportDetails = type == SocialMediaType.INSTAGRAM
                || type == SocialMediaType.FACEBOOK;
        if (twoOrMoreFiles || !supportDetails) {
            return true;
        }

        // Called for its side effect: it writes each file's error reason (and the error icon) that
        // the loop below reads; the returned messages are not used.
        collectErrorMessages(type);

        final List<SocialMediaInfo.MediaFileInfo> fileInfos = info.getMediaFileInfos();
        for (SocialMediaInfo.MediaFileInfo fileInfo : fileInfos) {
            if (fileInfo.getErrorReason() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Types other than INSTAGRAM and FACEBOOK always count as available; those two need their app
     * package reported as enabled by PackageChecker.
     */
    private boolean isAppAvailable(SocialMediaType type) {
        boolean instagramEnabled = type != SocialMediaType.INSTAGRAM
                || packageChecker.isAppEnabled("com.instagram.android");
        boolean fbEnabled = type != SocialMediaType.FACEBOOK
                || packageChecker.isAppEnabled("com.facebook.katana");

        return instagramEnabled && fbEnabled;
    }

    private void openDetails(
            List<ExplorerItem> items,
            SocialMediaType type,
            SocialMediaInfo info,
            SocialMediaDetailsFragment.EntryPoint entryPoint
    ) {
        analyticsTracker.trackEvent(AnalyticsEvent.SOCIAL_MEDIA_POSTING_DETAILS);
        // INSTAGRAM with more than one item opens the multi-file screen with the items and info;
        // everything else opens the plain details for the type with the given entry point.
        boolean isMultiInstagram = type == SocialMediaType.INSTAGRAM
                && explorerItems.size() > 1;
        if (isMultiInstagram) {
            l().openInstagramDetails(items, type, info);
        } else {
            l().openSocialMediaDetails(type, entryPoint);
        }
    }

    /**
     * convertCybeRex is applied before loadMetadataIfNeeded, so exported CybeRex images are
     * already local file items when the metadata check runs. Success goes to onItemsPrepared and
     * failure to onPrepareError; both hide the progress bar.
     */
    private void prepareFiles(List<ExplorerItem> items) {
        logger.debug("prepareFilesToSharing");
        l().showProgressBar();
        disposables.subscribe(
                e_2.P(items)
                        .b0(this::convertCybeRex)
                        .b0(this::loadMetadataIfNeeded)
                        .c1(),
                this::onItemsPrepared,
                this::onPrepareError
        );
    }

    /**
     * Loads metadata only for items with a FileEntity, a remote source and empty meta; the same
     * item is returned either way, with its meta filled in place.
     */
    private ExplorerItem loadMetadataIfNeeded(ExplorerItem explorerItem) {
        if (explorerItem.getFileEntity() != null
                && SourceChecks.isRemoteSource(explorerItem.getSource())
                && explorerItem.getFileEntity().getFileEntityMeta().isEmpty()) {
            loadMetadata(explorerItem.getFileEntity());
        }
        return explorerItem;
    }

    private void onItemsPrepared(List<ExplorerItem> items) {
        logger.debug("Explorer items prepared");
        explorerItems = items;
        l().hideProgressBar();
        refreshSharingState();
    }

    /**
     * On failure explorerItems stays null, so g won't refresh and no networks are registered.
     */
    private void onPrepareError(Throwable err) {
        logger.warn("Error while preparing items for sharing", err);
        l().hideProgressBar();
    }

    /**
     * maxSize is the longest failed list over all networks, e.g. {FACEBOOK: 2 files, INSTAGRAM: 3
     * files} gives 3 for the progress dialog. The work is tied to the view's disposables.
     */
    private void reduceAndCheck(
            Map<SocialMediaType, List<SocialMediaInfo.MediaFileInfo>> failed,
            boolean showReduceFailed) {

        int maxSize = 0;
        for (List<SocialMediaInfo.MediaFileInfo> value : failed.values()) {
            maxSize = Math.max(maxSize, value.size());
        }

        l().showFileReduceProgressDialog(maxSize);

        getViewDisposables().subscribe(
                e_2.P(failed.keySet())
                        .I(t -> reduceImagesFor(failed, t))
                        .c1(),
                this::onReduceSuccess,
                error -> onReduceError(failed, showReduceFailed, error)
        );
    }

    /**
     * Each failed file for the type goes through reduceImageForType, and replaceMediaFileInfo
     * receives its MediaFileUpdate so the stored info points at the reduced file.
     */
    private e_2<List<MediaFileUpdate>> reduceImagesFor(
            Map<SocialMediaType, List<SocialMediaInfo.MediaFileInfo>> failed,
            SocialMediaType type) {
        return e_2.P(failed.get(type))
                .I(mediaFile -> reduceImageForType(type, mediaFile))
                .z(mediaFile -> replaceMediaFileInfo(type, mediaFile))
                .c1();
    }

    private e_2<MediaFileUpdate> reduceImageForType(
            SocialMediaType type,
            SocialMediaInfo.MediaFileInfo mediaFile
    ) {
        // The limit is the type's own image size limit, so one picture selected for two networks
        // is reduced separately, once per network limit.
        long maxSize = type.getImageLimits().getImageMaxFileSize();
        return reduceImage(mediaFile, maxSize);
    }

    /**
     * Matches by the original MediaFileInfo's equals; when the type has no info or the original is
     * no longer in the list, nothing changes.
     */
    private void replaceMediaFileInfo(
            SocialMediaType type,
            MediaFileUpdate mediaFile) {
        SocialMediaInfo info = socialMediaStore.getMediaInfo(type);
        int idx = info != null
                ? info.getMediaFileInfos().indexOf(mediaFile.original)
                : -1;
        if (idx >= 0) {
            info.getMediaFileInfos().set(idx, mediaFile.updated);
        }
    }

    /**
     * startSharing runs again over the updated infos, so a file still above the limit leads back
     * to the reduce dialog instead of being posted.
     */
    private void onReduceSuccess(List<List<MediaFileUpdate>> updates) {
        l().hideFileReduceProgressDialog();
        startSharing();
        refreshErrors();
    }

    private void onReduceError(
            Map<SocialMediaType, List<SocialMediaInfo.MediaFileInfo>> failed,
            boolean showReduceFailed,
            Throwable error
    ) {
        logger.warn("Error while reducing image: ", error);
        l().hideFileReduceProgressDialog();
        ReduceFileErrorTypeDialog.ErrorType errorType
                = ReduceFileErrorTypeDialog.ErrorType.NO_ACCESS;
        // Any error other than a FileOperationException with error code 7 is reported as
        // NO_ACCESS.
        if (error instanceof FileOperationException
                && ((FileOperationException) error).getErrorCode() == 7) {
            errorType = ReduceFileErrorTypeDialog.ErrorType.NOT_ENOUGH_SPACE;
        }
        Set<ExplorerItem> failedItems = new HashSet<>();
        Set<ExplorerItem> succesItems = new HashSet<>();
        // Uses the infos as they are after the partial run, so files already replaced by
        // replaceMediaFileInfo no longer need reduction and count as successes if they carry no
        // error reason. Hash sets collapse items that are equal across networks.
        for (SocialMediaType type : failed.keySet()) {
            SocialMediaInfo info = socialMediaStore.getMediaInfo(type);
            if (info == null) {
                continue;
            }
            for (SocialMediaInfo.MediaFileInfo mediaFile : info.getMediaFileInfos()) {
                if (mediaValidator.needsReduction(type, mediaFile)) {
                    failedItems.add(mediaFile.getItem());
                } else if (mediaFile.getErrorReason() == null) {
                    succesItems.add(mediaFile.getItem());
                }
            }
        }
        ArrayList<ExplorerItem> explorerItems = new ArrayList<>(failedItems);
        if (showReduceFailed) {
            // The last argument tells the dialog whether any file is left to post.
            l().showFileReduceTryAgain(explorerItems, errorType, failed, !succesItems.isEmpty());
        } else {
            l().showFileReduceErrorDialog(explorerItems, !succesItems.isEmpty());
        }
    }

    /**
     * Resets every file's reason to null but leaves the info's error type as it was.
     */
    private void clearErrors(SocialMediaInfo info) {
        for (SocialMediaInfo.MediaFileInfo media : info.getMediaFileInfos()) {
            media.setErrorReason(null);
        }
    }

    // Resets the sessions that failed validation and reports them.
    private void checkAuthorizations() {
        getViewDisposables().subscribe(
                e_2.Q(SocialMediaType.values())
                        .N(this::checkAuthorizationResult)
                        .F(SocialMediaSharePresenter::isAuthorized)
                        .b0(SocialMediaSharePresenter::extractType)
                        .z(this::clearSession)
                        .c1()
                        .F(SocialMediaSharePresenter::isNotEmpty),
                this::onAuthorizedTypes,
                this::logValidationError
        );
    }

    /**
     * Returns a boxed Boolean like the other predicates used in the checkAuthorizations chain.
     */
    private static Boolean isNotEmpty(List<SocialMediaType> types) {
        return types.size() > 0;
    }

    /**
     * One failed network gives the single-name dialog with the capitalized enum name; otherwise
     * all names are passed as a list. refreshUi then calls syncAuthorizations, which drops each
     * needs-auth type whose controller is no longer linked.
     */
    private void onAuthorizedTypes(List<SocialMediaType> authorizedTypes) {
        if (authorizedTypes.size() == 1) {
            l().showSingleCredentialFailedDialog(
                    DisplayFormats.capitalize(authorizedTypes.get(0).name()));
        } else {
            l().showMultipleCredentialFailedDialog(
                    CollectionUtils.mapAll(
                            authorizedTypes,
                            SocialMediaSharePresenter::getDisplayName
                    )
            );
        }
        refreshUi();
    }

    private static String getDisplayName(SocialMediaType type) {
        return DisplayFormats.capitalize(type.name());
    }

    private void clearSession(SocialMediaType type) {
        getAccount(type).reset();
    }

    private void logValidationError(Throwable error) {
        logger.warn("Error while checking validation: ", error);
    }

    /**
     * Returns true for pairs whose b flag is false, which is what toFailurePair builds, so the
     * later steps act on the failed checks.
     */
    private static Boolean isAuthorized(c0.e_2<SocialMediaType, Boolean> value) {
        return !value.b;
    }

    private static SocialMediaType extractType(c0.e_2<SocialMediaType, Boolean> value) {
        return value.a;
    }

    /**
     * Every type yields a pair: toSuccessPair with TRUE or, from the error-taking branch,
     * toFailurePair with FALSE; the exception itself is dropped.
     */
    private xn.i_2<c0.e_2<SocialMediaType, Boolean>> checkAuthorizationResult(SocialMediaType type) {
        return getAuthorizationRequest(type)
                .z(() -> toSuccessPair(type))
                .r(error -> toFailurePair(type, error));
    }

    /**
     * Types getAccount doesn't cover (null) and controllers without a linked account use
     * xn.b_2.d() instead of the controller's request.
     */
    private xn.b_2 getAuthorizationRequest(SocialMediaType type) {
        SocialLoginController controller = getAccount(type);
        if (controller != null && controller.isAccountLinked()) {
            return controller.getDisposables();
        }
        return xn.b_2.d();
    }

    private static c0.e_2<SocialMediaType, Boolean> toFailurePair(
            SocialMediaType type,
            Throwable e) {
        return new c0.e_2<>(type, Boolean.FALSE);
    }

    private static c0.e_2<SocialMediaType, Boolean> toSuccessPair(SocialMediaType type) {
        return new c0.e_2<>(type, Boolean.TRUE);
    }

    /**
     * For each selected type, an image that needs reduction goes to failed whatever its error
     * reason; other files go out only if they have no error reason. The reduce dialog wins over
     * the no-internet dialog, which wins over sharing. E.g. FACEBOOK with one oversized image and
     * one valid video gives failed {FACEBOOK: [image]} and socialNetworkSelected true.
     */
    private void startSharing() {
        logger.debug("Sharing stared for: {}", selectedTypes);

        Map<SocialMediaType, List<SocialMediaInfo.MediaFileInfo>> failed = new HashMap<>();
        Map<SocialMediaType, SocialMediaInfo> updatedInfo = new HashMap<>();

        boolean socialNetworkSelected = false;
        for (SocialMediaType type : selectedTypes) {
            SocialMediaInfo info = socialMediaStore.getMediaInfo(type);

            List<SocialMediaInfo.MediaFileInfo> newInfos = new ArrayList<>();
            List<SocialMediaInfo.MediaFileInfo> reduceFailed = new ArrayList<>();

            if (info == null) {
                continue;
            }

            for (SocialMediaInfo.MediaFileInfo media : info.getMediaFileInfos()) {
                if (isImage2(media) && mediaValidator.needsReduction(type, media)) {
                    reduceFailed.add(media);
                } else if (media.getErrorReason() == null) {
                    newInfos.add(media);
                }
            }

            if (!reduceFailed.isEmpty()) {
                failed.put(type, reduceFailed);
            }
            // True once any selected network keeps at least one postable file; the reduce dialog
            // uses it to offer posting the rest.
            socialNetworkSelected |= !newInfos.isEmpty();
            updatedInfo.put(type,
                    new SocialMediaInfo(info.getEnabled(), info.getChecked(), newInfos));
        }

        if (!failed.isEmpty()) {
            l().showFileReduceDialog(failed, socialNetworkSelected);
        } else if (!connectivity.isConnected()) {
            l().showNoInternetConnectionDialog();
        } else {
            l().showSharingDialog(updatedInfo);
        }
    }

    private boolean isImage2(SocialMediaInfo.MediaFileInfo media) {
        return media.getItem().getFileType().isImage();
    }

    private boolean hasSelection() {
        return !selectedTypes.isEmpty();
    }

    /**
     * With any non-video item the target can always be enabled; an all-video selection depends on
     * the controller's isLoading.
     */
    private boolean isTargetEnabled(SocialLoginController controller) {
        return !allVideos || controller.isLoading();
    }

    /**
     * The full appearance with the cross icon and title; SELECT starts disabled until a network is
     * checked.
     */
    private ToolbarAppearance buildToolbarAppearance() {
        return ToolbarAppearance.builder()
                .toggleState(ToolbarIcon.CROSS)
                .title(resources.getString(R.string.social_media_sharing_title))
                .rightItems(Collections.singletonList(
                        new ToolbarConfig(ToolbarConfig.ToolbarMenuType.SELECT, false)
                ))
                .build();
    }

    /**
     * INSTAGRAM and FACEBOOK are registered first without a login check. Afterwards, needs-auth
     * types with a linked account are registered, those whose controller exists but isn't linked
     * are removed from the store and the selection, and types with no controller are left alone.
     */
    private void syncAuthorizations() {
        registerIfAbsent(SocialMediaType.INSTAGRAM, getAccount(SocialMediaType.INSTAGRAM));
        registerIfAbsent(SocialMediaType.FACEBOOK, getAccount(SocialMediaType.FACEBOOK));

        for (SocialMediaType type : SocialMediaType.values()) {
            if (!type.isNeedAuth()) {
                continue;
            }

            SocialLoginController controller = getAccount(type);
            if (controller != null && controller.isAccountLinked()) {
                registerIfAbsent(type, controller);
            } else if (controller != null) {
                socialMediaStore.removeMediaInfo(type);
                selectedTypes.remove(type);
            }
        }
    }

    /**
     * Keeps an existing info, so checked state, error reasons and reduced files survive repeated
     * refreshes.
     */
    private void registerIfAbsent(
            SocialMediaType type,
            SocialLoginController controller) {

        if (!socialMediaStore.getMediaInfos().containsKey(type)) {
            registerSocialMedia(type, controller);
        }
    }

    /**
     * Starts enabled unless all items are videos and the controller's isLoading is false.
     * INSTAGRAM with more than one item is registered with no file infos; e.g. three items give
     * FACEBOOK all three and INSTAGRAM none.
     */
    private void registerSocialMedia(
            SocialMediaType type,
            SocialLoginController controller) {
        boolean filesLoaded = !allVideos || controller.isLoading();
        SocialMediaInfo mediaFiles = new SocialMediaInfo();
        mediaFiles.setEnabled(filesLoaded);
        if (type != SocialMediaType.INSTAGRAM || explorerItems.size() == 1) {
            mediaFiles.setMediaFileInfosWithItem(explorerItems);
        }
        socialMediaStore.setMediaInfo(type, mediaFiles);
    }

    /**
     * The clicked item isn't inspected; the check depends only on j().
     */
    private Boolean canSelect(ToolbarMenuItem item) {
        return !j().isEmpty();
    }

    private Boolean canNavigate(ToolbarNavigationItem item) {
        return !j().isEmpty();
    }

    private void logMenuError(Throwable throwable) {
        logger.warn("Error while observing menu item clicked: ", throwable);
    }

    private SocialLoginController getAccount(SocialMediaType type) {
        switch (type) {
            case INSTAGRAM:
                return subscriptions.getInstagram();
            case FLICKR:
                return subscriptions.getFlickr();
            case FACEBOOK:
                return subscriptions.getFacebook();
            case PINTEREST:
                return subscriptions.getPinterest();
            case REDDIT:
                return subscriptions.getReddit();
            default:
                return null;
        }
    }

    /**
     * refreshUi runs first so both conflict partners are in the store before
     * resolveFacebookInstagramConflict; login checks run only while NetworkMonitor reports a
     * connection.
     */
    private void refreshSharingState() {
        refreshUi();
        resolveFacebookInstagramConflict();
        if (connectivity.isConnected()) {
            checkAuthorizations();
        }
    }

    private void refreshUi() {
        syncAuthorizations();
        updateToolbarSelectAction(hasSelection());
        l().showSocialNetworks(socialMediaStore.getMediaInfos());
        // The count passed is the number of registered networks; settings are offered until every
        // SocialMediaType has an info.
        updateSelectAllState(socialMediaStore.getMediaInfoCount());
        for (Map.Entry<SocialMediaType, SocialMediaInfo> items : socialMediaStore.getMediaInfos()
                .entrySet()) {
            // Disabled networks get the no-video subtitle; resolveFacebookInstagramConflict may
            // replace it with its own subtitle afterwards.
            if (!items.getValue().getEnabled()) {
                String socialName = DisplayFormats.capitalize(items.getKey().name());
                l().setSubtitle(items.getKey(),
                        resources.getStringFormatted(
                                R.string.social_media_sharing_no_video_available, socialName));
            }
        }
    }

    private void updateSelectAllState(int itemsCount) {
        boolean allItemsSelected = (itemsCount == SocialMediaType.values().length);
        if (!allItemsSelected) {
            l().showSettings();
        } else {
            l().hideSettings();
        }
    }

    /**
     * Posts only the right-hand items, so SELECT is enabled exactly when selectedTypes is
     * non-empty.
     */
    private void updateToolbarSelectAction(boolean selectable) {
        toolbarController.postAppearance(
                ToolbarAppearance.builder()
                        .rightItems(Collections.singletonList(
                                new ToolbarConfig(
                                        ToolbarConfig.ToolbarMenuType.SELECT, selectable
                                )))
                        .build());
    }

    private void observeNavigationClicks() {
        disposables.bind(
                toolbarController.getNavigationItems()
                        .F(this::canNavigate),
                this::onNavigationClicked,
                this::logMenuError
        );
    }

    private void observeToolbarSelection() {
        disposables.bind(
                toolbarController.getItems()
                        .F(this::canSelect),
                this::onToolbarSelect,
                this::logToolbarError
        );
    }

    private void logToolbarError(Throwable throwable) {
        logger.warn("Error while observing menu item clicked: ", throwable);
    }

    /**
     * Any load failure is replaced by the empty meta from fallbackMetadata; the result replaces
     * the entity's meta in place, so the caller's ExplorerItem sees it without being rebuilt.
     */
    private void loadMetadata(FileEntity entity) {
        logger.debug("Load metadata for {}", entity);

        FileEntityMeta meta = metadataRepository
                .loadMetadata(entity, FileEntityMeta.ThumbnailSize.BIG)
                .b0(MetadataDto::getFileEntityMeta)
                .q0(throwable -> fallbackMetadata(entity, throwable))
                .a1()
                .b();
        entity.getFileEntityMeta().replace(meta);
    }

    private FileEntityMeta fallbackMetadata(FileEntity entity, Throwable error) {
        logger.warn("Error while loading metadata for '{}': {}",
                entity.getAbsolutePath(), error.toString());
        return new FileEntityMeta();
    }

    private ExplorerItem convertCybeRex(ExplorerItem item) {
        return item instanceof CybeRexExplorerItem
                ? convertCybeRexToImage((CybeRexExplorerItem) item)
                : item;
    }


    private ExplorerItem convertCybeRexToImage(CybeRexExplorerItem item) {
        // Proof sheets are always exported at HIGH resolution. The result is a local file item, so
        // it no longer counts as a CybeRexExplorerItem.
        CybeRexShareDialog.Resolution resolution = CybeRexShareDialog.Resolution.HIGH;
        logger.debug("convertCybeRexToImage: {} : {}", resolution, item);
        // toBlocking().value() waits for the export to finish; an export error is thrown here and
        // ends preparation in onPrepareError.
        File file = cybeRexRenderer.exportCybeRexImage(
                item.getFileEntity().getId(),
                resolution.getWidth(),
                resolution.getHeight()
        ).toBlocking().value();
        return FileMetaUtils.createExplorerItem(
                localDeviceState.getLocalFileStorage(), file, false
        );
    }

    private void logSocialDetailsError(Throwable throwable) {
        logger.warn("Error while observing updated social details: ", throwable);
    }

    private void onInfoUpdated(Pair<SocialMediaType, SocialMediaInfo> updated) {
        onSocialMediaInfoUpdated(updated.getFirst(), updated.getSecond());
    }

    /**
     * Errors are recomputed before filterValid reads them. A checked network with no valid file is
     * switched off; an unchecked, enabled network with valid files is switched on; an unchecked
     * one otherwise just has its reasons cleared. Both setChecked calls pass openDetails false.
     */
    private void onSocialMediaInfoUpdated(
            SocialMediaType type,
            SocialMediaInfo info) {
        collectErrorMessages(type);

        boolean isEmpty = filterValid(info.getMediaFileInfos()).isEmpty();
        if (isEmpty && info.getChecked()) {
            l().switchOffSocialNetwork(type);
            setChecked(type, false, false);
        } else if (!isEmpty && !info.getChecked() && info.getEnabled()) {
            l().switchOnSocialNetwork(type);
            setChecked(type, true, false);
        } else if (!info.getChecked()) {
            clearErrors(info);
        }
        refreshErrors();
    }

    /**
     * Error icons are cleared for every registered network, but only the selected ones are
     * re-validated, so unchecked networks end without an icon. The result is true only when no
     * selected network produced a message.
     */
    private boolean refreshErrors() {
        List<String> errorMessages = new ArrayList<>();
        for (Map.Entry<SocialMediaType, SocialMediaInfo> details : socialMediaStore.getMediaInfos()
                .entrySet()) {
            l().clearErrorIcon(details.getKey());
        }

        boolean successValidation = true;
        for (SocialMediaType type : selectedTypes) {
            List<String> messages = collectErrorMessages(type);
            successValidation &= messages.isEmpty();
            errorMessages.addAll(messages);
        }

        if (!errorMessages.isEmpty()) {
            l().showErrorTexts(errorMessages);
        } else {
            l().clearErrorTexts();
        }
        return successValidation;
    }

    /**
     * Keeps files whose error reason is null, in their original order.
     */
    private List<SocialMediaInfo.MediaFileInfo> filterValid(
            List<SocialMediaInfo.MediaFileInfo> infos) {
        List<SocialMediaInfo.MediaFileInfo> validList = new ArrayList<>();
        for (SocialMediaInfo.MediaFileInfo info : infos) {
            if (info.getErrorReason() == null) {
                validList.add(info);
            }
        }
        return validList;
    }

    /**
     * The new item reuses the original type but points at the local path of the cached Uri and at
     * local file storage.
     */
    private ExplorerItem createItemFromUri(ExplorerItem explorerItem, Uri uri) {
        FileEntity fileEntity = new FileEntity(new File(uri.getPath()));
        FileSource localStorage = localDeviceState.getLocalFileStorage();
        return new ExplorerItem(explorerItem.getType(), fileEntity, localStorage);
    }

    private e_2<ExplorerItem> reduceItem(
            long maxSize,
            ExplorerItem explorerItem
    ) {
        return imageReducer.compressAsync(explorerItem, maxSize);
    }

    /**
     * Remote files are first turned into a local item from the CacheManager's cached Uri; local
     * items are returned unchanged.
     */
    private e_2<ExplorerItem> prepareItemForReduce(final SocialMediaInfo.MediaFileInfo fileInfo) {
        final ExplorerItem explorerItem = fileInfo.getItem();
        if (SourceChecks.isRemoteSource(explorerItem.getSource())) {
            return e_2.wrap(fileLoader.getCachedUri(explorerItem.getSource(), explorerItem.getFileEntity()))
                    .b0(uri -> createItemFromUri(explorerItem, uri));
        }
        return e_2.W(explorerItem);
    }

    private e_2<MediaFileUpdate> reduceImage(
            final SocialMediaInfo.MediaFileInfo fileInfo,
            final long maxSize
    ) {
        return e_2.W(fileInfo)
                .I(this::prepareItemForReduce)
                .I(explorerItem -> reduceItem(
                        maxSize,
                        explorerItem)
                )
                .b0(item -> buildReducedPair(fileInfo, item));
    }

    /**
     * The reduced info is built from the new item and the old info, and its error reason is
     * cleared so startSharing and filterValid treat it as postable.
     */
    private static MediaFileUpdate buildReducedPair(
            final SocialMediaInfo.MediaFileInfo fileInfo,
            ExplorerItem item
    ) {
        SocialMediaInfo.MediaFileInfo result =
                new SocialMediaInfo.MediaFileInfo(item, fileInfo);
        result.setErrorReason(null);
        return new MediaFileUpdate(fileInfo, result);
    }

    /**
     * Checks run in a fixed order per file: file type, video duration, size (non-images only,
     * since images are reduced instead), then required fields; the first failure sets the reason
     * and skips the rest, and a file passing all of them has its reason cleared. Nothing is
     * counted or flagged when the type has no info.
     */
    private List<String> collectErrorMessages(SocialMediaType type) {
        List<String> errorMessages = new ArrayList<>();
        SocialMediaInfo mediaInfo = socialMediaStore.getMediaInfo(type);

        final String socialName = DisplayFormats.capitalize(type.name());

        ErrorCounts counts = new ErrorCounts();

        if (mediaInfo == null) {
            logger.warn("Social media info for '{}' is not defined", type);
            return Collections.emptyList();
        }

        for (SocialMediaInfo.MediaFileInfo fileInfo : mediaInfo.getMediaFileInfos()) {
            if (!mediaValidator.isFileTypeSupported(type, fileInfo)) {
                counts.incrementUnsupported();
                fileInfo.setErrorReason(SocialMediaInfo.MediaFileErrorReason.FILE_TYPE);
                continue;
            }
            if (!mediaValidator.isVideoDurationValid(type, fileInfo)) {
                SocialMediaInfo.MediaFileErrorReason reason;
                // A duration below the type's minimum is VIDEO_DURATION_LESS; any other invalid
                // duration counts as too long.
                if (fileInfo.getItem().getFileEntity().getFileEntityMeta().getVideoDuration()
                    < type.getVideoLimits().getVideoMinDurationMs()) {
                        reason = SocialMediaInfo.MediaFileErrorReason.VIDEO_DURATION_LESS;
                        counts.incrementDurationLess();
                } else {
                    reason = SocialMediaInfo.MediaFileErrorReason.VIDEO_DURATION_MORE;
                    counts.incrementDurationMore();
                }
                fileInfo.setErrorReason(reason);
                continue;
            }
            if (!mediaValidator.isFileSizeValid(type, fileInfo)
                    && !fileInfo.getItem().getFileType().isImage()) {
                if (fileInfo.getItem().getFileType().isImage()) {
                    counts.incrementImageTooLarge();
                } else if (fileInfo.getItem().getFileType() == ExplorerItem.FileType.VIDEO) {
                    counts.incrementVideoTooLarge();
                }

                fileInfo.setErrorReason(SocialMediaInfo.MediaFileErrorReason.FILE_SIZE);
                continue;
            }
            SocialMediaFileValidator.FieldErrors fieldErrors =
                    mediaValidator.checkRequiredFields(type, fileInfo);
            // One file can raise several field counters, e.g. no title and no description, yet it
            // gets the single EMPTY_FIELDS reason.
            if (fieldErrors.hasEmptyFields()) {
                fileInfo.setErrorReason(SocialMediaInfo.MediaFileErrorReason.EMPTY_FIELDS);
                if (fieldErrors.isTitleEmpty()) {
                    counts.incrementNoTitle();
                }
                if (fieldErrors.isDescriptionEmpty()) {
                    counts.incrementNoDescription();
                }
                if (fieldErrors.isGalleryEmpty()) {
                    counts.incrementNoGallery();
                }
                continue;
            }
            fileInfo.setErrorReason(null);
        }

        // Messages follow this fixed order: title, description, gallery, image size, video size,
        // unsupported type, too long, too short. E.g. two files missing a title give one message
        // with the item plural for 2 and the capitalized network name.
        if (counts.noTitleCount > 0) {
            String itemsCount = resources.getQuantityStringFormatted(
                    R.plurals.item, counts.noTitleCount, counts.noTitleCount);
            errorMessages.add(resources.getStringFormatted(
                    R.string.social_media_sharing_error_no_title, itemsCount, socialName));
        }
        if (counts.noDescriptionCount > 0) {
            String itemsCount = resources.getQuantityStringFormatted(
                    R.plurals.item, counts.noDescriptionCount, counts.noDescriptionCount);
            errorMessages.add(resources.getStringFormatted(
                    R.string.social_media_sharing_error_no_description, itemsCount, socialName));
        }
        if (counts.noGalleryCount > 0) {
            String itemsCount = resources.getQuantityStringFormatted(
                    R.plurals.item,
                    counts.noGalleryCount, counts.noGalleryCount);
            errorMessages.add(resources.getStringFormatted(
                    R.string.social_media_sharing_error_no_gallery,
                    itemsCount, socialName));
        }

        if (counts.imageTooLargeCount > 0) {
            String maxFileSizeString = DisplayFormats.formatSize(
                    resources.getResources(), type.getImageLimits().getImageMaxFileSize()
            );
            errorMessages.add(resources.getQuantityStringFormatted(
                    R.plurals.social_media_sharing_error_too_large,
                    counts.imageTooLargeCount, counts.imageTooLargeCount,
                    socialName, maxFileSizeString
            ));
        }

        if (counts.videoTooLargeCount > 0) {
            String maxFileSizeString = DisplayFormats.formatSize(
                    resources.getResources(), type.getVideoLimits().getVideoMaxFileSize()
            );
            errorMessages.add(resources.getQuantityStringFormatted(
                    R.plurals.social_media_sharing_error_too_large,
                    counts.videoTooLargeCount, counts.videoTooLargeCount,
                    socialName, maxFileSizeString
            ));
        }

        if (counts.unsupportedCount > 0) {
            String itemsCount = resources.getQuantityStringFormatted(
                    R.plurals.item, counts.unsupportedCount, counts.unsupportedCount);
            errorMessages.add(resources.getStringFormatted(
                    R.string.social_media_sharing_error_unsupported, itemsCount, socialName));
        }

        if (counts.durationMoreCount > 0) {
            long durationMax = type.getVideoLimits().getVideoMaxDurationMs();
            String maxDurationString = DisplayFormats.formatVideoDuration(
                    resources.getResources(), durationMax);
            errorMessages.add(resources.getQuantityStringFormatted(
                    R.plurals.social_media_video_duration_more_error, counts.durationMoreCount,
                    counts.durationMoreCount, socialName, maxDurationString
            ));

        }

        if (counts.durationLessCount > 0) {
            long durationMin = type.getVideoLimits().getVideoMinDurationMs();
            String minDurationString = DisplayFormats.formatVideoDuration(
                    resources.getResources(), durationMin);
            errorMessages.add(resources.getQuantityStringFormatted(
                    R.plurals.social_media_video_duration_less_error,
                    counts.durationLessCount, counts.durationLessCount, socialName,
                    minDurationString
            ));

        }

        // Missing fields make the network an ERROR; size, type or duration problems alone make it
        // a WARNING; with none the type is null and no icon is set here, leaving any clearing to
        // refreshErrors.
        boolean emptyFields = counts.noTitleCount > 0
                || counts.noDescriptionCount > 0
                || counts.noGalleryCount > 0;
        boolean warnings = counts.imageTooLargeCount > 0
                || counts.videoTooLargeCount > 0
                || counts.unsupportedCount > 0
                || counts.durationMoreCount > 0
                || counts.durationLessCount > 0;
        mediaInfo.setErrorType(
                emptyFields ? SocialMediaInfo.ErrorType.ERROR :
                        (warnings ? SocialMediaInfo.ErrorType.WARNING : null)
        );
        if (mediaInfo.getErrorType() != null) {
            l().setErrorIcon(type, mediaInfo.getErrorType());
        }
        return errorMessages;
    }

    private void resolveFacebookInstagramConflict() {
        resolveConflict(SocialMediaType.FACEBOOK, SocialMediaType.INSTAGRAM);
    }

    // While one of the two is checked, the other one is disabled with a message naming it.
    private void resolveConflict(SocialMediaType first, SocialMediaType second) {
        // Nothing happens unless both networks have infos. If both are checked the map stays empty
        // and neither changes.
        SocialMediaInfo firstMedia = socialMediaStore.getMediaInfo(first);
        SocialMediaInfo secondMedia = socialMediaStore.getMediaInfo(second);

        boolean enable = false;
        Map<SocialMediaType, SocialMediaInfo> mediaInfo = new HashMap<>();

        if (firstMedia != null && secondMedia != null) {
            if (!firstMedia.getChecked() && !secondMedia.getChecked()) {
                mediaInfo.put(first, firstMedia);
                mediaInfo.put(second, secondMedia);
                // Only when neither is checked may both be enabled, and even then a network is
                // disabled if isTargetEnabled fails for its controller.
                enable = true;
            } else if (firstMedia.getChecked() && !secondMedia.getChecked()) {
                mediaInfo.put(second, secondMedia);
            } else if (!firstMedia.getChecked() && secondMedia.getChecked()) {
                mediaInfo.put(first, firstMedia);
            }
        }

        for (Map.Entry<SocialMediaType, SocialMediaInfo> socialMediaInfo : mediaInfo.entrySet()) {
            SocialMediaType type = socialMediaInfo.getKey();
            if (!enable || !isTargetEnabled(getAccount(type))) {
                socialMediaInfo.getValue().setEnabled(false);
                // Names first when first is checked and second otherwise; e.g. FACEBOOK checked
                // and INSTAGRAM not puts only INSTAGRAM in the map, disabled with a message naming
                // Facebook.
                SocialMediaType name = firstMedia != null && firstMedia.getChecked()
                        ? first : second;
                String label = DisplayFormats.capitalize(name.name());
                String warning = resources.getStringFormatted(
                        R.string.social_media_sharing_unavailable, label);
                l().setDisabledState(type);
                l().setSubtitle(type, warning);
            } else {
                socialMediaInfo.getValue().setEnabled(true);
                l().setEnabledState(type);
                l().showSubtitle(type);
            }
        }
    }

    /**
     * Pairs the info being replaced with its reduced replacement; original is the key
     * replaceMediaFileInfo looks up in the stored list.
     */
    private static class MediaFileUpdate {
        private final SocialMediaInfo.MediaFileInfo original;
        private final SocialMediaInfo.MediaFileInfo updated;

        MediaFileUpdate(
                SocialMediaInfo.MediaFileInfo original,
                SocialMediaInfo.MediaFileInfo updated) {
            this.original = original;
            this.updated = updated;
        }
    }

    /**
     * Per-network tallies for one collectErrorMessages call; each counter feeds one plural message
     * and the ERROR or WARNING choice.
     */
    private static class ErrorCounts {
        private int noTitleCount = 0;
        private int noDescriptionCount = 0;
        private int noGalleryCount = 0;
        private int imageTooLargeCount = 0;
        private int videoTooLargeCount = 0;
        private int unsupportedCount = 0;
        private int durationMoreCount = 0;
        private int durationLessCount = 0;

        void incrementNoDescription() {
            noDescriptionCount++;
        }

        void incrementUnsupported() {
            unsupportedCount++;
        }

        void incrementNoGallery() {
            noGalleryCount++;
        }

        void incrementImageTooLarge() {
            imageTooLargeCount++;
        }

        void incrementNoTitle() {
            noTitleCount++;
        }

        void incrementDurationLess() {
            durationLessCount++;
        }

        void incrementDurationMore() {
            durationMoreCount++;
        }

        void incrementVideoTooLarge() {
            videoTooLargeCount++;
        }
    }
}
