/*
 * Drives the info screen for one explorer item. It sets the toolbar title and background, shows
 * the item's basic metadata, loads a thumbnail or preview, and shows extra metadata as a sorted
 * key/value map. Four package-private collaborator fields are written from outside and stay null
 * until setUpView has injected them. For a local source, extra metadata is read from the file on
 * disk by type. For a remote source, it is fetched from the device model, cached in the metadata
 * field, and then drives the preview load. A connection-state subscription can close the screen
 * while all of this runs.
 */
package com.selnobex.eagle_eye.app.presentation.info.page.file;

import android.text.TextUtils;

import app.di2.Injector;
import app.glide.ExplorerItemMapper;
import app.glide.GlideRawImage;
import app.glide.GlideThumbnail;
import app.injection.InfoComponent;
import app.injection.InjectorKey;
import app.fenbelor.RawOrientationInteractor;
import app.presenter.BasePresenter;
import app.toolbar.state.ToolbarStateHolder;
import app.util.DisplayFormats;
import app.util.SourceChecks;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.data.local.model.FileEntity;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.ScreenName;
import com.selnobex.eagle_eye.app.domain.model.converter.ExifConverter;
import com.selnobex.eagle_eye.app.domain.model.converter.MediaMetadataConverter;
import com.selnobex.eagle_eye.app.domain.model.dto.HbConnectionStateDto;
import com.selnobex.eagle_eye.app.domain.model.dto.MetadataDto;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileEntityMeta;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.ToolbarAppearance;
import com.selnobex.odonata.app.R;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FileInfoPresenter extends BasePresenter<FileInfoView> {

    /**
     * This field and the three below are package-private so FileInfoPresenterInjector's static
     * methods can write them; each is null until injection, so setUpView must run before any
     * method that reads them.
     */
    ToolbarStateHolder toolbar;

    SystemResources systemHelper;

    HummingBirdDeviceStateModel deviceStateModel;

    RawOrientationInteractor imageLoader;

    /**
     * Exact field names of MetadataDto that toMetadataMap leaves out of the result map.
     */
    private static final List<String> excludedFields = Arrays.asList("fileEntityMeta");

    private final ExplorerItem item;
    /**
     * Remote metadata stored by onMetadataLoaded. While it is null, loadThumbnail fetches it and
     * loadExtraMetadata shows nothing for a remote item.
     */
    private MetadataDto metadata;

    FileInfoPresenter(ExplorerItem item) {
        this.item = item;
    }

    @Override
    protected void setUpView() {
        Injector.get(InjectorKey.InfoKey.INSTANCE).inject(this);
    }

    @Override
    protected ScreenName getAnalyticsScreen() {
        return ScreenName.INFO_SCREEN_FILE;
    }

    /**
     * Reads every declared field of MetadataDto by reflection and maps its name to its text form;
     * the TreeMap keeps keys in natural string order. Null metadata gives an empty map. A field is
     * skipped when its value is null, its text is empty, its name is excluded, or reading it
     * throws IllegalAccessException. Example: a field exifIso holding 200 becomes the entry
     * exifIso -> 200, later shown under the normalized key.
     */
    private Map<String, String> toMetadataMap(MetadataDto metadata) {

        Map<String, String> data = new TreeMap<>();

        if (metadata == null)
            return data;

        for (Field field : MetadataDto.class.getDeclaredFields()) {
            try {
                // Lets get read fields that are not public; without it, such fields would throw
                // and be skipped.
                field.setAccessible(true);
                Object value = field.get(metadata);
                if (value != null && !TextUtils.isEmpty(String.valueOf(value))) {
                    // do not put fields like "fileEntityMeta"
                    if (!excludedFields.contains(field.getName())) {
                        data.put(field.getName(), String.valueOf(value));
                    }
                }
            } catch (IllegalAccessException ignore) {
                // do nothing
            }
        }
        return data;
    }

    @Override
    public void g(FileInfoView view) {
        super.g(view);
        // Reads toolbar and systemHelper, so injection must already have happened; posts a freshly
        // built appearance every time this runs.
        toolbar.postAppearance(buildToolbarAppearance(item));
    }

    /**
     * The title depends only on whether the item is a folder. The gradient background needs both
     * the translucent-status flag and a preview; for example, a translucent flag with no preview
     * still gives R.color.primary.
     */
    private ToolbarAppearance buildToolbarAppearance(ExplorerItem item) {
        boolean isTranslucent = systemHelper.getBoolean(R.bool.info_translucent_status);
        return ToolbarAppearance.builder()
                .title(item.getFileType() == ExplorerItem.FileType.FOLDER
                        ? systemHelper.getString(R.string.info_title_folder)
                        : systemHelper.getString(R.string.info_title_file))
                .backgroundId(isTranslucent && item.hasPreview() ? R.drawable.bg_gradient_up : R.color.primary)
                .build();
    }

    /**
     * Closes the screen when the item has no source, or when its source is remote
     * and the connection is not initiated.
     */
    private void onConnectionStateChanged(HbConnectionStateDto connectionState) {

        boolean isInitiated = connectionState.getState() == HbConnectionStateDto.State.INITIATED;

        // A local item stays open whatever the connection state, a remote one stays only while
        // INITIATED, and a null source closes the screen even when INITIATED.
        if (item.getSource() != null &&
                (isInitiated || !SourceChecks.isRemoteSource(item.getSource()))) {
            return;
        }

        l().closeScreen();
    }

    private void onThumbnailProgress(GlideRawImage glideRawImage, Integer progress) {
        l().showThumbnailProgress(glideRawImage, progress);
    }

    private void onThumbnailError(GlideRawImage glideRawImage, Throwable error) {
        l().onThumbnailFailed(glideRawImage);
    }

    private void onMetadataLoaded(MetadataDto metadata) {
        // Stored before loadPreview so that later loadThumbnail and loadExtraMetadata calls take
        // the cached path instead of fetching again.
        this.metadata = metadata;
        loadPreview();
        showMetadata(item.getFileType(), toMetadataMap(metadata));
    }

    private void onMetadataError(Throwable error) {
        logger.warn("Error occurred while loading thumbnail: ", error);
        // Passes null as the preview model, so view implementations must accept null here.
        l().onPreviewLoaded(null);
        // Shows whatever non-empty fields a fresh MetadataDto holds by default; nothing is cached,
        // so a later loadThumbnail fetches again.
        MetadataDto metadata = new MetadataDto();
        showMetadata(item.getFileType(), toMetadataMap(metadata));
    }

    private void onPreviewProgress(GlideThumbnail glideThumbnail, Integer progress) {
        l().showPreviewProgress(glideThumbnail, progress);
    }

    private void onPreviewError(GlideThumbnail glideThumbnail, Throwable error) {
        // On a RAW preview error the same thumbnail model is still handed to the view, as the
        // non-RAW path does directly.
        l().onPreviewLoaded(glideThumbnail);
    }

    private void onDeviceNotFound(Throwable ignore) {
        // Connection-state stream errors end here; this handler only logs and does not close the
        // screen.
        logger.warn("Device not found");
    }

    void onLessInfoClicked() {
        analyticsTracker.trackEvent(AnalyticsEvent.FILE_INFO_LESS);
        l().showLessInfo();
    }

    void onMoreInfoClicked() {
        analyticsTracker.trackEvent(AnalyticsEvent.FILE_INFO_MORE);
        l().showMoreInfo();
    }

    // Model
    private void loadExifMetadata(FileEntity file) {
        ExifConverter metadataConverter = new ExifConverter();
        // The converter result is cast to a raw Map and used as is, so EXIF keys bypass
        // toMetadataMap filtering and only get key normalization. A null result shows nothing.
        Map<String, String> metadata = (Map) metadataConverter.fromBusiness(new File(file.getAbsolutePath()));
        if (metadata != null) {
            showMetadata(item.getFileType(), metadata);
        }
        //TODO handle error
    }

    private void loadMetadataByType(FileEntity fileEntity, ExplorerItem.FileType fileType) {

        // Plain and RAW images both read EXIF, videos use the media converter, and any other type
        // loads no extra metadata.
        if (fileType == ExplorerItem.FileType.IMAGE || fileType.isRawImage()) {
            loadExifMetadata(fileEntity);
        } else if (fileType == ExplorerItem.FileType.VIDEO) {
            loadVideoMetadata(fileEntity);
        }
    }

    private void loadVideoMetadata(FileEntity fileEntity) {
        String absolutePath = fileEntity.getAbsolutePath();
        // Needs the system resources and the 24-hour time flag, so systemHelper must already be
        // injected.
        MediaMetadataConverter metadataConverter = new MediaMetadataConverter(systemHelper.getResources(), systemHelper.is24HourFormat());
        MetadataDto metadata = metadataConverter.fromBusiness(new File(absolutePath));
        if (metadata != null) {
            showMetadata(item.getFileType(), toMetadataMap(metadata));
        }
    }

    /**
     * Local items re-read metadata from disk on each call. Remote items only show metadata already
     * cached; on a first load that cache is filled later by onMetadataLoaded.
     */
    private void loadExtraMetadata() {
        FileEntity fileEntity = item.getFileEntity();
        if (SourceChecks.isLocalSource(item.getSource())) {
            loadMetadataByType(fileEntity, item.getFileType());
        } else if (metadata != null){
            showMetadata(item.getFileType(), toMetadataMap(metadata));
        }
    }

    /**
     * Load thumbnail from the correct source.
     *
     * Conditions:
     * - 1. local source and RAW image - observe the image via the image loader
     * - 2. local source and not RAW image - show the image from its full path
     * - 3. remote source and not loaded extra metadata - load extra metadata
     * - 4. remote source and loaded extra metadata - load preview
     */
    private void loadThumbnail() {
        FileEntity fileEntity = item.getFileEntity();

        // Built on every path, though only the local RAW branch uses it.
        GlideRawImage glideRawImage = new ExplorerItemMapper(item).createRawImageModel(true);
        if (SourceChecks.isLocalSource(item.getSource())) {
            if (item.getFileType().isRawImage()) {
                // Progress values update the thumbnail progress, and errors go to onThumbnailError
                // with the same model.
                lifecycleHelper.subscribe(imageLoader.observeOrientation(item),
                        progress -> onThumbnailProgress(glideRawImage, progress),
                        error -> onThumbnailError(glideRawImage, error));
            } else {
                l().showImage(item.getFileEntity().getFullPath());
            }
        } else {
            if (metadata == null) {
                // The fetch ends in onMetadataLoaded, which caches the result, loads the preview
                // and shows the metadata, or in onMetadataError.
                loadMetadata(fileEntity);
            } else {
                loadPreview();
            }
        }
    }

    private void loadMetadata(FileEntity fileEntity) {
        getLifecycleHelper().subscribe(
                deviceStateModel.loadMetadata(fileEntity, FileEntityMeta.ThumbnailSize.BIG),
                this::onMetadataLoaded,
                this::onMetadataError);
    }

    /**
     * Removes the first match of each pattern, exif first and then file, before title-casing.
     * Example: exifIso becomes Iso and fileSize becomes Size before DisplayFormats.toTitleCase
     * runs.
     */
    private String normalizeKey(String key) {
        return DisplayFormats.toTitleCase(key
                .replaceFirst("[E|e]xif", "")
                .replaceFirst("[F|f]ile", ""));
    }

    private void loadPreview() {
        GlideThumbnail glideThumbnailModel = new ExplorerItemMapper(item).createThumbnailModel();
        // RAW previews go through the orientation observer with progress reporting; other types
        // hand the thumbnail model to the view at once.
        if (item.getFileType().isRawImage()) {
            lifecycleHelper.subscribe(imageLoader.observeOrientation(item),
                    progress -> onPreviewProgress(glideThumbnailModel, progress),
                    error -> onPreviewError(glideThumbnailModel, error));
        } else {
            l().onPreviewLoaded(glideThumbnailModel);
        }

    }

    // View

    private void showMetadata(ExplorerItem.FileType fileType, Map<String, String> metadata) {

        // Rebuilt as a TreeMap on the normalized keys, so rows sort by displayed name. If two keys
        // normalize to the same text, the one met later in the input map's iteration replaces the
        // earlier value.
        Map<String, String> normalizedMetadata = new TreeMap<>();
        for (Map.Entry<String, String> entry : metadata.entrySet()) {
            normalizedMetadata.put(normalizeKey(entry.getKey()), entry.getValue());
        }

        l().showExtraMetadata(fileType, normalizedMetadata);
    }

    private void subscribeConnectionState() {
        // Each state value goes to onConnectionStateChanged, which may close the screen.
        lifecycleHelper.subscribe(deviceStateModel.subscribeToConnectionState(),
                this::onConnectionStateChanged, this::onDeviceNotFound);
    }

    // Lifecycle
    @Override
    protected void o() {
        super.o();
        // Connection state is subscribed first, and basic metadata is shown for every item;
        // thumbnail and extra metadata load only when the item has a preview.
        subscribeConnectionState();
        l().showMetadata(item);
        if (item.hasPreview()) {
            loadThumbnail();
            // Runs after loadThumbnail. On a first remote load, metadata is still null here unless
            // the fetch started above has already delivered, so extra metadata appears through
            // onMetadataLoaded instead.
            loadExtraMetadata();
        }
    }
}
