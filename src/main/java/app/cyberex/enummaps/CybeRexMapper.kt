/*
 * Converts a CybeRex model to and from the database rows that store it, with one row type per
 * section: template, border, watermark, photo name, event name, and for each image an image row
 * plus a parameters row. Writing goes one section at a time: each toXxxDb call takes the owning
 * cybeRexId and builds one row, so the caller chooses which sections to save and in what order.
 * Reading goes through toCybeRex, which takes the joined rows and rebuilds the whole model. Enum
 * values pass between model and row types by matching constant names, and watermark conversion is
 * handed to CybeRexWatermarkMapper.
 */
package app.cyberex.enummaps

import com.selnobex.eagle_eye.app.domain.model.database.WatermarkDto
import com.selnobex.eagle_eye.cyberex.model.CybeRex
import com.selnobex.eagle_eye.cyberex.model.CybeRex.Border
import com.selnobex.eagle_eye.cyberex.model.CybeRex.ColorState
import com.selnobex.eagle_eye.cyberex.model.CybeRex.EventName
import com.selnobex.eagle_eye.cyberex.model.CybeRex.Image
import com.selnobex.eagle_eye.cyberex.model.CybeRex.PhotoName
import com.selnobex.eagle_eye.cyberex.model.CybeRex.Template
import app.qualeren.CybeRexBorderDb
import app.qualeren.CybeRexEventNameDb
import app.qualeren.CybeRexImageDb
import app.qualeren.CybeRexImageParamsDb
import app.qualeren.CybeRexImageWithParams
import app.qualeren.CybeRexPhotoNameDb
import app.qualeren.CybeRexTemplateDb
import app.qualeren.CybeRexWatermarkDb
import app.qualeren.CybeRexWithParams
import sb.f_2

/**
 * The gson field is used only by toTemplateDb and toTemplate, both times on the template frame.
 */
class CybeRexMapper(private val gson: f_2) {

    /**
     * One watermark mapper serves every toCybeRex call, and its shown code keeps no state.
     */
    private val watermarkMapper = CybeRexWatermarkMapper()

    /**
     * Rebuilds a proof sheet from its stored rows. A missing name becomes an empty string, a
     * missing section row leaves that section null, and images keep the order of cybeRexImages.
     */
    fun toCybeRex(cybeRexParams: CybeRexWithParams, cybeRexImages: List<CybeRexImageWithParams>): CybeRex {
      val name = cybeRexParams.cybeRex?.name ?: ""
      val template = cybeRexParams.template?.let { toTemplate(it) }
      val border = cybeRexParams.border?.let { toBorder(it) }
      // The watermark is read in two null-safe steps, first the row and then the dto it holds.
      // Either being null gives a null watermark in the model, because toCybeRexWatermark returns
      // null for null input.
      val watermark = cybeRexParams.watermark?.watermark
      val photoName = cybeRexParams.photoName?.let { toPhotoName(it) }
      val eventName = cybeRexParams.eventName?.let { toEventName(it) }
      // toMutableList gives the model a list of its own that callers can add to or trim. An empty
      // input list gives an empty image list, not null.
      val images = cybeRexImages.map { toImage(it) }.toMutableList()
      return CybeRex(name, template, border, watermarkMapper.toCybeRexWatermark(watermark), photoName, eventName, images)
    }

    /**
     * Only colorState.color is stored. toBorder rebuilds a ColorState from that color alone when
     * the row is read back.
     */
    fun toBorderDb(cybeRexId: Long, border: Border) = CybeRexBorderDb(cybeRexId = cybeRexId, width = border.width, color = border.colorState.color)

    /**
     * An image is split across two rows. This row holds name, url and cellId, and toImageParamsDb
     * holds position, angle and sizes.
     */
    fun toImageDb(cybeRexId: Long, image: Image) = CybeRexImageDb(cybeRexId = cybeRexId, name = image.name, url = image.url, cellId = image.cellId)

    /**
     * The row is keyed by cybeRexImageId, not cybeRexId, so the image row from toImageDb must
     * already have its id before this row can be built. Model x and y are stored as offsetX and
     * offsetY, and toImage maps them back.
     */
    fun toImageParamsDb(cybeRexImageId: Long, image: Image) = CybeRexImageParamsDb(cybeRexImageId = cybeRexImageId, offsetX = image.x, offsetY = image.y, angle = image.angle, imageWidth = image.imageWidth, imageHeight = image.imageHeight,
      visibleImageWidth = image.visibleImageWidth, visibleImageHeight = image.visibleImageHeight)

    /**
     * The enabled flag is stored as is, so a disabled photo name still keeps its placement, size
     * and colors across a save and reload.
     */
    fun toPhotoNameDb(cybeRexId: Long, photoName: PhotoName) = CybeRexPhotoNameDb(
      cybeRexId = cybeRexId, enabled = photoName.enabled, placement = toDbPhotoPlacement(photoName.placement),
      size = photoName.size, opacity = photoName.opacity, color = photoName.colorState.color, background = toDbPhotoBackground(photoName.background))

