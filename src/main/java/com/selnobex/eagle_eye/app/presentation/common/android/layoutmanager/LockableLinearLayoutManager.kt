/*
 * Linear layout manager whose scrolling can be switched off. Each can-scroll check ANDs the base
 * check with the negated lock flag.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

open class LockableLinearLayoutManager : LinearLayoutManager {
    /**
     * The flag is read on every check, so a change takes effect at the next scroll attempt.
     */
    var scrollLocked = false;

    constructor(context: Context, orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout)

    override fun canScrollVertically() = super.canScrollVertically() && !scrollLocked

    override fun canScrollHorizontally() = super.canScrollHorizontally() && !scrollLocked
}
