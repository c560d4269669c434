/*
 * Renders a CybeRex into a bitmap through a CybeRexLayout backed by a CachingImageLoader, and
 * exports it as a PNG file in an images folder under the cache directory. exportFile runs
 * renderThumbnail and then writePng on its result; the one loader instance is shared by every
 * layout and returned by getScheduler.
 */
package app.imageloader

import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import app.fenvovio.CybeRexLoader
import app.device.LocalFilesHelper
import app.platform.StorageLocator
import app.valvano.CybeRexRenderer
import app.solnenia.CybeRexExporter
import com.selnobex.eagle_eye.cyberex.model.CybeRex
import com.selnobex.eagle_eye.cyberex.model.CybeRexTemplateType
import com.selnobex.eagle_eye.cyberex.view.CybeRexLayout
import com.selnobex.odonata.app.R
import java.io.File
import xn.i_2

class CybeRexImageGenerator(
  private val context: Context,
  private val localFilesHelper: LocalFilesHelper,
  internalStorageProvider: StorageLocator
) : CybeRexExporter {

  /**
   * ensureDirectory is called on this folder in init, before any file is written into it.
   */
  private val imagesDirectory = File(internalStorageProvider.getCacheDirectory(), "images")

  init {
    localFilesHelper.ensureDirectory(imagesDirectory.absolutePath)
  }

  private val imageLoader = CachingImageLoader(context)

  override fun findFrame(
    templateType: CybeRexTemplateType,
    landscape: Boolean
  ): CybeRex.Template.Frame {
    return CybeRexRenderer.loadTemplateForOrientation(context, templateType, landscape)
  }

  override fun getTemplateType(frame: CybeRex.Template.Frame): CybeRexTemplateType {
    // The !! throws NullPointerException when no template type is found for the frame.
    return CybeRexRenderer.findTemplateType(context, frame)!!
  }

  override fun exportFile(cybeRex: CybeRex, width: Int, height: Int): i_2<File> {
    return renderThumbnail(cybeRex, width, height)
      .n { bitmap -> writePng(cybeRex.name, bitmap) }
  }

  override fun renderThumbnail(cybeRex: CybeRex, width: Int, height: Int): i_2<Bitmap> {
    return i_2.k { CybeRexRenderer.renderBitmap(cybeRex, createCybeRexLayout(), width, height) }
      .e { imageLoader.clearCache() }!!
  }

  private fun createCybeRexLayout(): CybeRexLayout {
    // A new layout is built for each render; it uses the shared loader with useImageCache turned
    // off.
    val layout = CybeRexLayout(context)
    layout.imageLoader = imageLoader
    layout.cellColor = ContextCompat.getColor(context, R.color.proof_sheet_cell_color)
    layout.useImageCache = false
    return layout
  }

  private fun writePng(fileName: String, bitmap: Bitmap): File {
    // The file name comes from cybeRex.name, so two items with the same name map to the same path.
    val file = File(imagesDirectory, "$fileName.png")
    localFilesHelper.createFile(file.parentFile, file.name, true)
    val stream = localFilesHelper.openOutputStream(file)
    bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream)
    stream.close()
    return file
  }

  override fun getScheduler(): CybeRexLoader {
    return imageLoader
  }
}
