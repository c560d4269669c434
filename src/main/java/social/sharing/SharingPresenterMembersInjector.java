/*
 * Static setters that each assign one @Inject field of a SharingPresenter. Each setter assigns
 * only its own field and does nothing else.
 */
package social.sharing;

import app.platform.StorageLocator;

import app.manager.CacheManager;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;

import pk.a_2;

public final class SharingPresenterMembersInjector implements a_2<SharingPresenter> {
  public static void injectFileManager(SharingPresenter instance, CacheManager fileManager) {
    instance.fileManager = fileManager;
  }

  public static void injectStorage(SharingPresenter instance, StorageLocator storage) {
    instance.storage = storage;
  }

  public static void injectAndroidSystem(SharingPresenter instance, SystemResources androidSystem) {
    instance.androidSystem = androidSystem;
  }
}
