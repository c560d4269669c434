/*
 * Shows finished file operations in a list inside a dialog that cannot be cancelled. newInstance
 * turns each operation into a FileOperationSummary and stores the list in the arguments.
 * createPresenter reads that list back and builds a CompletedTasksPresenter with the two action
 * callbacks, so set those callbacks first. The two click lambdas registered on the builder forward
 * to the presenter, and the presenter sends lists back through showCompletedOperations into the
 * adapter.
 */
package completedtasks

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperationSummary
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.completedtasks.CompletedTasksAdapter
import com.selnobex.odonata.app.R
import dialog.BaseDialogFragment
import dialog.DialogsHelper
import org.parceler.Parcels

class CompletedTasksDialog : BaseDialogFragment(), CompletedTasksView {

    companion object {
        private const val ARG_FILE_OPERATIONS = "FILE_OPERATION_LIST"

        fun newInstance(fileOperations: List<FileOperation>): CompletedTasksDialog {
            val dialog = CompletedTasksDialog()

            val args = Bundle()
            // Operations are stored as FileOperationSummary values wrapped by Parcels, so the
            // dialog arguments hold summaries rather than the live operations.
            val list = fileOperations.map(::FileOperationSummary)
            args.putParcelable(ARG_FILE_OPERATIONS, Parcels.wrap(list))
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * Nothing here assigns this, so a caller has to set it, for example from createPresenter().
     * Otherwise the click lambdas throw UninitializedPropertyAccessException.
     */
    lateinit var presenter: CompletedTasksPresenter

    /**
     * createPresenter passes the current function values, so reassigning these after the presenter
     * exists does not reach it.
     */
    var onPositiveAction: () -> Unit = {}
    var onNegativeAction: () -> Unit = {}

    /**
     * There is one adapter per dialog instance. createDialog attaches it, and
     * showCompletedOperations replaces its items.
     */
    private val adapter = CompletedTasksAdapter()

    override fun createDialog(): Dialog {
        val builder = DialogsHelper.createThemedBuilder(context)

        val view = View.inflate(context, R.layout.dialog_completed_tasks, null)
        val recycler = view.findViewById<RecyclerView>(R.id.completed_tasks_recycler)
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = adapter

        builder.L(R.string.operations_list_completed_operations_header)
        builder.m(view, false)

        builder.H(R.string.bottom_panel_details)
        builder.D { _, _ -> presenter.invokePositiveAction() }

        builder.v(R.string.dialog_splash_help_close)
        builder.B { _, _ -> presenter.invokeNegativeAction() }

        builder.f(false)
        // Marks the fragment itself as not cancelable, so back press or an outside touch does not
        // dismiss it.
        isCancelable = false
        return builder.d()
    }

    fun createPresenter(): CompletedTasksPresenter {
        // A null unwrapped value falls back to an empty list, so the presenter always gets a
        // non-null list.
        val list = Parcels.unwrap<List<FileOperationSummary>>(
                requireArguments().getParcelable<Parcelable>(ARG_FILE_OPERATIONS)) ?: emptyList()
        return CompletedTasksPresenter(list, onPositiveAction, onNegativeAction)
    }

    override fun showCompletedOperations(fileOperations: List<FileOperationSummary>) {
        adapter.replaceItems(fileOperations)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
