/*
 * Floating action button that expands into a column of smaller item buttons over a dimmed overlay.
 * setMenu stores entries from a menu resource. expand builds buttons from those entries with
 * staggered enter animations, and collapse removes them. The main button's activated flag is the
 * only open/closed state: toggle, isOpen and instance-state saving all read it. Listeners hear
 * item clicks and open/close changes.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.annotation.MenuRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.selnobex.odonata.app.R
import ids.ViewIds
import app.util.AndroidUtils

class FloatingActionButtonMenu @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    interface OnFabMenuItemClickListener {
        fun onItemClick(menuItemId: Int)
    }

    /**
     * title is a constructor parameter only and is not kept; only id and icon are used.
     */
    private class MenuItemEntry(val itemId: Int, title: String, val icon: Drawable)

    /**
     * Saves just the expanded flag as one byte after the superclass state.
     */
    class SavedState : BaseSavedState {
        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                return SavedState(parcel)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }

        var isExpanded: Boolean = false

        constructor(source: Parcel) : super(source) {
            // Any nonzero byte reads as expanded.
            isExpanded = source.readByte() != 0.toByte()
        }

        constructor(superState: Parcelable) : super(superState)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeByte(if (isExpanded) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    private val indentLarge = resources.getDimensionPixelSize(R.dimen.indent_large)
    private val accentColor = ContextCompat.getColor(getContext(), R.color.blue)
    /**
     * Black with alpha 128 of 255, about half opaque.
     */
    private val overlayColor = Color.argb(128, 0, 0, 0)

    /**
     * Kept in menu-resource order; setMenu fills it and addMenuItems reads it.
     */
    private val menuItems = ArrayList<MenuItemEntry>()

    var onFabMenuOpenCloseListener: OnFabMenuOpenCloseListener? = null

    var onFabMenuItemClickListener: OnFabMenuItemClickListener? = null

    init {
        inflate(context, R.layout.widget_floating_action_button_menu, this)
        this.findViewById<FloatingActionButton>(ViewIds.floatingActionButton).setOnClickListener {
            toggle()
        }
        // A tap on the overlay, outside the buttons, collapses the menu.
        this.setOnClickListener {
            collapse()
        }

        // setOnClickListener makes the view clickable, so this must come after it. While
        // collapsed, touches then reach the views underneath.
        isClickable = false
    }

    private fun animateMenuItemIn(menuItemButton: View) {
        val animation = AnimationUtils.loadAnimation(context, R.anim.fab_menu_item_enter)

        // Counts entries not yet added to the container. addMenuItems calls this right after each
        // addView, so with 3 items the offsets are 100, 50 and 0 ms.
        val invisibleItems = (menuItems.size - findViewById<LinearLayout>(ViewIds.fabMenuContainer).childCount)
        animation.startOffset = invisibleItems * 50L

        menuItemButton.startAnimation(animation)
    }

    /**
     * addBottomMargin is true only for the last button added.
     */
    private fun createMenuItemButton(menuItemId: Int, icon: Drawable, addBottomMargin: Boolean): FloatingActionButton {
        val menuItemButton = FloatingActionButton(context)

        menuItemButton.imageTintList = ColorStateList.valueOf(accentColor)
        menuItemButton.backgroundTintList = ColorStateList.valueOf(Color.WHITE)
        menuItemButton.isClickable = true
        menuItemButton.setImageDrawable(icon)

        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.leftMargin = indentLarge
        layoutParams.rightMargin = indentLarge
        if (addBottomMargin) {
            layoutParams.bottomMargin = indentLarge
        }
        menuItemButton.layoutParams = layoutParams

        // Reports the item id, then closes the menu.
        menuItemButton.setOnClickListener {
            onFabMenuItemClickListener?.onItemClick(menuItemId)
            collapse()
        }

        return menuItemButton
    }

    /**
     * Sets activated first so toggle and isOpen already see the open state. The cross icon
     * animates only if the drawable is Animatable.
     */
    private fun expand() {
        (findViewById<FloatingActionButton>(ViewIds.floatingActionButton)).isActivated = true
        setBackgroundColor(overlayColor)
        findViewById<FloatingActionButton>(ViewIds.floatingActionButton).setImageResource(R.drawable.avd_plus_to_cross)
        findViewById<View>(ViewIds.fabMenuCirclesView).visibility = VISIBLE
        isClickable = true

        // Buttons are rebuilt from menuItems on each expand, so a new setMenu shows at the next
        // opening.
        addMenuItems()

        (findViewById<FloatingActionButton>(ViewIds.floatingActionButton)).drawable.let {
            (it as? Animatable)?.start()
        }
        // Hiding and showing at once replays the button's show animation.
        resetFabAnimation()

        onFabMenuOpenCloseListener?.onMenuOpened()
    }

    /**
     * Reverses each step of expand, including the activated flag, background, icon, circles view
     * and clickability.
     */
    private fun collapse() {
        (findViewById<FloatingActionButton>(ViewIds.floatingActionButton)).isActivated = false
        setBackgroundColor(Color.TRANSPARENT)
        findViewById<FloatingActionButton>(ViewIds.floatingActionButton).setImageResource(R.drawable.avd_cross_to_plus)
        findViewById<View>(ViewIds.fabMenuCirclesView).visibility = GONE
        isClickable = false

        removeMenuItemViews()

        (findViewById<FloatingActionButton>(ViewIds.floatingActionButton)).drawable.let {
            (it as? Animatable)?.start()
        }
        resetFabAnimation()

        onFabMenuOpenCloseListener?.onMenuClosed()
    }

    private fun removeMenuItemViews() {
        findViewById<LinearLayout>(ViewIds.fabMenuContainer).removeAllViews()
    }

    private fun resetFabAnimation() {
        val fab = findViewById<FloatingActionButton>(ViewIds.floatingActionButton)
        fab.hide()
        fab.show()
    }

    private fun addMenuItems() {
        // asReversed is a reversed view, so the loop ends with the first menu item, which gets the
        // bottom margin.
        val menuItemsReversed = menuItems.asReversed()
        for ((index, menuItem) in menuItemsReversed.withIndex()) {
            val menuItemButton = createMenuItemButton(menuItem.itemId, menuItem.icon, index == menuItemsReversed.size - 1)
            findViewById<LinearLayout>(ViewIds.fabMenuContainer).addView(menuItemButton)

            animateMenuItemIn(menuItemButton)
        }
    }

    fun toggle() {
        if ((findViewById<FloatingActionButton>(ViewIds.floatingActionButton)).isActivated) {
            collapse()
        } else {
            expand()
        }
    }

    /**
     * Restoring calls expand or collapse, so the open/close listener fires during restore.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            super.onRestoreInstanceState(state.getSuperState())

            if (state.isExpanded) {
                expand()
            } else {
                collapse()
            }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * Returns null when the superclass supplies no state.
     */
    override fun onSaveInstanceState(): Parcelable? {
        var savedState: SavedState? = null
        super.onSaveInstanceState()?. let {
            savedState = SavedState(it)
            savedState?.isExpanded = (findViewById<FloatingActionButton>(ViewIds.floatingActionButton)).isActivated
        }

        return savedState
    }

    /**
     * The bottom margin becomes indentLarge plus the offset; e.g. 24 px + 56 gives 80. Setting
     * layoutParams again applies the change.
     */
    fun setFabTransitionY(translationY: Int) {
        val layoutParams = (findViewById<FloatingActionButton>(ViewIds.floatingActionButton)).layoutParams as ConstraintLayout.LayoutParams
        layoutParams.bottomMargin = indentLarge + translationY
        (findViewById<FloatingActionButton>(ViewIds.floatingActionButton)).layoutParams = layoutParams
    }

    /**
     * Inflates into a new menu, then copies its items into menuItems.
     */
    fun setMenu(@MenuRes menuRes: Int) {
        val menu: Menu = AndroidUtils.createMenu(context)
        MenuInflater(context).inflate(menuRes, menu)

        setMenu(menu)
    }

    private fun setMenu(menu: Menu) {
        // Clearing first makes each call replace the earlier items rather than add to them.
        menuItems.clear()
        for (i in 0 until menu.size()) {
            val menuItem = menu.getItem(i)
            menuItems.add(MenuItemEntry(menuItem.itemId, menuItem.title.toString(), menuItem.icon))
        }
    }

    fun isOpen(): Boolean {
        return (findViewById<FloatingActionButton>(ViewIds.floatingActionButton)).isActivated
    }

    interface OnFabMenuOpenCloseListener {
        fun onMenuOpened()

        fun onMenuClosed()
    }

    /**
     * The whole widget turns GONE only once the hide animation ends.
     */
    fun hideWithAnimation() {
        findViewById<FloatingActionButton>(ViewIds.floatingActionButton).hide(object : FloatingActionButton.OnVisibilityChangedListener() {
            override fun onHidden(fab: FloatingActionButton?) {
                visibility = GONE
            }
        })
    }

    /**
     * The widget becomes visible before the button's show animation starts, so the animation can
     * be seen.
     */
    fun show() {
        visibility = VISIBLE
        findViewById<FloatingActionButton>(ViewIds.floatingActionButton).show()
    }
}
