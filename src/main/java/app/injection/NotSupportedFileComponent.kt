/*
 * Declares the injection entry points for the not-supported file viewer: its activity and
 * presenter, the open-in-viewer page with its presenter, and a file operations presenter.
 */
package app.injection

import com.selnobex.eagle_eye.app.presentation.viewer.not_supported.NotSupportedFileActivity
import com.selnobex.eagle_eye.app.presentation.viewer.not_supported.NotSupportedPresenter
import com.selnobex.eagle_eye.app.presentation.viewer.not_supported.page.OpenInViewerFragment
import com.selnobex.eagle_eye.app.presentation.viewer.not_supported.page.OpenInViewerPresenter
import app.fileoperations.FileOperationsPresenter

interface NotSupportedFileComponent {
    fun injectNotSupportedModule(presenter: NotSupportedPresenter)

    fun injectNotSupportedActivity(presenter: NotSupportedFileActivity)

    fun injectOpenInViewerFragment(fragment: OpenInViewerFragment)

    fun injectNotSupportedPage(presenter: OpenInViewerPresenter)

    /**
     * FileOperationsPresenter comes from app.fileoperations. Only the activity has a forwarding
     * inject method, so callers reach the other targets by these names.
     */
    fun injectViewerModule(presenter: FileOperationsPresenter)

    // The names the callers use for the methods above.
    fun inject(target: NotSupportedFileActivity) = injectNotSupportedActivity(target)
}
