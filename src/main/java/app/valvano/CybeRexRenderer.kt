/*
 * Loads CybeRex frame templates from JSON assets with Jackson and reshapes their cell grids,
 * either by rotating them with a Matrix or by scaling them to a portrait or landscape box. It also
 * renders a CybeRex into a Bitmap through a CybeRexLayout. Each load opens and parses its asset
 * again, and no parsed frame is cached.
 */
package app.valvano

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.selnobex.eagle_eye.cyberex.model.CybeRex
import com.selnobex.eagle_eye.cyberex.model.CybeRexTemplateType
import com.selnobex.eagle_eye.cyberex.view.CybeRexLayout
import java.io.InputStream

object CybeRexRenderer {

  private fun scaleCells(
      cells: List<CybeRex.Template.Frame.Cell>,
      scaleX: Float,
      scaleY: Float
  ): List<CybeRex.Template.Frame.Cell> {
    var result = mutableListOf<CybeRex.Template.Frame.Cell>()
    for (cell in cells) {
      // Multiplies each coordinate on its own axis, so with scaleX 0.5 and scaleY 2 the point (40,
      // 10) becomes (20, 20).
      fun scale(p: CybeRex.Template.Frame.Point): CybeRex.Template.Frame.Point {
        fun f2x(x: Float): Float { return x * scaleX }
        fun f2y(y: Float): Float { return y * scaleY }
        return CybeRex.Template.Frame.Point(f2x(p.x), f2y(p.y))
      }

      var cellList = mutableListOf<CybeRex.Template.Frame.Point>()
      for (point in cell.points) {
        cellList.add(scale(point))
      }
      result.add(CybeRex.Template.Frame.Cell(cell.id, cellList))
    }

    return result
  }

  private fun transformCells(
      matrix: Matrix,
      cells: List<CybeRex.Template.Frame.Cell>,
      offsetX: Float,
      offsetY: Float): List<CybeRex.Template.Frame.Cell> {
    var result = mutableListOf<CybeRex.Template.Frame.Cell>()
    for (cell in cells) {
      fun transform(point: CybeRex.Template.Frame.Point): CybeRex.Template.Frame.Point {
        val coordinates = floatArrayOf(point.x, point.y)
        matrix.mapPoints(coordinates)
        // The offset is subtracted after mapping, so the rotated shape's bounding box moves back
        // so that its top-left corner sits at the origin.
        return CybeRex.Template.Frame.Point(coordinates[0] - offsetX, coordinates[1] - offsetY)
      }

      var cellList = mutableListOf<CybeRex.Template.Frame.Point>()
      for (point in cell.points) {
        cellList.add(transform(point))
      }
      result.add(CybeRex.Template.Frame.Cell(cell.id, cellList))
    }
    return result
  }

  private fun openAsset(context: Context, filename: String): InputStream = context.resources.assets.open(filename)

