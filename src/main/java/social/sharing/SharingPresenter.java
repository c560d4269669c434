/*
 * Runs one sharing session across several social networks. Each network in mediaInfos gets a
 * PROGRESS status and a login controller. The media files are then prepared: non-local files are
 * cached, and when Instagram is in the batch they are turned into shareable URIs. Instagram and
 * Facebook are shared through the view's showShareDialog, while Flickr, Reddit and Pinterest are
 * shared through upload subscriptions. The success and error callbacks write into the shared
 * statuses map, and notifySharingResult picks the title and buttons once no network is in
 * PROGRESS. The injected fields are read during preparation and result reporting, so setUpView has
 * to have run first.
 */
package social.sharing;

import android.net.Uri;
import android.os.Build;

import app.device.RequestManager;

import app.platform.StorageLocator;

import app.presenter.BasePresenter;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.data.local.model.FileEntity;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaInfo;
import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaType;
import com.selnobex.eagle_eye.app.social.module.common.SharingRequest;
import com.selnobex.eagle_eye.app.social.module.flickr.entity.FlickrSharingRequest;
import com.selnobex.eagle_eye.app.social.module.flickr.entity.FlickrUploadException;
import com.selnobex.eagle_eye.app.social.module.pinterest.entity.PinterestSharingRequest;
import com.selnobex.eagle_eye.app.social.module.reddit.entity.RedditSharingRequest;
import com.selnobex.odonata.app.R;

import app.image.helper.FileTypes;

import app.social.SocialLoginManager;

import app.di2.Injector;

import app.injection.InjectorKey;
import app.injection.SharingComponent;

import app.manager.CacheManager;

import app.util.CallUtils;
import app.util.CollectionUtils;
import app.util.DisplayFormats;
import app.util.FileUtils;
import app.util.SourceChecks;

import bo.a_2;

import flickr.FlickrSharingService;

import instagram.InstagramShareService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import reddit.RedditSharingService;

import pinterest.PinterestLoginManager;

import rx.functions.Action1;
import social.login.LoginResult;
import social.login.SocialLoginController;

import xn.e_2;

public class SharingPresenter extends BasePresenter<SharingDialogView> {

    @Inject
    StorageLocator storage;

    @Inject
    CacheManager fileManager;

    @Inject
    SystemResources androidSystem;

    /**
     * Invoked through its call method from handleSharingComplete, guarded by CallUtils.ifPresent.
     */
    private final a_2 completionAction;

    private final SocialLoginManager sharingServices;

    private final RequestManager subscriptions;

    /**
     * The keys decide which networks take part. The values supply each network's files and its
     * item count, which notifySharingResult uses.
     */
    private final Map<SocialMediaType, SocialMediaInfo> mediaInfos;

    /**
     * Has one entry per mediaInfos key. The same map object is handed to the view on every update.
     */
    private final Map<SocialMediaType, SharingStatus> statuses;

    /**
     * Holds the controller chosen by createService for each network. A type that createService
     * does not list maps to null.
     */
    private final Map<SocialMediaType, SocialLoginController> sharingTasks;

    /**
     * Every network starts at PROGRESS, so notifySharingResult reports nothing until each one has
     * finished.
     */
    SharingPresenter(Map<SocialMediaType, SocialMediaInfo> mediaInfos, a_2 completionAction) {
        this.mediaInfos = mediaInfos;
        this.sharingServices = SocialLoginManager.getInstance();
        this.statuses = new HashMap<>();
        this.sharingTasks = new HashMap<>();
        this.subscriptions = new RequestManager();
        this.completionAction = completionAction;
        for (SocialMediaType type : mediaInfos.keySet()) {
            statuses.put(type, SharingStatus.PROGRESS);
            sharingTasks.put(type, createService(type));
        }
    }

    /**
     * Sets storage, fileManager and androidSystem. Those fields stay null until this runs.
     */
    @Override
    protected void setUpView() {
        Injector.component(InjectorKey.SharingKey.INSTANCE).inject(this);
    }

    /**
     * After super.o(), shows the initial statuses and starts the first pass with retry true.
     * Failures in this pass therefore offer retry buttons.
     */
    @Override
    protected void o() {
        super.o();
        getView().showSocialNetworks(statuses);
        cacheFilesAndShare(sharingTasks, true);
    }

