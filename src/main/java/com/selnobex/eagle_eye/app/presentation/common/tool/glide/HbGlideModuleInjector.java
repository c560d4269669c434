/*
 * Static setters, one for each injected field of HbGlideModule, that write the package-private
 * fields directly. They do no null check, so a null argument leaves the field null for the loader
 * registrations in HbGlideModule.a.
 */
package com.selnobex.eagle_eye.app.presentation.common.tool.glide;

import app.device.LocalFilesHelper;
import app.fileoperation.ConnectionManager;
import app.manager.LibrawQueueManager;
import app.platform.StorageLocator;
import app.solnenia.CybeRexExporter;

public final class HbGlideModuleInjector implements pk.a_2<HbGlideModule> {

  public static void injectHostConfig(HbGlideModule instance, ConnectionManager hostConfig) {
    instance.hostConfig = hostConfig;
  }

  public static void injectCacheDirs(HbGlideModule instance, StorageLocator cacheDirs) {
    instance.cacheDirs = cacheDirs;
  }

  public static void injectMediaStore(HbGlideModule instance, LibrawQueueManager mediaStore) {
    instance.mediaStore = mediaStore;
  }

  public static void injectFileOps(HbGlideModule instance, LocalFilesHelper fileOps) {
    instance.fileOps = fileOps;
  }

  public static void injectContentProvider(HbGlideModule instance,
      CybeRexExporter contentProvider) {
    instance.contentProvider = contentProvider;
  }
}
