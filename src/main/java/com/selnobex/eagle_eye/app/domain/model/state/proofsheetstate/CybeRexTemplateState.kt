/*
 * Holds a CybeRex template's frame, orientation and rotation, defaulting to portrait, no rotation
 * and confirmed. Each rotation carries its angle in degrees as a Float.
 */
package com.selnobex.eagle_eye.app.domain.model.state.proofsheetstate

import com.selnobex.eagle_eye.cyberex.model.CybeRex

// State for controlling template settings
data class CybeRexTemplateState(var cybeRexTemplate: CybeRex.Template.Frame,val orientation: Orientation = Orientation.PORTRAIT, var rotation: Rotation = Rotation.ROTATE_0, override val confirmed: Boolean = true) : CybeRexBaseState {
    // available orientations
    enum class Orientation {
        PORTRAIT, LANDSCAPE
    }
    // available rotation angles
    enum class Rotation(val angle:Float) {
        /**
         * The four angles step by 90 degrees to cover one full turn.
         */
        ROTATE_0(0.0f),
        ROTATE_90(90.0f),
        ROTATE_180(180.0f),
        ROTATE_270(270.0f),
    }
}
