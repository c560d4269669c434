/*
 * Translates proof sheet editor state to and from the CybeRex DTO model: the template orientation,
 * the placement, background and text style of the event name label, the placement and background
 * of the photo name label, and single images. The converter holds no fields, so its methods share
 * no state and can be called in any order. Several method names are overloaded, and Kotlin picks
 * between the event name and photo name versions from the argument's declared type. Enum pairs
 * round-trip exactly, but an image loses its cell id on the way back to state.
 */
package com.selnobex.eagle_eye.app.domain.model.converter

import app.util.FileUtils
import com.selnobex.eagle_eye.app.domain.model.state.proofsheetstate.CybeRexEventNameState
import com.selnobex.eagle_eye.app.domain.model.state.proofsheetstate.CybeRexImagesState
import com.selnobex.eagle_eye.app.domain.model.state.proofsheetstate.CybeRexPhotoNameState
import com.selnobex.eagle_eye.app.domain.model.state.proofsheetstate.CybeRexTemplateState
import com.selnobex.eagle_eye.cyberex.model.CybeRex

/**
 * Maps each proof sheet state enum to its CybeRex DTO twin and back, one pair of methods per
 * enum. Each mapping is a `when` expression, so adding a constant to a source enum fails to
 * compile until a branch is added. A constant added only to a target enum compiles silently and is
 * never produced.
 */
class CybeRexStateConverter {
    /**
     * Pairs constants by identical names, so the two Orientation enums must keep the same two
     * values; convertToStateOrientation is the exact inverse.
     */
    fun convertToDtoOrientation(orientation: CybeRexTemplateState.Orientation): CybeRex.Template.Orientation = when (orientation) {
        CybeRexTemplateState.Orientation.PORTRAIT -> CybeRex.Template.Orientation.PORTRAIT
        CybeRexTemplateState.Orientation.LANDSCAPE -> CybeRex.Template.Orientation.LANDSCAPE
    }

    /**
     * Inverse of convertToDtoOrientation, so PORTRAIT taken to the DTO and back returns PORTRAIT.
     */
    fun convertToStateOrientation(orientation: CybeRex.Template.Orientation): CybeRexTemplateState.Orientation = when (orientation) {
        CybeRex.Template.Orientation.PORTRAIT -> CybeRexTemplateState.Orientation.PORTRAIT
        CybeRex.Template.Orientation.LANDSCAPE -> CybeRexTemplateState.Orientation.LANDSCAPE
    }

    /**
     * This overload takes the event name Placement; the photo name version further down has the
     * same name and is chosen when a CybeRexPhotoNameState.Placement is passed.
     */
    fun convertToDtoImagePlacement(placement: CybeRexEventNameState.Placement): CybeRex.EventName.Placement = when (placement) {
        CybeRexEventNameState.Placement.TOP_LEFT -> CybeRex.EventName.Placement.TOP_LEFT
        CybeRexEventNameState.Placement.TOP_RIGHT -> CybeRex.EventName.Placement.TOP_RIGHT
        CybeRexEventNameState.Placement.BOTTOM_RIGHT -> CybeRex.EventName.Placement.BOTTOM_RIGHT
        CybeRexEventNameState.Placement.BOTTOM_LEFT -> CybeRex.EventName.Placement.BOTTOM_LEFT
    }

    /**
     * Inverse of the event name placement mapping above, covering the same four corners.
     */
    fun convertToStateImagePlacement(placement: CybeRex.EventName.Placement): CybeRexEventNameState.Placement = when (placement) {
        CybeRex.EventName.Placement.TOP_LEFT -> CybeRexEventNameState.Placement.TOP_LEFT
        CybeRex.EventName.Placement.TOP_RIGHT -> CybeRexEventNameState.Placement.TOP_RIGHT
        CybeRex.EventName.Placement.BOTTOM_RIGHT -> CybeRexEventNameState.Placement.BOTTOM_RIGHT
        CybeRex.EventName.Placement.BOTTOM_LEFT -> CybeRexEventNameState.Placement.BOTTOM_LEFT
    }

    /**
     * Event name overload; the photo name overload of the same name differs only in its parameter
     * and return types. NONE is an ordinary constant here, mapped like the others, not a null.
     */
    fun convertToDtoBackground(background: CybeRexEventNameState.BackgroundType): CybeRex.EventName.BackgroundType = when (background) {
        CybeRexEventNameState.BackgroundType.OPAQUE -> CybeRex.EventName.BackgroundType.OPAQUE
        CybeRexEventNameState.BackgroundType.TRANSPARENT -> CybeRex.EventName.BackgroundType.TRANSPARENT
        CybeRexEventNameState.BackgroundType.NONE -> CybeRex.EventName.BackgroundType.NONE
    }
    
    /**
     * Inverse of the event name background mapping, chosen over the photo name version by the DTO
     * type passed in.
     */
    fun convertToStateBackground(background: CybeRex.EventName.BackgroundType): CybeRexEventNameState.BackgroundType = when (background) {
        CybeRex.EventName.BackgroundType.OPAQUE -> CybeRexEventNameState.BackgroundType.OPAQUE
        CybeRex.EventName.BackgroundType.TRANSPARENT -> CybeRexEventNameState.BackgroundType.TRANSPARENT
        CybeRex.EventName.BackgroundType.NONE -> CybeRexEventNameState.BackgroundType.NONE
    }

