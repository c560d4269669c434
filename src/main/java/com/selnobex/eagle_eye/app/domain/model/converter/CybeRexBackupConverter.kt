/*
 * Converts a proof sheet backup record to and from the CybeRex model, one section at a time. Each
 * nested converter maps one section in both directions. Reading calls fromBusiness and writing
 * calls fromDto. The outer converter only assembles the sections. Most sections are copied field
 * by field or mapped enum to enum. The watermark is the exception: restoring it may write a PNG
 * into the cache directory, and saving it reads the image file back as base64. The cache
 * directory, file helper and known watermark list passed to the constructor are held only by the
 * watermark converter and shared by every call on this instance.
 */
package com.selnobex.eagle_eye.app.domain.model.converter

import android.annotation.SuppressLint
import android.net.Uri
import com.selnobex.eagle_eye.app.domain.model.database.WatermarkDto
import com.selnobex.eagle_eye.app.domain.model.dto.CybeRexBackupDto
import com.selnobex.eagle_eye.cyberex.model.CybeRex
import com.selnobex.eagle_eye.cyberex.model.CybeRexWatermark
import app.device.LocalFilesHelper
import org.slf4j.LoggerFactory
import app.util.AndroidUtils
import app.util.FileUtils
import app.cyberex.enummaps.CybeRexWatermarkMapper
import java.io.ByteArrayInputStream
import java.io.File

/**
 * Converts between a stored proof sheet backup (business side) and the CybeRex model (dto
 * side). The watermark part reads and writes files, so it needs the cache directory, the file
 * helper and the list of watermarks already on the device.
 */
