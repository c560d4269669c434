/*
 * Inflates a layout holding five tag views and treats them as a single-choice picker for a label
 * placement, reporting each change to one listener. Each tag's click goes through setPlacement
 * with toggle enabled, and setPlacement stores the result and then redraws the selection through
 * updateTagSelection. The centre tag is shown only while centralPlacementAvailable is true. All
 * child lookups go through findCachedView, so the layout has to be inflated before initListeners
 * runs.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.selnobex.odonata.app.R
import ids.ViewIds
import java.util.HashMap

class LabelPlacementWidget : FrameLayout {

    /**
     * Passes -1 as defStyle to the three-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int)
            : super(context, attrs, defStyle) {
        // Inflation must come before initListeners, because the forced non-null lookups there
        // throw if a tag view is missing.
        View.inflate(context, R.layout.widget_label_placement, this)
        initListeners()
    }

    enum class Placement { TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, CENTER, NONE }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * When true, a tapped tag that is already selected clears the choice to NONE instead of
     * staying selected.
     */
    var unselectable = true

    @Suppress("MemberVisibilityCanBePrivate")
    var centralPlacementAvailable = false
        set(value) {
            field = value
            // Runs again so the centre tag's visibility follows the new value; the click listeners
            // on all five tags are simply re-set.
            initListeners()
        }

    /**
     * No tag is drawn as selected for this initial value until setPlacement is first called, since
     * only setPlacement redraws the selection.
     */
    private var placement = Placement.TOP_LEFT

    private var listener: (Placement) -> Unit = { }

    private fun initListeners() {
        findCachedView(ViewIds.topLeftTag)!!.setOnClickListener {
            setPlacement(Placement.TOP_LEFT, toggle = true)
        }
        findCachedView(ViewIds.topRightTag)!!.setOnClickListener {
            setPlacement(Placement.TOP_RIGHT, toggle = true)
        }
        findCachedView(ViewIds.bottomLeftTag)!!.setOnClickListener {
            setPlacement(Placement.BOTTOM_LEFT, toggle = true)
        }
        findCachedView(ViewIds.bottomRightTag)!!.setOnClickListener {
            setPlacement(Placement.BOTTOM_RIGHT, toggle = true)
        }
        findCachedView(ViewIds.centerTag)!!.apply {
            setOnClickListener {
                setPlacement(Placement.CENTER, toggle = true)
            }
            visibility = if (centralPlacementAvailable) View.VISIBLE else View.GONE
        }
    }

    /**
     * Clears all five tags first, so that at most one tag ever shows as selected.
     */
    private fun updateTagSelection() {
        findCachedView(ViewIds.topLeftTag)!!.isSelected = false
        findCachedView(ViewIds.topRightTag)!!.isSelected = false
        findCachedView(ViewIds.bottomLeftTag)!!.isSelected = false
        findCachedView(ViewIds.bottomRightTag)!!.isSelected = false
        findCachedView(ViewIds.centerTag)!!.isSelected = false
        when (placement) {
            Placement.TOP_LEFT -> findCachedView(ViewIds.topLeftTag)
            Placement.TOP_RIGHT -> findCachedView(ViewIds.topRightTag)
            Placement.BOTTOM_LEFT -> findCachedView(ViewIds.bottomLeftTag)
            Placement.BOTTOM_RIGHT -> findCachedView(ViewIds.bottomRightTag)
            Placement.CENTER -> findCachedView(ViewIds.centerTag)
            else -> null
        }?.isSelected = true
    }

    /**
     * @param notify if listener should be notified
     * @param toggle if selected placement should be hidden
     */
    fun setPlacement(
        newPlacement: Placement,
        notify: Boolean = true,
        toggle: Boolean = false
    ) {
        // Example: the current placement is TOP_LEFT and the user taps TOP_LEFT with unselectable
        // true, so the result is NONE; a second tap compares against NONE and selects TOP_LEFT
        // again.
        placement = if (unselectable && toggle && placement == newPlacement) {
            Placement.NONE
        } else {
            newPlacement
        }
        updateTagSelection()
        // The listener receives the resulting placement, which can be NONE.
        if (notify) listener(placement)
    }

    fun setPlacementListener(listener: (Placement) -> Unit, notifyNow: Boolean) {
        this.listener = listener
        // Reports the current placement to the new listener without changing the selection.
        if (notifyNow) listener(placement)
    }

    fun findCachedView(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache!!.get(id)
        // A null lookup result is stored too, but a cached null counts as a miss, so missing ids
        // are looked up again on every call.
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!!.put(id, view)
        }
        return view
    }

}