    /**
     * BOLD_ITALIC is its own constant on both sides rather than a combination of BOLD and ITALIC,
     * so each of the four styles maps one to one.
     */
    fun convertToDtoTextStyle(textStyle: CybeRexEventNameState.TextStyle): CybeRex.EventName.TextStyle = when (textStyle) {
        CybeRexEventNameState.TextStyle.REGULAR -> CybeRex.EventName.TextStyle.REGULAR
        CybeRexEventNameState.TextStyle.ITALIC -> CybeRex.EventName.TextStyle.ITALIC
        CybeRexEventNameState.TextStyle.BOLD -> CybeRex.EventName.TextStyle.BOLD
        CybeRexEventNameState.TextStyle.BOLD_ITALIC -> CybeRex.EventName.TextStyle.BOLD_ITALIC
    }

    /**
     * Inverse of convertToDtoTextStyle, so the four styles round-trip unchanged.
     */
    fun convertToStateTextStyle(textStyle: CybeRex.EventName.TextStyle): CybeRexEventNameState.TextStyle = when (textStyle) {
        CybeRex.EventName.TextStyle.REGULAR -> CybeRexEventNameState.TextStyle.REGULAR
        CybeRex.EventName.TextStyle.ITALIC -> CybeRexEventNameState.TextStyle.ITALIC
        CybeRex.EventName.TextStyle.BOLD -> CybeRexEventNameState.TextStyle.BOLD
        CybeRex.EventName.TextStyle.BOLD_ITALIC -> CybeRexEventNameState.TextStyle.BOLD_ITALIC
    }

    /**
     * Photo name overload, with the same three background constants as the event name mapping but
     * distinct enum types on both sides.
     */
    fun convertToDtoBackground(background: CybeRexPhotoNameState.BackgroundType): CybeRex.PhotoName.BackgroundType = when (background) {
        CybeRexPhotoNameState.BackgroundType.OPAQUE -> CybeRex.PhotoName.BackgroundType.OPAQUE
        CybeRexPhotoNameState.BackgroundType.TRANSPARENT -> CybeRex.PhotoName.BackgroundType.TRANSPARENT
        CybeRexPhotoNameState.BackgroundType.NONE -> CybeRex.PhotoName.BackgroundType.NONE
    }
    
    /**
     * Inverse of the photo name background mapping, chosen by the CybeRex.PhotoName argument type.
     */
    fun convertToStateBackground(background: CybeRex.PhotoName.BackgroundType): CybeRexPhotoNameState.BackgroundType = when (background) {
        CybeRex.PhotoName.BackgroundType.OPAQUE -> CybeRexPhotoNameState.BackgroundType.OPAQUE
        CybeRex.PhotoName.BackgroundType.TRANSPARENT -> CybeRexPhotoNameState.BackgroundType.TRANSPARENT
        CybeRex.PhotoName.BackgroundType.NONE -> CybeRexPhotoNameState.BackgroundType.NONE
    }

    /**
     * Photo name overload of the placement mapping, matching the event name one constant for
     * constant.
     */
    fun convertToDtoImagePlacement(placement: CybeRexPhotoNameState.Placement): CybeRex.PhotoName.Placement = when (placement) {
        CybeRexPhotoNameState.Placement.TOP_LEFT -> CybeRex.PhotoName.Placement.TOP_LEFT
        CybeRexPhotoNameState.Placement.TOP_RIGHT -> CybeRex.PhotoName.Placement.TOP_RIGHT
        CybeRexPhotoNameState.Placement.BOTTOM_RIGHT -> CybeRex.PhotoName.Placement.BOTTOM_RIGHT
        CybeRexPhotoNameState.Placement.BOTTOM_LEFT -> CybeRex.PhotoName.Placement.BOTTOM_LEFT
    }

    /**
     * Inverse of the photo name placement mapping above.
     */
    fun convertToStateImagePlacement(placement: CybeRex.PhotoName.Placement): CybeRexPhotoNameState.Placement = when (placement) {
        CybeRex.PhotoName.Placement.TOP_LEFT -> CybeRexPhotoNameState.Placement.TOP_LEFT
        CybeRex.PhotoName.Placement.TOP_RIGHT -> CybeRexPhotoNameState.Placement.TOP_RIGHT
        CybeRex.PhotoName.Placement.BOTTOM_RIGHT -> CybeRexPhotoNameState.Placement.BOTTOM_RIGHT
        CybeRex.PhotoName.Placement.BOTTOM_LEFT -> CybeRexPhotoNameState.Placement.BOTTOM_LEFT
    }

    /**
     * ImageState has no cell of its own, so the caller must supply cellId. The first, positional
     * argument is derived from the url through FileUtils.getFileName, so two images with the same
     * url get the same value. Position, angle and both sets of sizes are copied field by field.
     */
    fun convertToDtoImage(cellId: Int, imageState: CybeRexImagesState.ImageState): CybeRex.Image = CybeRex.Image(
        FileUtils.getFileName(imageState.url),
        url = imageState.url,
        cellId = cellId,
        x = imageState.x,
        y = imageState.y,
        angle = imageState.angle,
        imageWidth = imageState.imageWidth,
        imageHeight = imageState.imageHeight,
        visibleImageWidth = imageState.visibleImageWidth,
        visibleImageHeight = imageState.visibleImageHeight
    )

    /**
     * Drops cellId and the url-derived first value, since ImageState has no fields for them.
     * Converting back with convertToDtoImage rebuilds the first value from the url, but the cellId
     * must be passed in again.
     */
    fun convertToStateImage(image: CybeRex.Image): CybeRexImagesState.ImageState = CybeRexImagesState.ImageState(
        url = image.url,
        x = image.x,
        y = image.y,
        angle = image.angle,
        imageWidth = image.imageWidth,
        imageHeight = image.imageHeight,
        visibleImageWidth = image.visibleImageWidth,
        visibleImageHeight = image.visibleImageHeight
    )
}