class CybeRexBackupConverter(cacheDirectory: File,
                                                    localFilesHelper: LocalFilesHelper,
                                                    availableWatermarks: List<WatermarkDto>) :
    Converter<CybeRexBackupDto, CybeRex>() {

    /**
     * Shared by the nested WatermarkConverter, which logs here whenever a watermark cannot be
     * converted in either direction.
     */
    companion object {
        private val logger = LoggerFactory.getLogger("CybeRexBackupConverter")

        /**
         * Stamped into every backup that fromDtoNullSafe builds. fromBusinessNullSafe never reads
         * the version back, so restoring accepts any value.
         */
        private const val BACKUP_VERSION = 1
    }

    private val templateConverter = TemplateConverter()
    private val borderConverter = BorderConverter()
    /**
     * The only stateful section converter. It keeps the constructor arguments so that restoring
     * can reuse a watermark already on the device or write a new image file into the cache
     * directory.
     */
    private val watermarkConverter = WatermarkConverter(cacheDirectory,
                                                        localFilesHelper,
                                                        availableWatermarks)
    /**
     * A mapper, not a Converter. It bridges WatermarkDto and CybeRexWatermark through toDto and
     * toCybeRexWatermark, so each watermark crosses two conversions in each direction.
     */
    private val cybeRexWatermarkConverter = CybeRexWatermarkMapper()
    private val photoNameConverter = PhotoNameConverter()
    private val eventNameConvert = EventNameConvert()
    private val imagesConverter = ImagesConverter()

    /**
     * Goes CybeRexWatermark to WatermarkDto to backup entry. A failed image read yields null
     * here.
     */
    private fun toBackupWatermark(watermark: CybeRexWatermark) = watermarkConverter.fromDto(cybeRexWatermarkConverter.toDto(watermark))

    /**
     * Restore direction, the reverse chain of toBackupWatermark. The backup entry becomes a
     * WatermarkDto first, which may create a file in the cache directory, and the mapper then
     * turns that into a CybeRexWatermark.
     */
    private fun toCybeRexWatermark(watermark: CybeRexBackupDto.Watermark) = cybeRexWatermarkConverter.toCybeRexWatermark(watermarkConverter.fromBusiness(watermark))

    /**
     * Builds the CybeRex model from a backup. The watermark is converted only when the backup has
     * one, otherwise it stays null. The images section is asserted non-null with !!, so a null
     * result there throws instead of producing a sheet without images. The version field is
     * ignored.
     */
    override fun fromBusinessNullSafe(business: CybeRexBackupDto) = CybeRex(name = business.name,
                                                                                  template = templateConverter.fromBusiness(business.template),
                                                                                  border = borderConverter.fromBusiness(business.border),
                                                                                  watermark = business.watermark?.let { toCybeRexWatermark(it) },
                                                                                  photoName = photoNameConverter.fromBusiness(business.photoName),
                                                                                  eventName = eventNameConvert.fromBusiness(business.eventName),
                                                                                  images = imagesConverter.fromBusiness(business.images)!!)

    /**
     * Builds the backup from the CybeRex model. Each section goes through its converter's fromDto.
     * The watermark is converted only when present, and images are asserted non-null with !!.
     */
    override fun fromDtoNullSafe(dto: CybeRex) = CybeRexBackupDto(
            version = BACKUP_VERSION,
            name = dto.name,
            template = templateConverter.fromDto(dto.template),
            border = borderConverter.fromDto(dto.border),
            watermark = dto.watermark?.let { toBackupWatermark(it) },
            photoName = photoNameConverter.fromDto(dto.photoName),
            eventName = eventNameConvert.fromDto(dto.eventName),
            images = imagesConverter.fromDto(dto.images)!!
    )

    /**
     * Business side is the backup watermark, which carries the image as base64 text plus an id.
     * Dto side is the device record, which points at an image file by path and hash.
     */
    private class WatermarkConverter(val watermarkCacheDirectory: File,
                                     val localFilesHelper: LocalFilesHelper,
                                     val availableWatermarks: List<WatermarkDto>) :
        Converter<CybeRexBackupDto.Watermark, WatermarkDto>() {

        private val positionConverter = PositionConverter()

        // Returns null when the entry has neither image data nor an id. Otherwise it picks a file:
        // an existing device watermark whose hash equals imageId, or a new file decoded from the
        // base64 image. It then builds a fresh WatermarkDto around that path and hash. Any
        // exception on the way is logged and turned into null, so a bad watermark drops only the
        // watermark, not the whole restore.
        override fun fromBusinessNullSafe(business: CybeRexBackupDto.Watermark): WatermarkDto? {
            // Neither an inline image nor an id to look up means there is nothing to restore.
            if (business.image.isNullOrEmpty() && business.imageId.isNullOrEmpty()) {
                return null
            }

            try {
                // A match means the same image is already stored on the device, identified by the
                // hash that fromDtoNullSafe saved as imageId.
                val availableWatermark = availableWatermarks.firstOrNull { watermark ->
                    watermark.hash == business.imageId
                }

                // Example: imageId "abc" with a device watermark hashed "abc" reuses that file's
                // path and hash and writes nothing. imageId "abc" with no match, or an empty
                // imageId, falls through and decodes business.image. If that step throws, the
                // catch below returns null.
                val (fullPath, hash) = when {
                    !business.imageId.isNullOrEmpty() && availableWatermark != null -> availableWatermark.fullPath to availableWatermark.hash
                    else -> {
                        val createdWatermarkDir = watermarkCacheDirectory.absolutePath
                        // Creates the cache directory if it is missing, so that opening the output
                        // stream below does not fail on a fresh install or a cleared cache.
                        localFilesHelper.ensureDirectory(createdWatermarkDir)

                        // The file is named after the watermark's own name from the backup, and
                        // that name is checked so it cannot escape the cache directory.
                        val watermarkFile = fileInCacheDirectory(business.name)

                        val watermarkBytes = AndroidUtils.base64ToPngBytes(business.image)

                        val inputStream = ByteArrayInputStream(watermarkBytes)
                        val watermarkOutputStream = localFilesHelper.openOutputStream(watermarkFile, false)

                        // use closes the file stream even if copying fails halfway. The in-memory
                        // input stream holds no system resource, so leaving it unclosed does no
                        // harm.
                        watermarkOutputStream.use { inputStream.copyTo(it) }

                        // The stored path is a file URI string, matching what fromDtoNullSafe
                        // parses back with Uri.parse. The hash is the MD5 of the bytes actually
                        // written, not the imageId from the backup.
                        Uri.fromFile(watermarkFile).toString() to FileUtils.calculateMd5(watermarkFile)
                    }
                }

                // Builds a new record rather than returning the matched device watermark. Name,
                // opacity, date and position come from the backup even when the file is reused,
                // and isInitial is always false.
                return WatermarkDto(watermarkDbId = 0L,
                                    fullPath = fullPath,
                                    hash = hash,
                                    name = business.name,
                                    opacity = business.opacity,
                                    size = if (business.size == 0) 250 else business.size,
                                    position = positionConverter.fromBusiness(business.position)!!,
                                    date = business.date,
                                    isInitial = false)

            } catch (ex: Exception) {
                // Catches every Exception, including the IllegalArgumentException from
                // fileInCacheDirectory and any decoding or I/O failure.
                logger.warn("Cannot convert watermark: ", ex)
                return null
            }
        }

        // Resolves name inside the cache directory and rejects anything that resolves elsewhere.
        // Canonical paths collapse ".." and symbolic links before the comparison. With the cache
        // at /c/wm, "logo.png" gives /c/wm/logo.png and passes, while "../x.png" gives /c/x.png
        // and throws. The appended separator also rejects a sibling such as /c/wm2/x.png. An empty
        // name resolves to the directory itself and is rejected, and a null name makes the File
        // constructor throw NullPointerException.
        private fun fileInCacheDirectory(name: String?): File {
            val file = File(watermarkCacheDirectory, name)
            val basePath = watermarkCacheDirectory.canonicalPath
            val filePath = file.canonicalPath
            if (!filePath.startsWith(basePath + File.separator)) {
                throw IllegalArgumentException("Watermark name points outside of cache directory: $name")
            }
            return file
        }

        // Saving direction. The URI path of fullPath is read from disk and encoded as a base64
        // PNG, and the hash is saved as imageId so a later restore on the same device can reuse
        // the file instead of decoding again. A missing or unreadable file, or a URI without a
        // path, throws, which is logged and returns null.
        override fun fromDtoNullSafe(dto: WatermarkDto): CybeRexBackupDto.Watermark? {
            try {
                val imageBase64 = AndroidUtils.fileToBase64Png(File(Uri.parse(dto.fullPath).path))

                return CybeRexBackupDto.Watermark(image = imageBase64,
                                                     imageId = dto.hash,
                                                     name = dto.name,
                                                     opacity = dto.opacity,
                                                     size = dto.size,
                                                     position = positionConverter.fromDto(dto.position)!!,
                                                     date = dto.date)
            } catch (ex: Exception) {
                logger.warn("Cannot convert watermark: ", ex)
                return null
            }
        }

        // One-to-one mapping between the two watermark position enums with matching names. Both
        // when expressions must be exhaustive, so adding a constant to either enum breaks
        // compilation until it is mapped here.
        private class PositionConverter : Converter<CybeRexBackupDto.Watermark.Position, WatermarkDto.Position>() {

            override fun fromBusinessNullSafe(business: CybeRexBackupDto.Watermark.Position): WatermarkDto.Position {
                return when (business) {
                    CybeRexBackupDto.Watermark.Position.TOP_LEFT -> WatermarkDto.Position.TOP_LEFT
                    CybeRexBackupDto.Watermark.Position.TOP_RIGHT -> WatermarkDto.Position.TOP_RIGHT
                    CybeRexBackupDto.Watermark.Position.BOTTOM_LEFT -> WatermarkDto.Position.BOTTOM_LEFT
                    CybeRexBackupDto.Watermark.Position.BOTTOM_RIGHT -> WatermarkDto.Position.BOTTOM_RIGHT
                    CybeRexBackupDto.Watermark.Position.CENTER -> WatermarkDto.Position.CENTER
                }
            }

            override fun fromDtoNullSafe(dto: WatermarkDto.Position): CybeRexBackupDto.Watermark.Position {
                return when (dto) {
                    WatermarkDto.Position.TOP_LEFT -> CybeRexBackupDto.Watermark.Position.TOP_LEFT
                    WatermarkDto.Position.TOP_RIGHT -> CybeRexBackupDto.Watermark.Position.TOP_RIGHT
                    WatermarkDto.Position.BOTTOM_LEFT -> CybeRexBackupDto.Watermark.Position.BOTTOM_LEFT
                    WatermarkDto.Position.BOTTOM_RIGHT -> CybeRexBackupDto.Watermark.Position.BOTTOM_RIGHT
                    WatermarkDto.Position.CENTER -> CybeRexBackupDto.Watermark.Position.CENTER
                }
            }

        }

    }

    /**
     * The backup stores the frame under the name "structure", while CybeRex calls it "frame".
     */
    private class TemplateConverter : Converter<CybeRexBackupDto.Template, CybeRex.Template>() {
        /**
         * Built once per TemplateConverter and reused for every call, since neither converter
         * holds state.
         */
        private val frameConverter = TemplateFrameConverter()
        private val orientationConverter = TemplateOrientationConverter()

        /**
         * Both the frame and the orientation are asserted non-null with !!, so a template missing
         * either part throws instead of restoring half a layout.
         */
        override fun fromBusinessNullSafe(business: CybeRexBackupDto.Template) = CybeRex.Template(frame = frameConverter.fromBusiness(business.structure)!!,
                                                                                                        orientation = orientationConverter.fromBusiness(business.orientation)!!)

        override fun fromDtoNullSafe(dto: CybeRex.Template) = CybeRexBackupDto.Template(structure = frameConverter.fromDto(dto.frame)!!,
                                                                                              orientation = orientationConverter.fromDto(dto.orientation)!!)

        /**
         * Deep-copies the frame: width, height and default border directly, then every grid cell
         * with its id and every point of that cell. map keeps the order of cells and points, so
         * the layout round-trips unchanged.
         */
        private class TemplateFrameConverter : Converter<CybeRexBackupDto.Template.Frame, CybeRex.Template.Frame>() {
            override fun fromBusinessNullSafe(business: CybeRexBackupDto.Template.Frame) = CybeRex.Template.Frame(width = business.width,
                                                                                                                        height = business.height,
                                                                                                                        defaultBorder = business.defaultBorder,
                                                                                                                        grid = business.grid.map { cell ->
                                                                                                                            CybeRex.Template.Frame.Cell(id = cell.id,
                                                                                                                                                           points = cell.points.map { point ->
                                                                                                                                                               CybeRex.Template.Frame.Point(x = point.x,
                                                                                                                                                                                               y = point.y)
                                                                                                                                                           })
                                                                                                                        })

            // Mirror of fromBusinessNullSafe, building the backup's cell and point types. It must
            // stay field-for-field in step with it, or a saved frame will not restore the same
            // shape.
            override fun fromDtoNullSafe(dto: CybeRex.Template.Frame) =
                CybeRexBackupDto.Template.Frame(width = dto.width,
                                                   height = dto.height,
                                                   defaultBorder = dto.defaultBorder,
                                                   grid = dto.grid.map { cell ->
                                                       CybeRexBackupDto.Template.Frame.Cell(id = cell.id,
                                                                                               points = cell.points.map { point ->
                                                                                                   CybeRexBackupDto.Template.Frame.Point(x = point.x,
                                                                                                                                             y = point.y)
                                                                                               })
                                                   })
        }

        /**
         * Maps portrait and landscape by name. The when is exhaustive over two constants, so a new
         * orientation must be added in both directions.
         */
        private class TemplateOrientationConverter : Converter<CybeRexBackupDto.Template.Orientation, CybeRex.Template.Orientation>() {
            override fun fromBusinessNullSafe(business: CybeRexBackupDto.Template.Orientation) =
                when (business) {
                    CybeRexBackupDto.Template.Orientation.PORTRAIT -> CybeRex.Template.Orientation.PORTRAIT
                    CybeRexBackupDto.Template.Orientation.LANDSCAPE -> CybeRex.Template.Orientation.LANDSCAPE
                }

            override fun fromDtoNullSafe(dto: CybeRex.Template.Orientation) =
                when (dto) {
                    CybeRex.Template.Orientation.PORTRAIT -> CybeRexBackupDto.Template.Orientation.PORTRAIT
                    CybeRex.Template.Orientation.LANDSCAPE -> CybeRexBackupDto.Template.Orientation.LANDSCAPE
                }

        }

    }

    /**
     * Only width and color are kept. The backup stores the raw color, and restoring wraps it in a
     * new ColorState, so any other ColorState data is not saved.
     */
    private class BorderConverter : Converter<CybeRexBackupDto.Border, CybeRex.Border>() {
        override fun fromBusinessNullSafe(business: CybeRexBackupDto.Border) = CybeRex.Border(width = business.width,
                                                                                                    colorState = CybeRex.ColorState(business.color))

        override fun fromDtoNullSafe(dto: CybeRex.Border) = CybeRexBackupDto.Border(width = dto.width,
                                                                                          color = dto.colorState.color)
    }

    /**
     * Copies enabled, size and opacity as they are. It wraps or unwraps the color in ColorState
     * the same way BorderConverter does, and passes placement and background through nested enum
     * converters, both asserted with !!.
     */
    private class PhotoNameConverter : Converter<CybeRexBackupDto.PhotoName, CybeRex.PhotoName>() {
        private val placementConverter = PlacementConverter()
        private val backgroundConverter = BackgroundConverter()

        override fun fromBusinessNullSafe(business: CybeRexBackupDto.PhotoName) = CybeRex.PhotoName(enabled = business.enabled,
                                                                                                          placement = placementConverter.fromBusiness(business.placement)!!,
                                                                                                          size = business.size,
                                                                                                          opacity = business.opacity,
                                                                                                          colorState = CybeRex.ColorState(business.color),
                                                                                                          background = backgroundConverter.fromBusiness(business.background)!!)

        override fun fromDtoNullSafe(dto: CybeRex.PhotoName) = CybeRexBackupDto.PhotoName(enabled = dto.enabled,
                                                                                                placement = placementConverter.fromDto(dto.placement)!!,
                                                                                                size = dto.size,
                                                                                                opacity = dto.opacity,
                                                                                                color = dto.colorState.color,
                                                                                                background = backgroundConverter.fromDto(dto.background)!!)

        /**
         * Four corner placements mapped by name. The dto direction lists the bottom cases in a
         * different order, but each constant still maps to the one with the same name.
         */
        private class PlacementConverter : Converter<CybeRexBackupDto.PhotoName.Placement, CybeRex.PhotoName.Placement>() {
            override fun fromBusinessNullSafe(business: CybeRexBackupDto.PhotoName.Placement): CybeRex.PhotoName.Placement {
                return when (business) {
                    CybeRexBackupDto.PhotoName.Placement.TOP_LEFT -> CybeRex.PhotoName.Placement.TOP_LEFT
                    CybeRexBackupDto.PhotoName.Placement.TOP_RIGHT -> CybeRex.PhotoName.Placement.TOP_RIGHT
                    CybeRexBackupDto.PhotoName.Placement.BOTTOM_LEFT -> CybeRex.PhotoName.Placement.BOTTOM_LEFT
                    CybeRexBackupDto.PhotoName.Placement.BOTTOM_RIGHT -> CybeRex.PhotoName.Placement.BOTTOM_RIGHT
                }
            }

            override fun fromDtoNullSafe(dto: CybeRex.PhotoName.Placement): CybeRexBackupDto.PhotoName.Placement {
                return when (dto) {
                    CybeRex.PhotoName.Placement.TOP_LEFT -> CybeRexBackupDto.PhotoName.Placement.TOP_LEFT
                    CybeRex.PhotoName.Placement.TOP_RIGHT -> CybeRexBackupDto.PhotoName.Placement.TOP_RIGHT
                    CybeRex.PhotoName.Placement.BOTTOM_RIGHT -> CybeRexBackupDto.PhotoName.Placement.BOTTOM_RIGHT
                    CybeRex.PhotoName.Placement.BOTTOM_LEFT -> CybeRexBackupDto.PhotoName.Placement.BOTTOM_LEFT
                }
            }

        }

        /**
         * Maps the three photo-name background types by name, with an exhaustive when in each
         * direction.
         */
        private class BackgroundConverter : Converter<CybeRexBackupDto.PhotoName.BackgroundType, CybeRex.PhotoName.BackgroundType>() {
            override fun fromBusinessNullSafe(business: CybeRexBackupDto.PhotoName.BackgroundType) =
                when (business) {
                    CybeRexBackupDto.PhotoName.BackgroundType.OPAQUE -> CybeRex.PhotoName.BackgroundType.OPAQUE
                    CybeRexBackupDto.PhotoName.BackgroundType.TRANSPARENT -> CybeRex.PhotoName.BackgroundType.TRANSPARENT
                    CybeRexBackupDto.PhotoName.BackgroundType.NONE -> CybeRex.PhotoName.BackgroundType.NONE
                }

            override fun fromDtoNullSafe(dto: CybeRex.PhotoName.BackgroundType) =
                when (dto) {
                    CybeRex.PhotoName.BackgroundType.OPAQUE -> CybeRexBackupDto.PhotoName.BackgroundType.OPAQUE
                    CybeRex.PhotoName.BackgroundType.TRANSPARENT -> CybeRexBackupDto.PhotoName.BackgroundType.TRANSPARENT
                    CybeRex.PhotoName.BackgroundType.NONE -> CybeRexBackupDto.PhotoName.BackgroundType.NONE
                }

        }
    }

    /**
     * Same pattern as PhotoNameConverter, plus free text and a text style. The nested
     * PlacementConverter and BackgroundConverter here are this class's own private classes and
     * take the EventName enums, not the PhotoName ones with the same names.
     */
    private class EventNameConvert : Converter<CybeRexBackupDto.EventName, CybeRex.EventName>() {
        private val placementConverter = PlacementConverter()
        private val textStyleConverter = TextStyleConverter()
        private val backgroundConverter = BackgroundConverter()

        /**
         * Placement, text style and background are each asserted non-null with !!. Text, size and
         * enabled are copied directly, and the color is wrapped in a new ColorState.
         */
        override fun fromBusinessNullSafe(business: CybeRexBackupDto.EventName) =
            CybeRex.EventName(enabled = business.enabled,
                                 text = business.text,
                                 placement = placementConverter.fromBusiness(business.placement)!!,
                                 size = business.size,
                                 textStyle = textStyleConverter.fromBusiness(business.textStyle)!!,
                                 colorState = CybeRex.ColorState(business.color),
                                 background = backgroundConverter.fromBusiness(business.background)!!)

        override fun fromDtoNullSafe(dto: CybeRex.EventName) =
            CybeRexBackupDto.EventName(enabled = dto.enabled,
                                          text = dto.text,
                                          placement = placementConverter.fromDto(dto.placement)!!,
                                          size = dto.size,
                                          textStyle = textStyleConverter.fromDto(dto.textStyle)!!,
                                          color = dto.colorState.color,
                                          background = backgroundConverter.fromDto(dto.background)!!)

        /**
         * Event-name placements mapped by name across the same four corners as the photo name,
         * kept as a separate class because the enum types differ.
         */
        private class PlacementConverter : Converter<CybeRexBackupDto.EventName.Placement, CybeRex.EventName.Placement>() {
            override fun fromBusinessNullSafe(business: CybeRexBackupDto.EventName.Placement): CybeRex.EventName.Placement {
                return when (business) {
                    CybeRexBackupDto.EventName.Placement.TOP_LEFT -> CybeRex.EventName.Placement.TOP_LEFT
                    CybeRexBackupDto.EventName.Placement.TOP_RIGHT -> CybeRex.EventName.Placement.TOP_RIGHT
                    CybeRexBackupDto.EventName.Placement.BOTTOM_LEFT -> CybeRex.EventName.Placement.BOTTOM_LEFT
                    CybeRexBackupDto.EventName.Placement.BOTTOM_RIGHT -> CybeRex.EventName.Placement.BOTTOM_RIGHT
                }
            }

            override fun fromDtoNullSafe(dto: CybeRex.EventName.Placement): CybeRexBackupDto.EventName.Placement {
                return when (dto) {
                    CybeRex.EventName.Placement.TOP_LEFT -> CybeRexBackupDto.EventName.Placement.TOP_LEFT
                    CybeRex.EventName.Placement.TOP_RIGHT -> CybeRexBackupDto.EventName.Placement.TOP_RIGHT
                    CybeRex.EventName.Placement.BOTTOM_RIGHT -> CybeRexBackupDto.EventName.Placement.BOTTOM_RIGHT
                    CybeRex.EventName.Placement.BOTTOM_LEFT -> CybeRexBackupDto.EventName.Placement.BOTTOM_LEFT
                }
            }

        }

        /**
         * Maps the four text styles by name. Adding a style to either enum fails compilation until
         * both when expressions cover it.
         */
        private class TextStyleConverter : Converter<CybeRexBackupDto.EventName.TextStyle, CybeRex.EventName.TextStyle>() {
            override fun fromBusinessNullSafe(business: CybeRexBackupDto.EventName.TextStyle) =
                when (business) {
                    CybeRexBackupDto.EventName.TextStyle.REGULAR -> CybeRex.EventName.TextStyle.REGULAR
                    CybeRexBackupDto.EventName.TextStyle.ITALIC -> CybeRex.EventName.TextStyle.ITALIC
                    CybeRexBackupDto.EventName.TextStyle.BOLD -> CybeRex.EventName.TextStyle.BOLD
                    CybeRexBackupDto.EventName.TextStyle.BOLD_ITALIC -> CybeRex.EventName.TextStyle.BOLD_ITALIC
                }

            override fun fromDtoNullSafe(dto: CybeRex.EventName.TextStyle) =
                when (dto) {
                    CybeRex.EventName.TextStyle.REGULAR -> CybeRexBackupDto.EventName.TextStyle.REGULAR
                    CybeRex.EventName.TextStyle.ITALIC -> CybeRexBackupDto.EventName.TextStyle.ITALIC
                    CybeRex.EventName.TextStyle.BOLD -> CybeRexBackupDto.EventName.TextStyle.BOLD
                    CybeRex.EventName.TextStyle.BOLD_ITALIC -> CybeRexBackupDto.EventName.TextStyle.BOLD_ITALIC
                }
        }

        /**
         * Maps the three event-name background types by name, with an exhaustive when in each
         * direction.
         */
        private class BackgroundConverter : Converter<CybeRexBackupDto.EventName.BackgroundType, CybeRex.EventName.BackgroundType>() {
            override fun fromBusinessNullSafe(business: CybeRexBackupDto.EventName.BackgroundType) =
                when (business) {
                    CybeRexBackupDto.EventName.BackgroundType.OPAQUE -> CybeRex.EventName.BackgroundType.OPAQUE
                    CybeRexBackupDto.EventName.BackgroundType.TRANSPARENT -> CybeRex.EventName.BackgroundType.TRANSPARENT
                    CybeRexBackupDto.EventName.BackgroundType.NONE -> CybeRex.EventName.BackgroundType.NONE
                }

            override fun fromDtoNullSafe(dto: CybeRex.EventName.BackgroundType) =
                when (dto) {
                    CybeRex.EventName.BackgroundType.OPAQUE -> CybeRexBackupDto.EventName.BackgroundType.OPAQUE
                    CybeRex.EventName.BackgroundType.TRANSPARENT -> CybeRexBackupDto.EventName.BackgroundType.TRANSPARENT
                    CybeRex.EventName.BackgroundType.NONE -> CybeRexBackupDto.EventName.BackgroundType.NONE
                }

        }
    }

    /**
     * The backup keys images by cell id, while CybeRex keeps a list with cellId on each image.
     */
    private class ImagesConverter : Converter<Map<Int, CybeRexBackupDto.Image>, List<CybeRex.Image>>() {

        /**
         * Each map entry becomes one list element, with the map key as cellId and the display name
         * rebuilt from the url's file name. The list follows the map's iteration order, so its
         * order is not guaranteed to match the order the images were saved in.
         */
        override fun fromBusinessNullSafe(business: Map<Int, CybeRexBackupDto.Image>): List<CybeRex.Image> {
            val result = mutableListOf<CybeRex.Image>()

            for ((imageId, image) in business) {
                result += CybeRex.Image(name = FileUtils.getFileName(image.url),
                                           url = image.url,
                                           cellId = imageId,
                                           x = image.x,
                                           y = image.y,
                                           angle = image.angle,
                                           imageWidth = image.imageWidth,
                                           imageHeight = image.imageHeight,
                                           visibleImageWidth = image.visibleImageWidth,
                                           visibleImageHeight = image.visibleImageHeight)
            }

            return result
        }

        /**
         * Lint suggests SparseArray for Int keys, but the declared return type is a Map, so a
         * HashMap is used and the warning is suppressed.
         */
        @SuppressLint("UseSparseArrays")
        override fun fromDtoNullSafe(dto: List<CybeRex.Image>): Map<Int, CybeRexBackupDto.Image> {
            // Hash map order is unspecified, which is why restoring may list the images in a
            // different order than the model had.
            val result = hashMapOf<Int, CybeRexBackupDto.Image>()

            for (image in dto) {
                // Keyed by cellId, so if two images share a cell, the later one in the list
                // overwrites the earlier. For example, images for cells 1, 3 and 3 save as two
                // entries. The name is not stored and is rebuilt from the url on restore.
                result[image.cellId] = CybeRexBackupDto.Image(url = image.url,
                                                                 x = image.x,
                                                                 y = image.y,
                                                                 angle = image.angle,
                                                                 imageWidth = image.imageWidth,
                                                                 imageHeight = image.imageHeight,
                                                                 visibleImageWidth = image.visibleImageWidth,
                                                                 visibleImageHeight = image.visibleImageHeight)
            }

            return result
        }
    }
}
