/*
 * Static setters that each assign one field of a HelpManager instance directly, which needs those
 * fields to be visible within app.manager. Each method writes the field matching its argument
 * rather than its name: injectFileUtils sets internalStorageProvider, injectImageOptions sets
 * preferencesManager, and injectPreferences sets webDAVFileManager.
 */
package app.manager;

import app.platform.StorageLocator;

import app.prefs.AppPreferences;

import app.webdav.WebDavFileManager;

import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

import dagger.MembersInjector;

public final class ThumbnailMembersInjector implements pk.a_2<HelpManager> {
    public static void injectCacheManager(HelpManager instance, CacheManager cacheManager) {
        instance.cacheManager = cacheManager;
    }

    public static void injectDeviceState(HelpManager instance, HummingBirdDeviceStateModel deviceStateModel) {
        instance.deviceStateModel = deviceStateModel;
    }

    public static void injectFileUtils(HelpManager instance, StorageLocator internalStorageProvider) {
        instance.internalStorageProvider = internalStorageProvider;
    }

    public static void injectImageOptions(HelpManager instance, AppPreferences preferencesManager) {
        instance.preferencesManager = preferencesManager;
    }

    public static void injectPreferences(HelpManager instance, WebDavFileManager webDavFileManager) {
        instance.webDAVFileManager = webDavFileManager;
    }
}
