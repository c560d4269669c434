/*
 * Drives the upload picker. It builds an upload mode from the caller's UploadParams and registers
 * it. When the home page opens, it shows the requested default folder or the default source.
 * checkConnection chooses splash or home through the view's openNextScreen, and the activity
 * reports pages back through handleUploadEnabled and handleUploadDisabled. openDefaultPath finds
 * the storage source matching the default directory, then opens the URI directly or, for virtual
 * sources, first resolves it through the DAO asynchronously. USB permission states are mapped to
 * the view's permission dialog.
 */
package com.selnobex.eagle_eye.app.presentation.upload;

import android.net.Uri;
import android.webkit.URLUtil;

import app.presenter.AppPresenter;
import app.di2.Injector;
import app.injection.InjectorKey;
import app.injection.UploadComponent;
import app.dao.VirtualFileDao;
import app.lifecycle.ForegroundPublisher;
import app.cyberex.enummaps.FileEntityMapper;
import app.fenbelor.ScreenStateInteractor;
import app.util.CollectionUtils;

import com.selnobex.eagle_eye.app.data.local.model.FileEntity;
import com.selnobex.eagle_eye.app.domain.model.database.VirtualFile;
import com.selnobex.eagle_eye.app.domain.model.dto.CategoryDto;
import com.selnobex.eagle_eye.app.domain.model.dto.HbConnectionStateDto;
import com.selnobex.eagle_eye.app.domain.model.dto.VolumeDto;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.domain.model.state.LocalDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.USBConnectionModel;
import com.selnobex.eagle_eye.app.domain.model.state.UploadModeDetails;
import com.selnobex.eagle_eye.app.domain.model.state.VirtualDirectory;
import com.selnobex.eagle_eye.app.domain.model.state.screenstate.SideMode;

import xn.i_2;

public class UploadPresenter extends AppPresenter<UploadView> {

    /**
     * Package-private so UploadPresenterMembersInjector can assign them; they stay null until
     * setUpView injects them.
     */
    USBConnectionModel usbConnectionModel;
    ForegroundPublisher appStateModel;
    LocalDeviceStateModel localDeviceState;
    VirtualFileDao virtualFileResolver;
    ScreenStateInteractor sideModeController;

    /**
     * Starts as enabled(), so a launch without params still has a mode; replaced whenever
     * applyUploadParams receives params.
     */
    private UploadModeDetails uploadModeDetails = UploadModeDetails.Companion.enabled();

    private UploadModeDetails toUploadModeDetails(UploadParams uploadParams) {
        // Copies each UploadParams value; the default directory is split into its path and its
        // source, which openDefaultPath switches on.
        return new UploadModeDetails(
                true,
                uploadParams.isHbAllowed(),
                uploadParams.isExternalAllowed(),
                uploadParams.getHint(),
                uploadParams.getMimeType(),
                uploadParams.getLimit(),
                uploadParams.isRawUris(),
                uploadParams.getDefaultDirectory().getPath(),
                uploadParams.getDefaultDirectory().getSource(),
                uploadParams.getUseCaching()
        );
    }

    private VirtualFile resolveVirtualFile(Uri uri) throws Exception {
        // Only the URI's path is looked up; its scheme and authority play no part.
        return virtualFileResolver.findByPath(uri.getPath());
    }

    private FileEntity toFileEntity(VirtualFile virtualFile) {
        return new FileEntityMapper(virtualFileResolver).toFileEntity(virtualFile);
    }

    private void showFolder(OpenableSource source, FileEntity path) {
        // Opens the folder before the category; openLocalUri does the same with a FileEntity built
        // directly from the URI.
        ExplorerItem file = new ExplorerItem(ExplorerItem.Type.FOLDER, path, source);
        fileStorage.openFolder(file);
        fileStorage.openCategory(new CategoryDto(1, source), false);
    }

    private static Boolean isHummingbirdSource(FileSource source) {
        return source.getType() == OpenableSource.Type.HUMMINGBIRD;
    }

    private static Boolean isPhotosVolume(VolumeDto volume) {
        // Exact id match, unlike the prefix match used for saved files.
        return volume.getId().equals(VirtualDirectory.PHOTOS.getSourceId());
    }

    private static Boolean isSavedFilesVolume(VolumeDto volume) {
        // Prefix match: any volume id that starts with this text counts, including one with a
        // suffix appended.
        return volume.getId().startsWith("local_saved_files_id");
    }

    private static Boolean isNetworkSource(FileSource source) {
        return source.getType() == OpenableSource.Type.HUMMINGBIRD;
    }

    private void openLocalUri(OpenableSource source, Uri uri) {
        FileEntity fileEntity = new FileEntity(uri, true);
        ExplorerItem file = new ExplorerItem(ExplorerItem.Type.FOLDER, fileEntity, source);
        fileStorage.openFolder(file);
        fileStorage.openCategory(new CategoryDto(1, source), false);
    }