    /**
     * After super.g, tells the Instagram controller onShareFinished, but only when it is an
     * InstagramShareService.
     */
    @Override
    public void g(SharingDialogView view) {
        super.g(view);
        SocialLoginController task = sharingTasks.get(SocialMediaType.INSTAGRAM);
        if (task instanceof InstagramShareService) {
            ((InstagramShareService) task).onShareFinished();
        }
    }

    /**
     * Only tracks the event and closes the dialog. Subscriptions and cache operations are left
     * untouched here.
     */
    void handleCancelClicked() {
        logger.debug("handleCancelClicked");
        analyticsTracker.track(AnalyticsEvent.SOCIAL_MEDIA_FAILED_POSTING_CANCEL);
        getView().dismissDialog();
    }

    void handleSharingComplete() {
        logger.debug("handleSharingComplete");
        CallUtils.ifPresent(completionAction, a_2::call);
    }

    /**
     * Sends a login stream's result into the same success and error callbacks that the direct
     * uploads use, so its outcome updates statuses the same way.
     */
    void shareSocialMedia(SocialMediaType type, e_2<LoginResult> login, boolean retry) {
        subscriptions.subscribeWithErrorOnMain(login,
            new SharingSuccessCallback(type, retry),
            new SharingErrorCallback(type, retry));
    }

    void handleStopContinue() {
        analyticsTracker.track(AnalyticsEvent.SOCIAL_MEDIA_STOP_POSTING_CONTINUE);
    }

    void handleStopClicked() {
        logger.debug("handleStopClicked");
        getView().showStopConfirmationDialog();
    }

    /**
     * Cancels cache operations before clearing subscriptions, then records the event and closes
     * the dialog.
     */
    void handleStopConfirmed() {
        logger.debug("handleStopConfirmed");
        deleteCachedFiles();
        subscriptions.clearAll();
        analyticsTracker.track(AnalyticsEvent.SOCIAL_MEDIA_STOP_POSTING_STOP);
        getView().dismissDialog();
    }

    /**
     * Resets only the FAILED networks and reshares them with retry false. Example: with {FLICKR:
     * FAILED, REDDIT: SUCCESS, PINTEREST: FAILED}, FLICKR and PINTEREST go back to PROGRESS and
     * into retryTasks, and REDDIT keeps SUCCESS. Because retry is false, a second failure shows
     * the failed count instead of retry buttons.
     */
    void handleTryAgain() {
        logger.debug("handleTryAgain");
        final List<SocialMediaType> failed = new ArrayList<>();
        final Map<SocialMediaType, SocialLoginController> retryTasks = new HashMap<>();
        for (Map.Entry<SocialMediaType, SharingStatus> entry : statuses.entrySet()) {
            if (entry.getValue() == SharingStatus.FAILED) {
                failed.add(entry.getKey());
            }
        }
        for (SocialMediaType type : failed) {
            statuses.put(type, SharingStatus.PROGRESS);
            retryTasks.put(type, sharingTasks.get(type));
        }
        getView().showSocialNetworks(statuses);
        getView().showProgressButtons();
        cacheFilesAndShare(retryTasks, false);
        analyticsTracker.track(AnalyticsEvent.SOCIAL_MEDIA_FAILED_POSTING_TRY_AGAIN);
    }

    /**
     * mediaInfos.values() is the input here, whichever types sharingTasks holds. sharingTasks only
     * decides the Instagram conversion and which networks shareAll uses. An error during
     * preparation marks every network in mediaInfos as FAILED.
     */
    private void cacheFilesAndShare(Map<SocialMediaType, SocialLoginController> sharingTasks, boolean retry) {
        subscriptions.subscribeWithError(
            e_2.P(mediaInfos.values())
                .I(socialMediaInfo -> this.prepareMediaFiles(sharingTasks, socialMediaInfo))
                .c1(),
            files -> onFilesPrepared(sharingTasks, retry, files),
            error -> onCachingError(retry, error));
    }

    private e_2<List<SocialMediaInfo.MediaFileInfo>> prepareMediaFiles(Map<SocialMediaType, SocialLoginController> sharingTasks,
                                                                      SocialMediaInfo socialMediaInfo) {
        return e_2.P(socialMediaInfo.getMediaFileInfos())
            .I(mediaFileInfo -> prepareMediaFile(sharingTasks, mediaFileInfo))
            .c1();
    }