  private fun measureAndLayout(group: ViewGroup, width: Int, height: Int) {
    group.measure(
        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    group.layout(0, 0, group.measuredWidth, group.measuredHeight)
  }

  fun loadTemplate(
      context: Context,
      templateType: CybeRexTemplateType,
      rotation: Float = 0f
  ): CybeRex.Template.Frame {
    val mapper = jacksonObjectMapper().apply {
      // Fields in the asset that Frame does not declare are ignored instead of making readValue
      // throw.
      configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
    }
    val inputStream = openAsset(context, templateType.templatePath)
    // use closes the reader, and with it the asset stream, even when reading fails.
    val jsonString = inputStream.bufferedReader().use { it.readText() }
    val frame = mapper.readValue(jsonString, CybeRex.Template.Frame::class.java)

    var matrix = Matrix()
    // The rotation is about the origin, in degrees. Rotating a 100x50 frame by 90 maps its rect to
    // left -50, top 0, right 0, bottom 100, so the frame becomes 50 wide and 100 high, and each
    // cell is shifted right by 50.
    matrix.postRotate(rotation)

    var rectF = RectF(0f, 0f, frame.width, frame.height)
    matrix.mapRect(rectF)

    var cellList = CybeRexRenderer.transformCells(matrix, frame.grid, rectF.left, rectF.top)

    // The result uses the rotated bounds as its size, while defaultBorder is copied unchanged.
    return CybeRex.Template.Frame(
        rectF.width(),
        rectF.height(),
        frame.defaultBorder,
        cellList,
    )
  }

  fun loadTemplateForOrientation(
      context: Context,
      templateType: CybeRexTemplateType,
      landscape: Boolean
  ): CybeRex.Template.Frame {
    val mapper = jacksonObjectMapper().apply {
      configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
    }
    val inputStream = openAsset(context, templateType.templatePath)
    val jsonString = inputStream.bufferedReader().use { it.readText() }
    val frame = mapper.readValue(jsonString, CybeRex.Template.Frame::class.java)

    val orientation = if (landscape)
      CybeRex.Template.Orientation.LANDSCAPE
    else CybeRex.Template.Orientation.PORTRAIT

    return adaptToOrientation(frame, orientation)
  }

  fun adaptToOrientation(
      sourceTemplate: CybeRex.Template.Frame,
      orientation: CybeRex.Template.Orientation
  ): CybeRex.Template.Frame {
    val isLandscape = orientation == CybeRex.Template.Orientation.LANDSCAPE
    // The landscape case always swaps width and height, whatever the source's shape. Portrait
    // keeps both, so its scale factors are 1.
    val w = if (isLandscape) sourceTemplate.height else sourceTemplate.width
    val h = if (isLandscape) sourceTemplate.width else sourceTemplate.height

    // For a 100x50 source in landscape, w is 50 and h is 100, which gives scaleX 0.5 and scaleY 2.
    // A zero source dimension would make these Float divisions infinite or NaN.
    val scaleX = w / sourceTemplate.width
    val scaleY = h / sourceTemplate.height

    val adaptedGrid = scaleCells(sourceTemplate.grid, scaleX, scaleY)

    return CybeRex.Template.Frame(
        width = w,
        height = h,
        defaultBorder = sourceTemplate.defaultBorder,
        grid = adaptedGrid
    )
  }

  fun findTemplateType(context: Context, frame: CybeRex.Template.Frame): CybeRexTemplateType? {
    // Loads every template type unrotated and returns the first whose frame equals the given one
    // by ==. It returns null if none match. Each call parses every asset.
    for (value in CybeRexTemplateType.values()) {
      val template = loadTemplate(context, value)
      if (template == frame) {
        return value
      }
    }

    return null
  }

  fun renderBitmap(
      cybeRex: CybeRex,
      cybeRexLayout: CybeRexLayout,
      width: Int,
      height: Int
  ): Bitmap {
    // Layout parameters are set before measuring.
    cybeRexLayout.setEditModeEnabled(false)
    cybeRexLayout.layoutParams = ViewGroup.LayoutParams(width, height)

    // The first layout gives the sheet its size before displayCybeRex runs; the second lays out
    // what it added.
    measureAndLayout(cybeRexLayout, width, height)

    cybeRexLayout.applyCybeRex(cybeRex)
    measureAndLayout(cybeRexLayout, width, height)

    // On memory shortage, retry at half the size
    return try {
      // The bitmap takes its size from the measured size, which is the requested size because both
      // specs are EXACTLY.
      val bitmap = Bitmap.createBitmap(
          cybeRexLayout.measuredWidth,
          cybeRexLayout.measuredHeight,
          Bitmap.Config.ARGB_8888
      )
      val canvas = Canvas(bitmap)
      cybeRexLayout.draw(canvas)
      return bitmap
    } catch (error: OutOfMemoryError) {
      renderBitmap(cybeRex, cybeRexLayout, width / 2, height / 2)
    }
  }
}