    private void loadVirtualFile(OpenableSource source, Uri uri) {
        // Resolution and mapping are chained and subscribed through the lifecycle helper; on
        // success showFolder opens the result, on failure the error is only logged, so nothing
        // opens and there is no fallback to the default source.
        getLifecycleHelper().subscribe(i_2.k(() -> resolveVirtualFile(uri))
                        .n(this::toFileEntity),
                fileEntity -> showFolder(source, fileEntity),
                this::logLoadError
        );
    }

    private void logLoadError(Throwable error) {
        logger.warn("Error while loading virtual file: ", error);
    }

    private void openDefaultPath() {
        final OpenableSource source;
        final Uri uri = uploadModeDetails.getDefaultPath();
        // Example: SAVED_FILES picks the first local volume whose id starts with
        // local_saved_files_id, while LOCAL takes the device storage itself.
        switch (uploadModeDetails.getDefaultDirectorySource()) {
            case HUMMINGBIRD:
                source = CollectionUtils.findFirst(
                        deviceState.getFileSources(),
                        UploadPresenter::isHummingbirdSource
                );
                break;
            case LOCAL:
                // use device as a default source
                source = localDeviceState.getLocalFileStorage();
                break;
            case PHOTOS:
                source = CollectionUtils.findFirst(
                        localDeviceState.getLocalFileStorage().getVolumes(),
                        UploadPresenter::isPhotosVolume
                );
                break;
            case SAVED_FILES:
                source = CollectionUtils.findFirst(
                        localDeviceState.getLocalFileStorage().getVolumes(),
                        UploadPresenter::isSavedFilesVolume
                );
                break;
            default:
                // URLUtil.isNetworkUrl is true for http and https URLs, which select the first
                // file source of HUMMINGBIRD type; any other path, such as a plain file path, uses
                // local storage.
                if (URLUtil.isNetworkUrl(uploadModeDetails.getDefaultPath().toString())) {
                    source = CollectionUtils.findFirst(
                            deviceState.getFileSources(),
                            UploadPresenter::isNetworkSource
                    );
                }
                else {
                    source = localDeviceState.getLocalFileStorage();
                }
                break;
        }
        // A null source, meaning nothing matched, falls back to the default source instead of
        // opening the path.
        if (source != null) {
            // Virtual sources need their FileEntity resolved from the DAO first; all others open
            // the URI as it is.
            if (source.getType() == OpenableSource.Type.VIRTUAL) {
                loadVirtualFile(source, uri);
            } else {
                openLocalUri(source, uri);
            }
        } else {
            fileStorage.openDefaultSource();
        }
    }

    @Override
    protected void onConnectionStateChanged(HbConnectionStateDto connectionState) {
        // States not listed here get only the base class handling.
        super.onConnectionStateChanged(connectionState);
        switch (connectionState.getState()) {
            case PERMISSION_NEEDED:
                // Hidden while a request is pending; the dialog is shown again only on rejection,
                // with true for a repeated rejection.
                getView().hideUsbPermissionDialog2();
                deviceState.requestUsbPermission();
                break;
            case PERMISSION_REQUESTED:
                getView().hideUsbPermissionDialog2();
                break;
            case PERMISSION_REJECTED:
                getView().showUsbPermissionDialog2(false);
                break;
            case PERMISSION_REJECTED_AGAIN:
                getView().showUsbPermissionDialog2(true);
                break;
        }
    }

    void handleUploadEnabled(boolean isSplashOpening) {
        // Acts only when the page was just opened; with false nothing happens. Uri.EMPTY means no
        // default directory was given, so the default source opens with side mode OPENED_JUST;
        // otherwise openDefaultPath runs and the side mode is left unchanged.
        if (isSplashOpening) {
            if (uploadModeDetails.getDefaultPath().equals(Uri.EMPTY)) {
                fileStorage.openDefaultSource();
                sideModeController.setSideMode(SideMode.OPENED_JUST);
            } else {
                openDefaultPath();
            }
        }
    }

    void handleUploadDisabled(boolean isSplashOpening) {
        if (isSplashOpening) {
            sideModeController.setSideMode(SideMode.DISABLED);
        }
    }

    void applyUploadParams(UploadParams params) {
        // Null params keep the previous mode (enabled() at first), but the mode is still sent to
        // deviceRegistration on every call.
        if (params != null) {
            uploadModeDetails = toUploadModeDetails(params);
        }
        deviceRegistration.setUploadMode(uploadModeDetails);
    }

    @Override
    protected void setUpView() {
        Injector.getActivityComponent2(InjectorKey.UploadKey.INSTANCE).injectUploadModule(this);
    }

    @Override
    protected void checkConnection() {
        // Example: with a created count of 1 and the device disconnected, the splash is shown; a
        // count of 2, or a connected device, goes straight to home.
        boolean showSplash = appStateModel.getCreatedCount() == 1 && deviceState.isDisconnected();
        getView().openNextScreen(showSplash);
    }
}