    /**
     * SourceChecks.isLocalSource picks the path: local files may only need converting, while other
     * sources are fetched into the cache first.
     */
    private e_2<SocialMediaInfo.MediaFileInfo> prepareMediaFile(Map<SocialMediaType, SocialLoginController> sharingTasks,
                                                               SocialMediaInfo.MediaFileInfo mediaFileInfo) {
        if (SourceChecks.isLocalSource(mediaFileInfo.getItem().getSource())) {
            return prepareLocalFile(sharingTasks, mediaFileInfo);
        } else {
            return cacheMediaFile(sharingTasks, mediaFileInfo);
        }
    }

    /**
     * The fileManager gives a cached URI, and updateFileEntity then puts it on the item in place
     * of its original file entity.
     */
    private e_2<SocialMediaInfo.MediaFileInfo> cacheMediaFile(Map<SocialMediaType, SocialLoginController> sharingTasks,
                                                             SocialMediaInfo.MediaFileInfo mediaFileInfo) {
        final ExplorerItem item = mediaFileInfo.getItem();
        return e_2.wrap(fileManager.getCachedUri(item.getSource(), item.getFileEntity()))
            .b0(uri -> updateFileEntity(sharingTasks, mediaFileInfo, uri));
    }

    private e_2<SocialMediaInfo.MediaFileInfo> prepareLocalFile(Map<SocialMediaType, SocialLoginController> sharingTasks,
                                                               SocialMediaInfo.MediaFileInfo mediaFileInfo) {
        final ExplorerItem item = mediaFileInfo.getItem();

        // Counts as cached when the path begins with the cache directory's absolute path.
        boolean isFromCache = item.getFileEntity().getFullPath().getPath().startsWith(
            fileManager.getCacheDir().getAbsolutePath());

        // Converts only when Instagram is in this batch and the file is inside the cache
        // directory. Any other local file keeps its entity unchanged.
        if (sharingTasks.containsKey(SocialMediaType.INSTAGRAM) && isFromCache) {
            final Uri sharableUri = toSharableUri(item.getFileEntity().getFullPath());
            final FileEntity fileEntity = new FileEntity(sharableUri, false);
            mediaFileInfo.getItem().setFileEntity(fileEntity);
        }

        return e_2.W(mediaFileInfo);
    }

    /**
     * infoList is not used. shareAll reads the paths back from mediaInfos, where the preparation
     * steps stored new file entities through setFileEntity.
     */
    private void onFilesPrepared(Map<SocialMediaType, SocialLoginController> sharingTasks, boolean retry, List<List<SocialMediaInfo.MediaFileInfo>> infoList) {
        shareAll(sharingTasks, retry);
    }

    /**
     * Marks every network in mediaInfos as FAILED, including networks outside the current batch.
     * Each call also re-runs notifySharingResult.
     */
    private void onCachingError(boolean retry, Throwable error) {
        logger.warn("Error while caching sharing file: ", error);
        for (SocialMediaType type : mediaInfos.keySet()) {
            updateStatus(type, SharingStatus.FAILED, retry);
        }
    }

    /**
     * Produces a shareable URI only when Instagram is in the batch. Otherwise the cached URI is
     * used as it is.
     */
    private SocialMediaInfo.MediaFileInfo updateFileEntity(Map<SocialMediaType, SocialLoginController> sharingTasks, SocialMediaInfo.MediaFileInfo mediaFileInfo, Uri uri) {
        boolean shouldToShare = sharingTasks.containsKey(SocialMediaType.INSTAGRAM);
        Uri fileUri = shouldToShare ? toSharableUri(uri) : uri;
        FileEntity fileEntity = new FileEntity(fileUri, false);
        mediaFileInfo.getItem().setFileEntity(fileEntity);
        return mediaFileInfo;
    }

    private static Uri getFullPath(SocialMediaInfo.MediaFileInfo mediaFileInfo) {
        return mediaFileInfo.getItem().getFileEntity().getFullPath();
    }