    /**
     * The text is stored unchanged, and a disabled event name keeps all its settings. Placement,
     * text style and background go through the private when mappers below.
     */
    fun toEventNameDb(cybeRexId: Long, eventName: EventName) = CybeRexEventNameDb(
      cybeRexId = cybeRexId, enabled = eventName.enabled, text = eventName.text, placement = toDbEventPlacement(eventName.placement),
      size = eventName.size, textStyle = toDbEventTextStyle(eventName.textStyle), color = eventName.colorState.color,
      background = toDbEventBackground(eventName.background))

    /**
     * Each when in this class lists every constant and has no else branch. Adding a constant to a
     * source enum therefore fails to compile until a branch is added here and in the matching
     * reverse mapper.
     */
    private fun toDbEventTextStyle(eventTextStyle: EventName.TextStyle) = when (eventTextStyle) {
      EventName.TextStyle.REGULAR -> CybeRexEventNameDb.TextStyle.REGULAR
      EventName.TextStyle.ITALIC -> CybeRexEventNameDb.TextStyle.ITALIC
      EventName.TextStyle.BOLD -> CybeRexEventNameDb.TextStyle.BOLD
      EventName.TextStyle.BOLD_ITALIC -> CybeRexEventNameDb.TextStyle.BOLD_ITALIC
    }

    private fun toDbEventPlacement(eventPlacement: EventName.Placement) = when (eventPlacement) {
      EventName.Placement.TOP_LEFT -> CybeRexEventNameDb.Placement.TOP_LEFT
      EventName.Placement.TOP_RIGHT -> CybeRexEventNameDb.Placement.TOP_RIGHT
      EventName.Placement.BOTTOM_RIGHT -> CybeRexEventNameDb.Placement.BOTTOM_RIGHT
      EventName.Placement.BOTTOM_LEFT -> CybeRexEventNameDb.Placement.BOTTOM_LEFT
    }

    private fun toDbPhotoPlacement(photoPlacement: PhotoName.Placement) = when (photoPlacement) {
      PhotoName.Placement.TOP_LEFT -> CybeRexPhotoNameDb.Placement.TOP_LEFT
      PhotoName.Placement.TOP_RIGHT -> CybeRexPhotoNameDb.Placement.TOP_RIGHT
      PhotoName.Placement.BOTTOM_RIGHT -> CybeRexPhotoNameDb.Placement.BOTTOM_RIGHT
      PhotoName.Placement.BOTTOM_LEFT -> CybeRexPhotoNameDb.Placement.BOTTOM_LEFT
    }

    /**
     * Has the reverse in toOrientation. A template row with no orientation mapping cannot be
     * built.
     */
    private fun toDbOrientation(orientation: Template.Orientation) = when (orientation) {
      Template.Orientation.PORTRAIT -> CybeRexTemplateDb.Orientation.PORTRAIT
      Template.Orientation.LANDSCAPE -> CybeRexTemplateDb.Orientation.LANDSCAPE
    }

    private fun toDbPhotoBackground(background: PhotoName.BackgroundType) = when (background) {
      PhotoName.BackgroundType.OPAQUE -> CybeRexPhotoNameDb.Background.OPAQUE
      PhotoName.BackgroundType.TRANSPARENT -> CybeRexPhotoNameDb.Background.TRANSPARENT
      PhotoName.BackgroundType.NONE -> CybeRexPhotoNameDb.Background.NONE
    }

    private fun toDbEventBackground(background: EventName.BackgroundType) = when (background) {
      EventName.BackgroundType.OPAQUE -> CybeRexEventNameDb.Background.OPAQUE
      EventName.BackgroundType.TRANSPARENT -> CybeRexEventNameDb.Background.TRANSPARENT
      EventName.BackgroundType.NONE -> CybeRexEventNameDb.Background.NONE
    }

    // The frame is stored as JSON text
    fun toTemplateDb(cybeRexId: Long, template: Template) = CybeRexTemplateDb(cybeRexId = cybeRexId, template = gson.r(template.frame),
      orientation = toDbOrientation(template.orientation))

    /**
     * watermarkId is taken from watermarkDbId and links the row to the stored watermark. The dto
     * itself is also attached through the row's watermark property, which toCybeRex reads back.
     */
    fun toWatermarkDb(cybeRexId: Long, watermark: WatermarkDto) = CybeRexWatermarkDb(
      cybeRexId = cybeRexId, watermarkId = watermark.watermarkDbId).apply {
      // The row gets the dto's copy() result instead of the caller's instance.
      this.watermark = watermark.copy()
    }

    /**
     * Reverses toTemplateDb: the stored template text goes to gson with Template.Frame as the
     * target type, and the orientation is mapped back by name.
     */
    private fun toTemplate(template: CybeRexTemplateDb) = Template(frame = gson.h(template.template, Template.Frame::class.java), orientation = toOrientation(template.orientation))

