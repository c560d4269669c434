/*
 * Holds a backup as plain nested classes: a name, a format version, an optional template, optional
 * border, watermark, photo-name and event-name sections, and images keyed by integer. A null
 * section means the backup carries no data for it. Each enum constant is tagged with a c_2
 * annotation holding a camelCase string.
 */
package com.selnobex.eagle_eye.app.domain.model.dto

import tb.c_2

class CybeRexBackupDto(
    /**
     * Backup format version.
     */
    var version: Int,

    var name: String,
    var template: Template?,

    var border: Border?,
    var watermark: Watermark?,
    var photoName: PhotoName?,
    var eventName: EventName?,
    var images: Map<Int, Image>
) {

    /**
     * Both fields are required, so a template present in a backup always has a frame and an
     * orientation.
     */
    data class Template(
        var structure: Frame, var orientation: Orientation) {

        data class Frame(
            val width: Float,
            val height: Float,
            val defaultBorder: Float,
            val grid: List<Cell>) {

            /**
             * Nothing here makes cell ids unique or requires any minimum number of points.
             */
            data class Cell(
                val id: Int, val points: List<Point>
            )
            data class Point(
                val x: Float,
                val y: Float
            )
        }

        enum class Orientation { @c_2("portrait") PORTRAIT, @c_2("landscape") LANDSCAPE }
    }

    /**
     * Backup data for the border.
     */
    data class Border(
        var width: Float,
        var color: Int)

    data class PhotoName(
        var enabled: Boolean,
        var placement: Placement,
        var size: Float,
        var opacity: Float,
        var color: Int,
        var background: BackgroundType
    ) {

        /**
         * Each class nests its own Placement and BackgroundType, so PhotoName.Placement and
         * EventName.Placement are distinct types even though their constants match.
         */
        enum class Placement { @c_2("topLeft") TOP_LEFT, @c_2("topRight") TOP_RIGHT, @c_2("bottomLeft") BOTTOM_LEFT, @c_2("bottomRight") BOTTOM_RIGHT }


        enum class BackgroundType { @c_2("opaque") OPAQUE, @c_2("transparent") TRANSPARENT, @c_2("none") NONE }
    }

    /**
     * Size is an Int here, while PhotoName stores it as a Float.
     */
    data class EventName(
        var enabled: Boolean,
        var text: String,
        var placement: Placement,
        var size: Int,
        var textStyle: TextStyle,
        var color: Int,
        var background: BackgroundType
    ) {

        enum class Placement { @c_2("topLeft") TOP_LEFT, @c_2("topRight") TOP_RIGHT, @c_2("bottomLeft") BOTTOM_LEFT, @c_2("bottomRight") BOTTOM_RIGHT }

        enum class TextStyle { @c_2("regular") REGULAR, @c_2("italic") ITALIC,
            @c_2("bold") BOLD, @c_2("boldItalic") BOLD_ITALIC }


        enum class BackgroundType { @c_2("opaque") OPAQUE, @c_2("transparent") TRANSPARENT, @c_2("none") NONE }
    }

    data class Watermark(
        val image: String,

        val imageId: String?,

        val name: String,
        val opacity: Int,
        val size: Int,
        val position: Position,

        val date: Long
    ) {
        /**
         * Unlike the text placements, this enum adds CENTER to the four corners.
         */
        enum class Position { @c_2("topLeft") TOP_LEFT, @c_2("topRight") TOP_RIGHT, @c_2("bottomLeft") BOTTOM_LEFT, @c_2("bottomRight") BOTTOM_RIGHT, @c_2("center") CENTER }
    }


    /**
     * Position and angle can change after construction, but the four size fields are fixed.
     */
    data class Image(
        var url: String,
        var x: Float,
        var y: Float,
        var angle: Float,

        val imageWidth: Float,
        val imageHeight: Float,
        val visibleImageWidth: Float,
        val visibleImageHeight: Float
    )


}
