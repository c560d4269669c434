/*
 * Declares the injection entry points for the supported file viewer: its activity and presenter, a
 * sheet presenter, and the image, video and text pages. The two default methods at the end forward
 * to the abstract methods an implementation supplies.
 */
package app.injection

import app.videoviewer.VideoViewerPresenter
import toolbar.supportedfile.ExplorerSheetPresenter as ViewerSheetPresenter
import com.selnobex.eagle_eye.app.presentation.viewer.supported.SupportedFileActivity
import com.selnobex.eagle_eye.app.presentation.viewer.supported.SupportedViewerPresenter
import com.selnobex.eagle_eye.app.presentation.viewer.supported.page.image.ImageViewerFragment
import com.selnobex.eagle_eye.app.presentation.viewer.supported.page.image.ImageViewerPresenter
import com.selnobex.eagle_eye.app.presentation.viewer.supported.page.text.TextViewerFragment
import com.selnobex.eagle_eye.app.presentation.viewer.supported.page.text.TextViewerPresenter
import com.selnobex.eagle_eye.app.presentation.viewer.supported.page.video.VideoViewerFragment

interface SupportedFileComponent {

    // Viewer
    fun injectViewerModule(presenter: SupportedViewerPresenter)

    fun injectSupportedFileActivity(presenter: SupportedFileActivity)

    fun injectVideoViewerModule(presenter: VideoViewerPresenter)

    /**
     * ViewerSheetPresenter is toolbar.supportedfile.ExplorerSheetPresenter. This is a different
     * class from the ExplorerSheetPresenter that MainComponent imports from the main presentation
     * package.
     */
    fun injectViewerSheet(presenter: ViewerSheetPresenter)

    // ImageViewer
    fun injectImageViewerFragment(fragment: ImageViewerFragment)

    fun injectImageViewerModule(presenter: ImageViewerPresenter)

    // VideoViewer
    fun injectVideoViewerFragment(fragment: VideoViewerFragment)

    // TextViewer
    fun injectTextViewerFragment(fragment: TextViewerFragment)

    fun injectTextViewerModule(presenter: TextViewerPresenter)

    // The names the callers use for the methods above.
    fun inject(target: VideoViewerPresenter) = injectVideoViewerModule(target)
    /**
     * Forwards a sheet presenter under a name of its own instead of an inject overload.
     */
    fun injectViewer(target: ViewerSheetPresenter) = injectViewerSheet(target)
}