    private fun toOrientation(orientation: CybeRexTemplateDb.Orientation) = when (orientation) {
      CybeRexTemplateDb.Orientation.PORTRAIT -> Template.Orientation.PORTRAIT
      CybeRexTemplateDb.Orientation.LANDSCAPE -> Template.Orientation.LANDSCAPE
    }

    /**
     * Wraps the stored color in a new ColorState, the inverse of toBorderDb.
     */
    private fun toBorder(border: CybeRexBorderDb) = Border(width = border.width, colorState = ColorState(border.color))

    /**
     * Inverse of toPhotoNameDb, field for field. Placement and background go through the reverse
     * when mappers.
     */
    private fun toPhotoName(photoName: CybeRexPhotoNameDb) = PhotoName(
      enabled = photoName.enabled, placement = toPhotoNamePlacement(photoName.placement), size = photoName.size,
      opacity = photoName.opacity, colorState = ColorState(photoName.color), background = toPhotoNameBackground(photoName.background))

    private fun toPhotoNamePlacement(placement: CybeRexPhotoNameDb.Placement) = when (placement) {
      CybeRexPhotoNameDb.Placement.TOP_LEFT -> PhotoName.Placement.TOP_LEFT
      CybeRexPhotoNameDb.Placement.TOP_RIGHT -> PhotoName.Placement.TOP_RIGHT
      CybeRexPhotoNameDb.Placement.BOTTOM_RIGHT -> PhotoName.Placement.BOTTOM_RIGHT
      CybeRexPhotoNameDb.Placement.BOTTOM_LEFT -> PhotoName.Placement.BOTTOM_LEFT
    }

    private fun toPhotoNameBackground(background: CybeRexPhotoNameDb.Background) = when (background) {
      CybeRexPhotoNameDb.Background.OPAQUE -> PhotoName.BackgroundType.OPAQUE
      CybeRexPhotoNameDb.Background.TRANSPARENT -> PhotoName.BackgroundType.TRANSPARENT
      CybeRexPhotoNameDb.Background.NONE -> PhotoName.BackgroundType.NONE
    }

    /**
     * Inverse of toEventNameDb. The text comes back exactly as stored, and the three enums map
     * back by constant name.
     */
    private fun toEventName(eventName: CybeRexEventNameDb) = EventName(
      enabled = eventName.enabled, text = eventName.text, placement = toEventNamePlacement(eventName.placement), size = eventName.size,
      textStyle = toEventNameTextStyle(eventName.textStyle), colorState = ColorState(eventName.color), background = toEventNameBackground(eventName.background))

    private fun toEventNamePlacement(placement: CybeRexEventNameDb.Placement) = when (placement) {
      CybeRexEventNameDb.Placement.TOP_LEFT -> EventName.Placement.TOP_LEFT
      CybeRexEventNameDb.Placement.TOP_RIGHT -> EventName.Placement.TOP_RIGHT
      CybeRexEventNameDb.Placement.BOTTOM_RIGHT -> EventName.Placement.BOTTOM_RIGHT
      CybeRexEventNameDb.Placement.BOTTOM_LEFT -> EventName.Placement.BOTTOM_LEFT
    }

    private fun toEventNameTextStyle(textStyle: CybeRexEventNameDb.TextStyle) = when (textStyle) {
      CybeRexEventNameDb.TextStyle.REGULAR -> EventName.TextStyle.REGULAR
      CybeRexEventNameDb.TextStyle.ITALIC -> EventName.TextStyle.ITALIC
      CybeRexEventNameDb.TextStyle.BOLD -> EventName.TextStyle.BOLD
      CybeRexEventNameDb.TextStyle.BOLD_ITALIC -> EventName.TextStyle.BOLD_ITALIC
    }

    /**
     * Closes the set of reverse mappers. Each one pairs with a toDb mapper above, and both sides
     * must change together.
     */
    private fun toEventNameBackground(background: CybeRexEventNameDb.Background) = when (background) {
      CybeRexEventNameDb.Background.OPAQUE -> EventName.BackgroundType.OPAQUE
      CybeRexEventNameDb.Background.TRANSPARENT -> EventName.BackgroundType.TRANSPARENT
      CybeRexEventNameDb.Background.NONE -> EventName.BackgroundType.NONE
    }

    // Missing image parameters fall back to zero
    private fun toImage(image: CybeRexImageWithParams) = Image(name = image.cybeRexImageDb.name, url = image.cybeRexImageDb.url, cellId = image.cybeRexImageDb.cellId,
      x = image.cybeRexImageParamsDb?.offsetX ?: 0f, y = image.cybeRexImageParamsDb?.offsetY ?: 0f, angle = image.cybeRexImageParamsDb?.angle ?: 0f,
      imageWidth = image.cybeRexImageParamsDb?.imageWidth ?: 0f, imageHeight = image.cybeRexImageParamsDb?.imageHeight ?: 0f,
      visibleImageWidth = image.cybeRexImageParamsDb?.visibleImageWidth ?: 0f, visibleImageHeight = image.cybeRexImageParamsDb?.visibleImageHeight ?: 0f)
}
