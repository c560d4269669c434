/*
 * Lets the user pick a sort type from a list and then apply it in ascending or descending order.
 * The chosen type lives in selectedSortType. It is filled from the arguments made by newInstance
 * or from saved state, and it is updated when a row in SortAdapter is tapped. Each of the two
 * order callbacks passes that type and its order to the presenter. showAllSortTypes and
 * showAvailableSortTypes set which types are listed and which are enabled.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.dialogs.sort

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.explorer.sort.SortModePresenter
import app.explorer.sort.SortModeView
import butterknife.BindView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.selnobex.eagle_eye.app.domain.model.entities.SortMode
import com.selnobex.eagle_eye.app.domain.model.entities.SortMode.Order
import com.selnobex.eagle_eye.app.domain.model.entities.SortMode.Type
import com.selnobex.eagle_eye.app.presentation.upload.UploadActivity
import com.selnobex.odonata.app.R
import dialog.BaseDialogFragment
import dialog.DialogsHelper
import rx.functions.Action1
import t1.f_2
import ui.recycler2.BaseListAdapter
import ui.recycler2.BaseViewHolder

class SortDialog : BaseDialogFragment(), SortModeView {

    /**
     * Must be set, for example from createPresenter, before either order callback runs.
     */
    lateinit var presenter: SortModePresenter

    /**
     * Reads onSortModeSelectAction at call time, so assign the action first. The flag is true only
     * when the host context is an UploadActivity.
     */
    fun createPresenter(): SortModePresenter =
            SortModePresenter(onSortModeSelectAction, context is UploadActivity)

    var onSortModeSelectAction: Action1<SortMode> = Action1 {  }

    /**
     * Must be set by handleArguments or onRestoreState before the adapter is first used, or
     * reading it throws.
     */
    private lateinit var selectedSortType: Type

    /**
     * Built once, with the type current at first access. After that the adapter tracks its own
     * selection, and setOnSortTypeSelectAction copies it back here.
     */
    private val adapter: SortAdapter by lazy {
        SortAdapter(selectedSortType)
    }

    override fun handleArguments(arguments: Bundle) {
        super.handleArguments(arguments)
        // Stored as an ordinal, so this relies on the enum order staying the same. A missing key
        // gives ordinal 0, the first Type.
        val typeOrdinal = arguments.getInt(KEY_SELECTED_SORT_TYPE, 0)
        selectedSortType = Type.values()[typeOrdinal]
    }

    override fun onRestoreState(savedInstanceState: Bundle) {
        super.onRestoreState(savedInstanceState)
        val typeOrdinal = savedInstanceState.getInt(KEY_SELECTED_SORT_TYPE, 0)
        selectedSortType = Type.values()[typeOrdinal]
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the same key as the argument, so restoring reads it the same way.
        outState.putInt(KEY_SELECTED_SORT_TYPE, selectedSortType.ordinal)
    }

    override fun createDialog(): Dialog {
        val builder = DialogsHelper.createThemedBuilder(context)
        with(builder) {
            L(R.string.menu_sort_by)
            H(R.string.menu_sort_ascending)
            D(object : f_2.m_2 {
                override fun a(dialog: f_2, which: t1.b_2) {
                    presenter.applySort(selectedSortType, Order.ASCENDING)
                }
            })
            v(R.string.menu_sort_descending)
            B(object : f_2.m_2 {
                override fun a(dialog: f_2, which: t1.b_2) {
                    presenter.applySort(selectedSortType, Order.DESCENDING)
                }
            })

            // Keeps selectedSortType in step with the highlighted row, so an order callback
            // applies the last tapped type.
            adapter.setOnSortTypeSelectAction { selectedSortType = it }
            a(adapter, LinearLayoutManager(context))
        }
        return builder.d()
    }

    /**
     * setSortTypes calls no notify method, so rows that are already bound keep their enabled state
     * until they are bound again.
     */
    override fun showAvailableSortTypes(sortType: List<Type>) {
        adapter.setSortTypes(sortType)
    }

    override fun showAllSortTypes(sortType: List<Type>) {
        adapter.replaceItems(sortType)
    }

    /**
     * Holds the highlighted type and the set of enabled types. A null selection highlights no row.
     */
    class SortAdapter(private var selectedSortType: Type?) : BaseListAdapter<Type, SortAdapter.SortViewHolder>() {

        private var onSortTypeSelectAction: (Type) -> Unit = {}

        private val sortTypes: MutableList<Type> = mutableListOf()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SortViewHolder {
            return SortViewHolder(inflateItemView(R.layout.item_sort, parent))
        }

        override fun onBindViewHolder(holder: SortViewHolder, position: Int) {
            val type = getItem(position) ?: return
            holder.checkView!!.isSelected = selectedSortType == type
            holder.textView!!.setText(type.labelRes)
            // Only the first row hides its divider.
            holder.dividerView!!.visibility = if (0 == position) View.GONE else View.VISIBLE
            holder.itemView.isSelected = selectedSortType == type
            holder.itemView.setOnClickListener {
                // select rebinds every row to move the highlight before the dialog is told about
                // the new type.
                select(type)
                onSortTypeSelectAction.invoke(type)
            }

            // Until setSortTypes narrows the list every type is enabled; after it, types missing
            // from sortTypes are shown disabled at half opacity.
            holder.itemView.isEnabled = sortTypes.isEmpty() || type in sortTypes
            holder.itemView.alpha = if (holder.itemView.isEnabled) 1f else 0.5f
        }

        private fun select(type: Type) {
            selectedSortType = type
            notifyDataSetChanged()
        }

        fun setSortTypes(types: List<Type>?) {
            sortTypes.clear()
            // A null list throws here. An empty list makes every type enabled again.
            sortTypes.addAll(types!!)
        }

        fun setOnSortTypeSelectAction(onSortTypeSelectAction: (Type) -> Unit) {
            this.onSortTypeSelectAction = onSortTypeSelectAction
        }

        class SortViewHolder(itemView: View) : BaseViewHolder<Type>(itemView) {
            @JvmField @BindView var checkView: ImageView? = null
            @JvmField @BindView var textView: TextView? = null
            @JvmField @BindView var dividerView: View? = null
        }

        /**
         * Looks up the holder's three views by id when it is created. unbind clears them, and a
         * second unbind throws IllegalStateException.
         */
        class SortViewHolder_ViewBinding(target: SortViewHolder, source: View) : Unbinder {
            private var target: SortViewHolder? = target

            init {
                target.checkView = Utils.findRequiredViewAsType(source, R.id.sort_item_check, "field 'checkView'", ImageView::class.java)
                target.textView = Utils.findRequiredViewAsType(source, R.id.sort_item_text, "field 'textView'", TextView::class.java)
                target.dividerView = Utils.findRequiredView(source, R.id.sort_item_divider, "field 'dividerView'")
            }

            override fun unbind() {
                val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
                this.target = null

                target.checkView = null
                target.textView = null
                target.dividerView = null
            }
        }
    }

    companion object {
        private const val KEY_SELECTED_SORT_TYPE = "SELECTED_SORT_TYPE"

        @JvmStatic
        fun newInstance(selectedSortType: Type): SortDialog {
            val sortDialog = SortDialog()
            val args = Bundle()
            args.putInt(KEY_SELECTED_SORT_TYPE, selectedSortType.ordinal)
            sortDialog.arguments = args
            return sortDialog
        }
    }
}
