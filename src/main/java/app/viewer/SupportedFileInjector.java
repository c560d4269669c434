/*
 * Offers one static setter that writes a StorageAccessManager straight into a
 * SupportedFileActivity's storageController field; the class holds no state.
 */
package app.viewer;

import com.selnobex.eagle_eye.app.presentation.viewer.supported.SupportedFileActivity;

import app.manager.StorageAccessManager;

import pk.a_2;

public final class SupportedFileInjector implements a_2<SupportedFileActivity> {

    public static void injectFileHandler(SupportedFileActivity instance, StorageAccessManager fileHandler) {
        instance.storageController = fileHandler;
    }
}
