/*
 * Static factories that each build one loader and wrap it in a factory that returns that same
 * instance, for HbGlideModule to register. wrapLoader ignores the multi-factory argument, so these
 * loaders cannot delegate to other registered loaders. Every load of a model type shares one
 * loader object, so a loader must keep no state for a single load.
 */
package com.selnobex.eagle_eye.app.presentation.common.tool.glide.loader;

import android.content.ContentResolver;
import android.content.Context;

import app.device.LocalFilesHelper;
import app.cyberex.fetch.CybeRexModelLoader;
import app.fileoperation.ConnectionManager;
import app.glide.GlideRawImage;
import app.glide.GlideThumbnail;
import app.glide.CybeRexGlideKey;
import app.manager.LibrawQueueManager;
import app.platform.StorageLocator;
import app.solnenia.CybeRexExporter;

import java.io.InputStream;

import com.bumptech.glide.load.model.ModelLoader;

import l2.n_2;
import l2.o_2;
import l2.r_2;

/**
 * Registry of used model loaders
 */
public final class GlideModelLoaders {

  public static o_2<GlideRawImage, InputStream> rawImageFactory(StorageLocator cacheDirs,
                                                LibrawQueueManager mediaRepo, LocalFilesHelper fileOps) {
    return wrapLoader(new RawImageLoaderFactory(cacheDirs, mediaRepo, fileOps));
  }

  public static o_2<InputStream, InputStream> streamFactory() {
    return wrapLoader(new PassThroughStreamLoader());
  }

  public static o_2<l2.g_2, InputStream> urlFactory(ConnectionManager hostConfig) {
    return wrapLoader(new GlideUrlLoader(hostConfig));
  }

  public static o_2<CybeRexGlideKey, InputStream> cybeRexFactory(Context context,
                                                    CybeRexExporter provider) {
    return wrapLoader(new CybeRexModelLoader(context, provider));
  }

  /**
   * Wrap a model loader into a factory that always returns it
   *
   * @see o_2#a(r_2)
   */
  private static <R, T> o_2<R, T> wrapLoader(
      ModelLoader<R, T> loader) {
    // The anonymous factory captures loader. Each call to a returns that object and leaves
    // multiFactory unused.
    return new o_2<R, T>() {
      @Override
      public ModelLoader<R, T> a(r_2 multiFactory) {
        return loader;
      }
    };
  }

  public static o_2<GlideThumbnail, InputStream> thumbnailFactory(ContentResolver resolver) {
    return wrapLoader(new ContentUriLoader(resolver));
  }
}
