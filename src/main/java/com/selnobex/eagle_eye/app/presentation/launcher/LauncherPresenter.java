/*
 * Presenter for the launcher activity: it maps package installer status codes to view actions,
 * forwards USB attach and permission rejection to state models, and closes the screen when the
 * connection state reports a repeated or final rejection. It also turns shared clip data into a
 * list of URIs, writing text items to cache files first, and emits that list to the save-files
 * model. Its dependencies are set by injector setters or by setUpView before these methods are
 * called.
 */
package com.selnobex.eagle_eye.app.presentation.launcher;

import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.dto.HbConnectionStateDto;
import com.selnobex.eagle_eye.app.domain.model.state.SaveFilesModel;
import com.selnobex.eagle_eye.app.domain.model.state.USBConnectionModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.di2.Injector;
import app.injection.InjectorKey;
import app.injection.LauncherComponent;
import app.manager.CacheManager;
import app.presenter.AppPresenter;
import app.util.FileUtils;

public class LauncherPresenter extends AppPresenter<LauncherView> {
    
    CacheManager fileStorage;
    
    SystemResources androidSystem;
    
    SaveFilesModel saveFilesModel;
    
    USBConnectionModel usbConnectionModel;
    
    void handleUpdateResult(int status) {
        // STATUS_PENDING_USER_ACTION asks the view to launch the installer's confirmation intent,
        // success opens splash, and STATUS_FAILURE and every other code close the screen.
        switch (status) {
            case PackageInstaller.STATUS_PENDING_USER_ACTION:
                getViewState().askUserForInstallPermission();
                break;
            case PackageInstaller.STATUS_SUCCESS:
                getViewState().openSplashScreen();
                break;
            case PackageInstaller.STATUS_FAILURE:
            default:
                getViewState().closeScreen();
                break;
        }
    }
    
    void notifyUsbAccessoryAttached() {
        usbConnectionModel.onUsbAccessoryAttached();
    }
    
    public void onPermissionDenied() {
        logger.debug("User didn't grant permission even after the explanation.");
        getViewState().closeScreen();
    }
    
    protected void notifyPermissionRejected() {
        // deviceState is inherited from the base presenter.
        deviceState.onPermissionRejected();
    }

    @Override
    protected void onConnectionStateChanged(HbConnectionStateDto connectionState) {
        // The base handling runs first; only the two rejection states add closing the screen.
        super.onConnectionStateChanged(connectionState);
        switch (connectionState.getState()) {
            case PERMISSION_REJECTED_AGAIN:
            case PERMISSION_COMPLETELY_REJECTED:
                onPermissionDenied();
                break;
            default:
                break;
        }
    }

    /**
     * Items with a URI are kept as is, text items become cache files, and items with neither are
     * skipped; the list is emitted even when empty.
     */
    void saveSharedClipData(ClipData clipData, Bundle extras) {
        logger.debug("Try to save clip data");
        List<Uri> uris = new ArrayList<>();
        for (int i = 0; i < clipData.getItemCount(); i++) {
            ClipData.Item item = clipData.getItemAt(i);
            if (item.getUri() != null) {
                uris.add(item.getUri());
            } else if (!TextUtils.isEmpty(item.getText())) {
                try {
                    // The text's hash code serves as the fallback file name when no subject is
                    // given or the subject is rejected.
                    String defaultName = String.valueOf(item.getText().hashCode());
                    String name = extras.getString(Intent.EXTRA_SUBJECT, defaultName);
                    String basePath = new File(fileStorage.getCacheDir(), ".").getCanonicalPath();
                    String targetPath = new File(fileStorage.getCacheDir(), name).getCanonicalPath();
                    // Rejects subjects that resolve outside the cache directory: with cache /c and
                    // subject "../x", the target /x does not start with "/c/", so the hash name is
                    // used.
                    if (!targetPath.startsWith(basePath + File.separator)) {
                        name = defaultName;
                    }
                    File file = FileUtils.writeTextFile(fileStorage.getCacheDir(), name, item.getText().toString());
                    uris.add(Uri.fromFile(file));
                } catch (IOException e) {
                    logger.warn("Cannot save text file");
                }
            }
        }
        saveFilesModel.emitUrisForSave(uris);
    }

    @Override
    protected void setUpView() {
        final LauncherComponent component = Injector.getComponent(InjectorKey.LauncherKey.INSTANCE);
        component.injectLauncherModule(this);
    }

}
