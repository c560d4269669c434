/*
 * Holds the editable settings for one printed page layout as data classes with no behaviour of
 * their own. A Template's Frame splits the page into Cells outlined by Points, and each Image
 * points at one of those cells through cellId. Border, PhotoName and EventName each carry a
 * ColorState, and every section except images may be null.
 */
package com.selnobex.eagle_eye.cyberex.model

data class CybeRex(
    var name: String,
    var template: Template?,
    var border: Border?,
    var watermark: CybeRexWatermark?,
    var photoName: PhotoName?,
    var eventName: EventName?,
    // List of printed image data.
    var images: List<Image>
) {
    data class Template(var frame: Frame, var orientation: Orientation) {

        /**
         * The borders are assumed to be the same for all [Cell]s
         */
        data class Frame(val width: Float, val height: Float, val defaultBorder: Float, val grid: List<Cell>) {

            /**
             * A cell of the grid, outlined by its points
             */
            data class Cell(val id: Int, val points: List<Point>)

            data class Point(val x: Float, val y: Float)
        }

        enum class Orientation {
            PORTRAIT,
            LANDSCAPE
        }
    }

    data class Border(var width:Float, var colorState: ColorState)

    data class PhotoName(var enabled:Boolean,
                         var placement:Placement,
                         var size:Float,
                         var opacity:Float,
                         var colorState: ColorState,
                         var background:BackgroundType)
    { enum class Placement { TOP_LEFT, TOP_RIGHT, BOTTOM_RIGHT, BOTTOM_LEFT }
        /**
         * PhotoName and EventName each declare their own Placement and BackgroundType enums with
         * the same constants, so a value of one cannot be assigned to the other without mapping by
         * name.
         */
        enum class BackgroundType { OPAQUE, TRANSPARENT, NONE }
    }

    data class EventName(var enabled:Boolean,
                         var text:String,
                         var placement:Placement,
                         var size:Int, var textStyle: TextStyle,
                         var colorState: ColorState,
                         var background:BackgroundType
    )
    {
        enum class TextStyle { REGULAR, ITALIC, BOLD, BOLD_ITALIC }
        enum class Placement { TOP_LEFT, TOP_RIGHT, BOTTOM_RIGHT, BOTTOM_LEFT }
        enum class BackgroundType { OPAQUE, TRANSPARENT, NONE }

        /**
         * These limits are not enforced by the class; size accepts any Int, so a caller must clamp
         * it, for example 120 down to 96.
         */
        companion object {
            const val MIN_SIZE = 8
            const val MAX_SIZE = 96
        }
    }

    /**
     *  Data class to hold positioning data for each photo on the page.
     */
    data class Image(var name: String, var url:String, var cellId: Int, var x:Float, var y:Float, var angle:Float, val imageWidth: Float, val imageHeight: Float,
        val visibleImageWidth: Float, val visibleImageHeight: Float)

    /**
     * colorHue is 0 when only color is given.
     */
    data class ColorState(val color:Int, val colorHue: Int = 0)

}
