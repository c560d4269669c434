/*
 * Styles the toolbar and breadcrumb strip for a restore picker and relays user actions to a
 * CybeRexRestorePresenter. Construction applies the select-mode colours and registers a breadcrumb
 * click listener that forwards the clicked index to the presenter, so the presenter must be
 * assigned before any click arrives. The presenter then calls back through the view methods to set
 * breadcrumb names, mark indexes, resize the app bar, set the subtitle or finish the activity.
 * Height changes are posted to the app bar so they run after layout, when measured sizes are
 * known.
 */
package com.selnobex.eagle_eye.app.presentation.proofsheetrestore.part.toolbar

import app.base.ui.BaseActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import butterknife.BindView
import rx.functions.Action1 as ValueAction
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.BaseToolbarHolder
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon
import com.selnobex.eagle_eye.app.presentation.common.android.widget.BreadCrumbsView
import com.selnobex.eagle_eye.app.presentation.proofsheetrestore.CybeRexPickerMode
import com.selnobex.odonata.app.R
import app.toolbar.CybeRexRestorePresenter
import app.toolbar.CybeRexRestoreView
import app.util.ViewAnimations

/**
 * Toolbar holder for the proof sheet restore screen, with breadcrumbs below the toolbar.
 */
class CybeRexRestoreToolbarHolder (
    activity: BaseActivity,
    private val mode: CybeRexPickerMode
) : BaseToolbarHolder(activity), CybeRexRestoreView {
    /**
     * Not set in this class; breadcrumb clicks and navigation clicks both read it, and as a
     * lateinit it throws if read before assignment.
     */
    lateinit var presenter: CybeRexRestorePresenter
    @BindView
    lateinit var breadCrumbsView: BreadCrumbsView

    init {
        applySelectModeStyle()
        breadCrumbsView.setOnItemClickListener(object : BreadCrumbsView.OnItemClickListener {
            override fun onItemClick(index: Int) {
                presenter.openRestoreItem(index)
            }
        })
    }

    /**
     * Gives the toolbar and breadcrumb strip the same select-mode colour and tints the status bar
     * from a matching resource; only init calls it.
     */
    private fun applySelectModeStyle() {
        setToolbarColor(R.color.toolbar_select_mode)
        breadCrumbsView.setBackgroundResource(R.color.toolbar_select_mode)
        getActivity().setStatusBarColor(
            ContextCompat.getColor(
                getActivity(),
                R.color.status_bar_select_mode
            )
        )
    }

    override fun showEmptyIndices(indexes: List<Int>) {
        // Spreads the list into varargs, so an empty list passes no indexes at all.
        breadCrumbsView.setSelectedIndexes(*indexes.toIntArray())
    }

    // Grows the app bar so the breadcrumbs fit below the toolbar.
    override fun refreshToolbar() {
        // With a 56 px toolbar and a 40 px breadcrumb dimension the target is 96 px, and no
        // animation starts if the app bar already measures 96.
        appBarLayout.post {
            val toolbar = this.toolbar
            val appBarLayout = this.appBarLayout
            // If either view is null, the posted block does nothing.
            if (toolbar != null && appBarLayout != null) {
                val toolbarHeight = toolbar.measuredHeight
                val appBarHeight = appBarLayout.measuredHeight
                val newHeight = toolbarHeight + toolbar.resources.getDimensionPixelSize(R.dimen.bread_crumbs_height)
                if (appBarHeight != newHeight) {
                    ViewAnimations.animateHeightWrapContent(appBarLayout, newHeight)
                }
            }
        }
    }

    /**
     * Closing the screen finishes the whole hosting activity.
     */
    override fun dismiss() {
        getActivity().finish()
    }

    override fun onNavigationClick(state: ToolbarIcon) {
        presenter.onToolbarAction(state)
    }

    override fun showBreadcrumbNames(breadcrumbs: List<String>) {
        breadCrumbsView.setBreadcrumbs(breadcrumbs)
    }

    /**
     * Each call builds a new presenter from the mode given at construction.
     */
    fun createPresenter(): CybeRexRestorePresenter {
        return CybeRexRestorePresenter(mode)
    }

    // Shrinks the app bar back to the toolbar height.
    override fun showDeleteHint() {
        appBarLayout.post {
            val toolbar = this.toolbar
            val appBarLayout = this.appBarLayout
            if (toolbar != null && appBarLayout != null) {
                val toolbarHeight = toolbar.measuredHeight
                val appBarHeight = appBarLayout.measuredHeight
                // Equal heights skip the call, so repeated calls start no animation.
                if (appBarHeight != toolbarHeight) {
                    ViewAnimations.animateHeight(appBarLayout, toolbarHeight)
                }
            }
        }
    }

    override fun setTitle(title: String) {
        // The text is written as the toolbar subtitle, and nothing happens when there is no
        // toolbar.
        toolbar?.let { SubtitleAction<Any?>(title).call(it) }
    }

    /**
     * Wraps setSubtitle as an Rx Action1 over Toolbar so it can be invoked through call.
     */
    private class SubtitleAction<T>(private val title: String) : ValueAction<Toolbar> {
        override fun call(toolbar: Toolbar) {
            toolbar.setSubtitle(title)
        }
    }
}
