/*
 * Drives the watermark dialog. On attach it loads watermarks from the interactor, shows them and
 * picks single or multiple mode. It then tracks the chosen watermark and hands it to the positive
 * action. With more than one watermark, the positive button stays disabled until selectWatermark.
 * With one or none, the first watermark or null is preselected and the button is enabled.
 * setUpView injects the interactor and resources.
 */
package app.watermark.dialog

import app.di2.Injector
import app.presenter.BasePresenter
import app.fenbelor.WatermarksInteractor
import com.selnobex.eagle_eye.app.data.android.system.SystemResources
import com.selnobex.eagle_eye.app.domain.model.database.WatermarkDto
import com.selnobex.odonata.app.R
import javax.inject.Inject

class WatermarkDialogPresenter(
    private val positiveAction: (WatermarkDto?) -> Unit,
    private val neutralAction: () -> Unit
) : BasePresenter<WatermarkDialogView>() {

  @Inject
  lateinit var interactor: WatermarksInteractor

  @Inject
  lateinit var resourceManager: SystemResources

  private var selectedWatermark: WatermarkDto? = null

  override fun attachView(dialogView: WatermarkDialogView) {
    super.attachView(dialogView)

    // Disabled before loading, so nothing can be confirmed until the list arrives or while the
    // load fails.
    viewState.disablePositiveButton()

    subscriptions.subscribe(
        interactor.getInitialWatermarks(),
        { list ->
          viewState.setWatermarks(list)
          if (list.size > 1) {
            viewState.hideSingleHint()

            val multipleMessage = resourceManager
                .getString(R.string.dialog_watermark_add_multiple_message)
            viewState.showMultipleHint(multipleMessage)

            viewState.disablePositiveButton()
          } else {
            viewState.hideMultipleHint()
            val singleMessage = resourceManager
                .getString(R.string.dialog_watermark_add_message)
            viewState.showSingleHint(singleMessage)

            viewState.enablePositiveButton()
            // An empty list leaves null selected, so the positive action would receive null.
            setSelectedWatermark(list.firstOrNull())
          }
        },
        { e ->
          logger.warn(" Error getting watermarks", e)
        })
  }

  fun selectWatermark(watermark: WatermarkDto) {
    viewState.notifyWatermarkChanged(watermark)
    viewState.enablePositiveButton()
    this.selectedWatermark = watermark
  }

  fun onNeutralClicked() {
    neutralAction()
  }

  fun onPositiveClicked() {
    // Passes null when nothing was selected or preselected.
    positiveAction(selectedWatermark)
  }

  fun setSelectedWatermark(watermark: WatermarkDto?) {
    this.selectedWatermark = watermark
  }

  override fun setUpView() {
    Injector
        .getMainComponent()
        .inject(this)
  }

}
