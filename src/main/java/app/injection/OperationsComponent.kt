package app.injection

import com.selnobex.eagle_eye.app.presentation.operations.OperationsActivity
import com.selnobex.eagle_eye.app.presentation.operations.OperationsPresenter
import com.selnobex.eagle_eye.app.presentation.operations.page.OperationsListFragment
import com.selnobex.eagle_eye.app.presentation.operations.page.OperationsListPresenter
import com.selnobex.eagle_eye.app.presentation.operations.page.viewholder.job.JobOfferPresenter
import app.fileoperation3.FileOperationPresenter
import telrero.TelreRoListener

/**
 * Also a TelreRoListener. FileOperationPresenter from app.fileoperation3 is a different type
 * from FileOperationsPresenter in NotSupportedFileComponent, though the names differ by one
 * letter.
 */
interface OperationsComponent : TelreRoListener {
    fun injectOperationsModule(presenter: OperationsPresenter)

    fun injectOperationsPart(presenter: FileOperationPresenter)

    fun injectOperationsActivity(presenter: OperationsActivity)

    fun injectOperationsListFragment(fragment: OperationsListFragment)

    fun injectJobViewHolder(presenter: JobOfferPresenter)

    fun injectOperationsPage(presenter: OperationsListPresenter)

    // The names the callers use for the methods above.
    fun injectOperationsPresenter(target: OperationsPresenter) = injectOperationsModule(target)
}
