/*
 * Combines the six section states into one and derives its own confirmed flag from them, so the
 * whole state counts as confirmed only when confirmedState and every section are.
 */
package com.selnobex.eagle_eye.app.domain.model.state.proofsheetstate

data class CybeRexState(
    val templateState: CybeRexTemplateState,
    val borderState: CybeRexBorderState,
    val watermarkState: CybeRexWatermarkState,
    val photoNameState: CybeRexPhotoNameState,
    val eventNameState: CybeRexEventNameState,
    val imagesState: CybeRexImagesState,
    val confirmedState: Boolean = true
) : CybeRexBaseState {

    /**
     * Evaluated at construction, and copy() evaluates it again from the new values. For example,
     * if every other flag is true but imagesState.confirmed is false, this is false.
     */
    override val confirmed: Boolean =
        confirmedState &&
        templateState.confirmed &&
        borderState.confirmed &&
        watermarkState.confirmed &&
        photoNameState.confirmed &&
        eventNameState.confirmed &&
        imagesState.confirmed
}
