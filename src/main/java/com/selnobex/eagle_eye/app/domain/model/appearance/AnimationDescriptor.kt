/*
 * Holds the four animation resource ids for a screen transition (enter, exit, popEnter, popExit),
 * with shared presets in the companion: FADE, FROM_RIGHT, and EMPTY.
 */
package com.selnobex.eagle_eye.app.domain.model.appearance

import androidx.annotation.AnimRes
import com.selnobex.odonata.app.R

class AnimationDescriptor(
    @AnimRes val enter: Int,
    @AnimRes val exit: Int,
    @AnimRes val popEnter: Int,
    @AnimRes val popExit: Int
) {

    private constructor(
        @AnimRes enter: Int,
        @AnimRes exit: Int
    ) : this(enter, exit, 0, 0)

    /**
     * EMPTY is built through this chain, which sets all four ids to 0.
     */
    private constructor() : this(0, 0)

    companion object {

        val EMPTY: AnimationDescriptor = AnimationDescriptor()

        val FROM_RIGHT: AnimationDescriptor = AnimationDescriptor(
            R.anim.enter_from_right,
            R.anim.exit_to_left,
            R.anim.enter_from_left,
            R.anim.exit_to_right
        )

        val FADE: AnimationDescriptor = AnimationDescriptor(
            R.anim.fade_in,
            R.anim.fade_out,
            R.anim.fade_in,
            R.anim.fade_out
        )
    }

}