    /**
     * Above Q (API 29) the storage locator maps the path to a URI. At Q or below, the file is
     * copied into the external cache instead.
     */
    private Uri toSharableUri(Uri shareUri) {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.Q ?
            storage.getUriForPath(shareUri) : copyToCache(shareUri);
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. For example, a 2500-byte file is written
     * as 1024, 1024 and 452 bytes. The output stream closes before the input stream.
     */
    private void copyFile(File src, File dst) throws IOException {
        try (InputStream in = new FileInputStream(src)) {
            try (OutputStream out = new FileOutputStream(dst)) {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
        }
    }

    private Uri copyToCache(Uri uri) {
        File sourceFile = new File(uri.getPath());
        // The destination keeps the source's name inside a folder derived from the source path,
        // so same-named files from different folders stay apart.
        File destinationDir = new File(storage.getExternalCacheDirectory(),
            Integer.toHexString(sourceFile.getAbsolutePath().hashCode()));
        // The result of mkdirs is not checked. If the directory is missing, the copy below fails
        // with an IOException.
        destinationDir.mkdirs();
        // An earlier copy with the same name in the same folder is overwritten, because
        // FileOutputStream truncates the existing file.
        File destinationFile = new File(destinationDir, sourceFile.getName());
        try {
            copyFile(sourceFile, destinationFile);
            return Uri.fromFile(destinationFile);
        } catch (IOException e) {
            logger.warn("Cannot copy file '" + sourceFile.getAbsolutePath() + "' :", e);
            // On a failed copy, sharing goes on with the original URI.
            return uri;
        }
    }

    /**
     * Iterates only the networks in this batch. mediaInfos.get finds each key because sharingTasks
     * keys come from mediaInfos.
     */
    private void shareAll(Map<SocialMediaType, SocialLoginController> sharingTasks, boolean retry) {
        for (Map.Entry<SocialMediaType, SocialLoginController> entry : sharingTasks.entrySet()) {
            final SocialMediaInfo mediaFile = mediaInfos.get(entry.getKey());
            shareTo(entry.getKey(), entry.getValue(), mediaFile.getMediaFileInfos(), retry);
        }
    }

    /**
     * Instagram and Facebook are handed to the view with requests built from file paths. The other
     * three networks are uploaded here through their controllers, cast to the concrete service
     * classes.
     */
    private void shareTo(SocialMediaType type, SocialLoginController handle,
                         List<SocialMediaInfo.MediaFileInfo> mediaFiles, boolean retry) {
        switch (type) {
            case INSTAGRAM:
            case FACEBOOK:
                final List<Uri> filePathUris = CollectionUtils.mapAll(mediaFiles, SharingPresenter::getFullPath);
                getView().showShareDialog(type, handle, toSharingRequests(filePathUris), retry);
                break;
            case FLICKR:
                shareToFlickr((FlickrSharingService) handle, mediaFiles, retry);
                break;
            case REDDIT:
                shareToReddit((RedditSharingService) handle, mediaFiles, retry);
                break;
            case PINTEREST:
                shareToPinterest((PinterestLoginManager) handle, mediaFiles, retry);
                break;
        }
    }

    /**
     * An empty list fails the network at once: the error callback runs updateStatus synchronously.
     * A gallery is attached only when the file info has one.
     */
    private void shareToFlickr(FlickrSharingService handle, List<SocialMediaInfo.MediaFileInfo> mediaFiles, boolean retry) {
        final List<FlickrSharingRequest> requests = new ArrayList<>();
        if (mediaFiles.isEmpty()) {
            new SharingErrorCallback(SocialMediaType.FLICKR, retry)
                .call(new IllegalArgumentException("File list is empty"));
            return;
        }
        for (SocialMediaInfo.MediaFileInfo mediaFile : mediaFiles) {
            SharingRequest request = toSharingRequest(mediaFile.getItem());
            FlickrSharingRequest flickrRequest = new FlickrSharingRequest(request);

            if (mediaFile.getGallery() != null) {
                flickrRequest.setGallery(new FlickrSharingRequest.Gallery(mediaFile.getGallery().getId(),
                    mediaFile.getGallery().getName(), mediaFile.getGallery().isLocal()));
            }

            requests.add(flickrRequest);
        }
        logger.debug("Start sharing through Flickr");
        subscriptions.subscribeWithErrorOnMain(handle.uploadFiles(requests),
            new SharingSuccessCallback(SocialMediaType.FLICKR, retry),
            new SharingErrorCallback(SocialMediaType.FLICKR, retry));
    }

    /**
     * The gallery becomes a Pinterest board. The description is set on every request, even when
     * getDescription returns null.
     */
    private void shareToPinterest(PinterestLoginManager handle, List<SocialMediaInfo.MediaFileInfo> mediaFiles, boolean retry) {
        final List<PinterestSharingRequest> requests = new ArrayList<>();
        if (mediaFiles.isEmpty()) {
            new SharingErrorCallback(SocialMediaType.PINTEREST, retry).call(new IllegalArgumentException("File list is empty"));
            return;
        }
        for (SocialMediaInfo.MediaFileInfo mediaFile : mediaFiles) {
            SharingRequest request = toSharingRequest(mediaFile.getItem());
            PinterestSharingRequest flickrRequest = new PinterestSharingRequest(request);

            if (mediaFile.getGallery() != null) {
                PinterestSharingRequest.Board board = new PinterestSharingRequest.Board();
                board.setBoardId(mediaFile.getGallery().getId());
                board.setBoardName(mediaFile.getGallery().getName());
                board.setLocalBoard(mediaFile.getGallery().isLocal());
                flickrRequest.setBoard(board);
            }

            flickrRequest.setDescription(mediaFile.getDescription());

            requests.add(flickrRequest);
        }
        logger.debug("Start sharing through Pinterest");
        subscriptions.subscribeWithErrorOnMain(handle.shareRequests(requests),
            new SharingSuccessCallback(SocialMediaType.PINTEREST, retry),
            new SharingErrorCallback(SocialMediaType.PINTEREST, retry));
    }

    /**
     * Only the path and media type are carried over. The subreddit comes from getGalleryId and the
     * title from getTitle.
     */
    private void shareToReddit(RedditSharingService handle, List<SocialMediaInfo.MediaFileInfo> mediaFiles, boolean retry) {
        final List<RedditSharingRequest> requests = new ArrayList<>();
        if (mediaFiles.isEmpty()) {
            new SharingErrorCallback(SocialMediaType.REDDIT, retry).call(new IllegalArgumentException("File list is empty"));
            return;
        }
        for (SocialMediaInfo.MediaFileInfo mediaFileInfo : mediaFiles) {
            SharingRequest request = toSharingRequest(mediaFileInfo.getItem());
            RedditSharingRequest redditRequest = new RedditSharingRequest(request.getFilePath(), request.getType());
            redditRequest.setSubreddit(mediaFileInfo.getGalleryId());
            redditRequest.setTitle(mediaFileInfo.getTitle());
            requests.add(redditRequest);
        }
        logger.debug("Start sharing through Reddit");
        subscriptions.subscribeWithErrorOnMain(handle.shareRequests(requests),
            new SharingSuccessCallback(SocialMediaType.REDDIT, retry),
            new SharingErrorCallback(SocialMediaType.REDDIT, retry));
    }

    private SharingRequest toSharingRequest(ExplorerItem explorerItem) {
        return toSharingRequest(explorerItem.getFileEntity().getFullPath(), explorerItem.getFileType());
    }

    private List<SharingRequest> toSharingRequests(List<Uri> paths) {
        final List<SharingRequest> requests = new ArrayList<>();
        for (Uri filePath : paths) {
            // The extension is lowercased before the file-type lookup, so "clip.MP4" is looked up
            // as "mp4".
            ExplorerItem.FileType fileType = FileTypes.getFileTypeFromExtension(FileUtils.getExtension(filePath.getPath()).toLowerCase());
            requests.add(toSharingRequest(filePath, fileType));
        }
        return requests;
    }

    /**
     * Always builds a FlickrSharingRequest, whichever network will receive it, and returns it as a
     * plain SharingRequest.
     */
    private SharingRequest toSharingRequest(Uri fullPath, ExplorerItem.FileType fileType) {
        return new FlickrSharingRequest(fullPath, toMediaType(fileType));
    }

    /**
     * Returns null for any file type other than IMAGE or VIDEO.
     */
    private SharingRequest.MediaType toMediaType(ExplorerItem.FileType fileType) {
        SharingRequest.MediaType type = null;
        switch (fileType) {
            case IMAGE:
                type = SharingRequest.MediaType.IMAGE;
                break;
            case VIDEO:
                type = SharingRequest.MediaType.VIDEO;
                break;
        }
        return type;
    }

    /**
     * Asks fileManager to cancel the operation for each file's current path across all networks.
     * No file is removed directly here.
     */
    private void deleteCachedFiles() {
        for (SocialMediaInfo mediaInfo : mediaInfos.values()) {
            for (SocialMediaInfo.MediaFileInfo fileInfo : mediaInfo.getMediaFileInfos()) {
                final ExplorerItem item = fileInfo.getItem();
                fileManager.cancelOperation(item.getFileEntity().getFullPath());
            }
        }
    }

    /**
     * Returns null for any type not listed in the switch.
     */
    private SocialLoginController createService(SocialMediaType type) {
        SocialLoginController handle = null;
        switch (type) {
            case FLICKR:
                handle = sharingServices.getFlickrLogin();
                break;
            case FACEBOOK:
                handle = sharingServices.getFacebookLogin();
                break;
            case INSTAGRAM:
                handle = sharingServices.getInstagramLogin();
                break;
            case REDDIT:
                handle = sharingServices.getRedditLogin();
                break;
            case PINTEREST:
                handle = sharingServices.getPinterestLogin();
                break;
        }
        return handle;
    }

    /**
     * Stores the status, redraws, and re-evaluates the summary. When Instagram is the only
     * network, its result closes the dialog and runs the completion action right away.
     */
    private void updateStatus(SocialMediaType type, SharingStatus status, boolean retry) {
        statuses.put(type, status);
        getView().showSocialNetworks(statuses);
        notifySharingResult(retry);
        if (type == SocialMediaType.INSTAGRAM && mediaInfos.size() == 1) {
            getView().dismissDialog();
            handleSharingComplete();
        }
    }

    /**
     * Stops at the first PROGRESS entry and reports nothing. Example: {FLICKR: FAILED with 3
     * items, REDDIT: SUCCESS} gives failed 1 and selected 3. The error title gets 1, and the view
     * then shows either retry buttons or showFailedCount(3), depending on retry.
     */
    private void notifySharingResult(boolean retry) {
        boolean inProgress = false;
        int selected = 0;
        int failed = 0;
        for (Map.Entry<SocialMediaType, SharingStatus> entry : statuses.entrySet()) {
            SharingStatus status = entry.getValue();
            if (status == SharingStatus.PROGRESS) {
                inProgress = true;
                break;
            } else if (status == SharingStatus.FAILED) {
                failed++;
                selected += mediaInfos.get(entry.getKey()).getItemCount();
            }
        }
        if (!inProgress) {
            if (failed > 0) {
                getView().showErrorTitle(androidSystem.getStringFormatted(R.string.social_media_sharing_failed, failed));
                if (retry) {
                    getView().showRetryButtons();
                } else {
                    getView().showFailedCount(selected);
                }
            } else {
                getView().showSuccessTitle(androidSystem.getString(R.string.social_media_sharing_success));
                getView().showSuccessButtons();
            }
        }
    }

    /**
     * Marks its network SUCCESS. The boxed retry flag is unboxed when passed to updateStatus.
     */
    private class SharingSuccessCallback implements Action1<LoginResult> {

        private final SocialMediaType type;

        private final Boolean retry;

        SharingSuccessCallback(SocialMediaType type, Boolean retry) {
            this.type = type;
            this.retry = retry;
        }

        @Override
        public void call(LoginResult result) {
            logger.debug("Sharing to {} succeed", type);
            updateStatus(type, SharingStatus.SUCCESS, retry);
        }
    }

    private class SharingErrorCallback implements Action1<Throwable> {

        private final SocialMediaType type;

        private final Boolean retry;

        SharingErrorCallback(SocialMediaType type, Boolean retry) {
            this.type = type;
            this.retry = retry;
        }

        /**
         * The status is updated before the upload-limit check, so the FAILED state and title are
         * in place before that dialog is shown.
         */
        @Override
        public void call(Throwable exception) {
            logger.warn("Error while sharing to " + type, exception);
            updateStatus(type, SharingStatus.FAILED, retry);
            handleFlickrError(exception);
        }

        /**
         * Acts only on a FlickrUploadException whose code is 6. The dialog gets the type's name
         * passed through DisplayFormats.capitalize.
         */
        private void handleFlickrError(Throwable exception) {
            if (exception instanceof FlickrUploadException) {
                int code = ((FlickrUploadException) exception).getCode();
                if (code == 6) {
                    String name = DisplayFormats.capitalize(type.name());
                    getView().showUploadLimitDialog(name);
                }
            }
        }
    }

}
