/*
 * On each call to a, creates a new RawImageFetcher over the given GlideRawImage and the three
 * helpers passed at construction, paired with c_2 built from the same model. Width, height and
 * options are ignored, and b returns true for every model.
 */
package com.selnobex.eagle_eye.app.presentation.common.tool.glide.loader

import a3.c_2
import app.device.LocalFilesHelper
import app.glide.GlideRawImage
import app.manager.LibrawQueueManager
import app.platform.StorageLocator
import d2.e_2
import java.io.InputStream
import l2.n_2

class RawImageLoaderFactory(
    private val internalStorageProvider: StorageLocator,
    private val librawQueueManager: LibrawQueueManager,
    private val localFilesHelper: LocalFilesHelper
)
    : n_2<GlideRawImage, InputStream> {

    override fun a(model: GlideRawImage, width: Int, height: Int, options: e_2)
        = n_2.a_2<InputStream>(c_2(model),
            RawImageFetcher(internalStorageProvider, librawQueueManager, model, localFilesHelper))

    override fun b(model: GlideRawImage) = true
}
