/*
 * Glide module that registers one loader factory per model type, with InputStream as the data type
 * for every one, and sets a source executor and a numeric value on the builder. The constructor
 * takes the five injected fields from the application component, so they are set before a or b
 * runs. a passes these fields into the GlideModelLoaders factories, and each factory wraps one
 * shared loader instance.
 */
package com.selnobex.eagle_eye.app.presentation.common.tool.glide;

import a2.f_2;
import a2.j_2;

import android.content.Context;

import app.device.LocalFilesHelper;
import app.di2.Injector;
import app.fileoperation.ConnectionManager;
import app.glide.GlideRawImage;
import app.glide.GlideThumbnail;
import app.glide.CybeRexGlideKey;
import app.manager.LibrawQueueManager;
import app.platform.StorageLocator;
import app.solnenia.CybeRexExporter;

import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.selnobex.eagle_eye.app.presentation.common.tool.glide.loader.GlideModelLoaders;

import java.io.InputStream;

import javax.inject.Inject;

import l2.g_2;

/**
 * Registers the app's model loaders and configures Glide.
 */
public class HbGlideModule extends v2.a_2 {

  @Inject
  ConnectionManager hostConfig;

  @Inject
  LibrawQueueManager mediaStore;

  @Inject
  StorageLocator cacheDirs;

  @Inject
  LocalFilesHelper fileOps;

  @Inject
  CybeRexExporter contentProvider;

  public HbGlideModule() {
    super();
    // Injection runs in the constructor, so the application component must already exist when the
    // module is created. The registrations in a read these fields.
    Injector.getApplicationComponent().inject(this);
  }


  /**
   * Each registry.o call links a model class to InputStream data through a factory. The
   * registration for l2.g_2 uses GlideUrlLoader, which chooses the proxy-free fetcher for URLs on
   * the configured domain.
   */
  @Override
  public void a(final Context context, a2.e_2 glide, j_2 registry) {
    /*
     * Register the custom ModelLoaders.
     */

    // Streams
    registry.o(InputStream.class, InputStream.class,
        GlideModelLoaders.streamFactory());

    // URLs
    registry.o(g_2.class, InputStream.class,
        GlideModelLoaders.urlFactory(hostConfig));

    // Thumbnails
    registry.o(GlideThumbnail.class, InputStream.class,
        GlideModelLoaders.thumbnailFactory(context.getContentResolver()));

    // Raw images
    registry.o(GlideRawImage.class, InputStream.class,
        GlideModelLoaders.rawImageFactory(cacheDirs, mediaStore, fileOps));

    // Cyberex images
    registry.o(CybeRexGlideKey.class, InputStream.class,
        GlideModelLoaders.cybeRexFactory(context, contentProvider));
  }

  /**
   * Source loads run on a pool of two threads named fifo-source. With the IGNORE strategy,
   * throwables that escape a task on these threads are ignored instead of being reported.
   */
  @Override
  public void b(final Context context, f_2 builder) {
    /*
     * Set thread pool for Glide image loading
     */
    builder.d(
        GlideExecutor.newSourceExecutor(2, "fifo-source", GlideExecutor
            .UncaughtThrowableStrategy.IGNORE));
    builder.b(4);


  }
}
