/*
 * Drives an options panel made of a tab strip of option names above a recycler view that shows one
 * option's details. The presenter builds the tabs with showOptionList, moves the selection with
 * setSelectedIndex, and dims locked tabs with showOptionTitles, which hideOptionsPanel undoes.
 * showOptionDetails creates the adapter on first use and fills it with one option; showOptionType
 * and showNoOptions only refresh rows with a ChangePayload and do nothing until that adapter
 * exists. onViewCreated must have run first, since it installs the layout manager whose
 * orientation follows the bound tablet and landscape flags.
 */
package com.selnobex.eagle_eye.app.presentation.cyberex.part.options

import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.ui.base.BaseFragment
import app.brasalor.ChangePayload
import app.brasalor.CybeRexOptionsView
import butterknife.BindBool
import com.google.android.material.tabs.TabLayout
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexOptionDto
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexOptionType
import com.selnobex.eagle_eye.app.presentation.common.android.layoutmanager.LockableLinearLayoutManager
import com.selnobex.odonata.app.R
import kotlin.jvm.JvmField

abstract class BaseCybeRexOptionsFragment : BaseFragment(), CybeRexOptionsView {
    @BindBool(R.bool.isLandscape)
    @JvmField
    var isLandscape: Boolean = false

    @BindBool(R.bool.isTablet)
    @JvmField
    var isTablet: Boolean = false

    protected lateinit var adapter: CybeRexOptionsRecyclerAdapter

    /**
     * A tablet is always horizontal; a phone is horizontal in portrait and vertical in landscape.
     */
    private fun getLayoutOrientation(): Int = if (isTablet || !isLandscape) {
        LinearLayoutManager.HORIZONTAL
    } else {
        LinearLayoutManager.VERTICAL
    }

    final override fun showOptionList(tabs: List<String>, onSelected: (Int) -> Unit) {
        val tabLayout = requireView().findViewById<TabLayout>(R.id.cybeRexOptionsTabLayout)
        // Clearing the listeners stops repeated calls from stacking callbacks tied to an older tab
        // list.
        tabLayout.removeAllTabs()
        tabLayout.clearOnTabSelectedListeners()
        tabs.forEach {
            tabLayout.addTab(tabLayout.newTab().setText(it))
        }
        // The listener is attached after the tabs are added, so the first tab's automatic
        // selection does not call onSelected.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    onSelected.invoke(it.position)
                }
            }
        })
    }

    override fun setSelectedIndex(index: Int) {
        val tabLayout = requireView().findViewById<TabLayout>(R.id.cybeRexOptionsTabLayout)
        tabLayout.getTabAt(index)
            ?.let {
                // Selecting a tab that is not yet selected fires the listener from showOptionList,
                // so the presenter's onSelected receives this index; reselection is ignored there.
                // The strip then jumps to the tab without animation.
                if (!it.isSelected) {
                    it.select()
                }
                tabLayout.setScrollPosition(index, 0f, false)
            }
    }

    override fun showOptionTitles(tabsToLock: List<String>) {
        val tabLayout = requireView().findViewById<TabLayout>(R.id.cybeRexOptionsTabLayout)
        val count: Int = tabLayout.getTabCount()
        for (i in 0 until count) {
            tabLayout.getTabAt(i)
                ?.let { tab ->
                    val toDisable = tabsToLock.contains(tab.text)
                    val container = tab.view as? ViewGroup
                    container?.let {
                        it.isEnabled = !toDisable
                        it.alpha = if (toDisable) {
                            0.4f
                        } else {
                            1f
                        }
                    }
                }
        }
    }

    final override fun showOptionType(optionType: CybeRexOptionType) {
        if (::adapter.isInitialized) {
            // Only the first item of that type is refreshed; when no item matches, indexOfFirst
            // returns -1 and nothing happens.
            val itemIndex = adapter.items.indexOfFirst { it.type == optionType }
            if (itemIndex >= 0) {
                adapter.notifyItemChanged(itemIndex, ChangePayload())
            }
        }
    }

    final override fun showOptionDetails(option: CybeRexOptionDto) {
        if (!::adapter.isInitialized) {
            adapter = CybeRexOptionsRecyclerAdapter()
            // The real display height is measured only on a landscape tablet; in every other case
            // the adapter receives 0.
            val screenHeight =
                if (isTablet && isLandscape) {
                    val point = Point()
                    requireActivity().windowManager.defaultDisplay.getRealSize(point)
                    point.y
                } else {
                    0
                }
            adapter.setScreenHeight(screenHeight)
        }
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.cybeRexOptionsRecyclerView)
        // The adapter is attached only when it is not already the recycler's, which avoids
        // resetting the list on each call.
        if (recyclerView.adapter !== adapter) {
            recyclerView.adapter = adapter
        }

        // Each call leaves exactly one item: the given option.
        adapter.replaceItems(listOf(option))
    }

    final override fun showNoOptions() {
        if (::adapter.isInitialized) {
            // post defers the refresh until the view's queued work has run, and then every row
            // gets a ChangePayload.
            requireView().findViewById<RecyclerView>(R.id.cybeRexOptionsRecyclerView)
                .post {
                    adapter.notifyItemRangeChanged(0, adapter.itemCount, ChangePayload())
                }
        }
    }

    override fun hideOptionsPanel() {
        val tabLayout = requireView().findViewById<TabLayout>(R.id.cybeRexOptionsTabLayout)
        val count: Int = tabLayout.getTabCount()
        for (i in 0 until count) {
            tabLayout.getTabAt(i)
                ?.let { tab ->
                    val container = tab.view as? ViewGroup
                    // Restores every tab to enabled and full alpha, clearing any locking from
                    // showOptionTitles.
                    container?.let {
                        it.isEnabled = true
                        it.alpha = 1f
                    }
                }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val itemAnimator =
            requireView().findViewById<RecyclerView>(R.id.cybeRexOptionsRecyclerView).itemAnimator
        // With change animations off, payload updates redraw rows in place instead of cross-fading
        // them.
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.cybeRexOptionsRecyclerView)
        val layoutManager =
            LockableLinearLayoutManager(requireContext(), getLayoutOrientation(), false)
        // scrollLocked is set before the manager is attached, so the recycler never runs with it
        // unset.
        layoutManager.scrollLocked = true
        recyclerView.layoutManager = layoutManager
    }

    /** Looks up a view of this fragment by id; subclasses may keep the views they found. */
    open fun findCachedView(resourceId: Int): View? = view?.findViewById(resourceId)

    /** Forgets the views findCachedView kept. */
    open fun clearViewCache() = Unit

    companion object
}
