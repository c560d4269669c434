/*
 * Drives a settings screen where the user turns backup on or off, picks a cloud storage target
 * from a list or the on-device option, and deletes stored items. Taps on the switch, the list, the
 * local row and the bin button go to the presenter. The presenter calls back through the view
 * interface to change widgets, show dialogs, start cloud sign-in or open the delete picker. The
 * list adapter is created once in onViewCreated, and later methods reach it by casting the
 * recycler's adapter. Picker results return through onActivityResult under request code 111, and
 * other results are offered to CloudClientRegistry first.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.proofsheetbackup

import permissions.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseFragment
import butterknife.OnClick
import cloud.CloudClientRegistry
import cloud.SignInClient
import com.selnobex.eagle_eye.app.domain.model.state.CybeRexBackupType
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog
import com.selnobex.eagle_eye.app.presentation.proofsheetrestore.CybeRexPickerMode
import com.selnobex.eagle_eye.app.presentation.proofsheetrestore.page.CybeRexRestoreResult
import com.selnobex.odonata.app.R
import app.device.DeviceHelper
import app.di2.Injector
import kotlinx.android.synthetic.main.fragment_proof_sheet_backup.*
import app.feature.LayoutId
import app.navigation.AppNavigator
import app.storage.StorageProvider
import app.cyberex.restore.WaitDialogFragment
import cyberex.CybeRexBackupAdapter
import cyberex.CybeRexBackupItem
import cyberex.CybeRexBackupPresenter
import cyberex.CybeRexBackupView
import org.parceler.Parcels
import rx.functions.Action0

@LayoutId(R.layout.fragment_proof_sheet_backup)
class CybeRexBackupFragment : BaseFragment(), CybeRexBackupView {
    /**
     * Every listener in this class calls into this property, and reading a lateinit property
     * before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: CybeRexBackupPresenter

    companion object {

        /**
         * Builds the fragment with no arguments bundle, so it needs no saved arguments to restore.
         */
        fun newInstance(): CybeRexBackupFragment {
            return CybeRexBackupFragment()
        }
    }

    override fun initialize() {
        // Passes this fragment to the settings component's inject, the only place in this class
        // that could fill presenter.
        Injector.settingsComponent().inject(this)
    }

    /**
     * The title and the check view are both bound here, so tapping either one selects the
     * on-device option.
     */
    @OnClick(R.id.cybeRexBackupLocalTitle, R.id.cybeRexBackupLocalCheck)
    fun onLocalClicked() {
        presenter.selectLocalBackup()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker(requireActivity())
        // Property initializers run at construction, so checkedChangeListener is already set here
        // even though it is declared further down.
        cybeRexBackupSwitch.setOnCheckedChangeListener(checkedChangeListener)
        cybeRexBackupCloudRecycler.layoutManager = LinearLayoutManager(requireContext())
        // The adapter is created only here, and every later cast of the recycler's adapter relies
        // on it being a CybeRexBackupAdapter; any other adapter would throw ClassCastException.
        cybeRexBackupCloudRecycler.adapter = CybeRexBackupAdapter()
        (cybeRexBackupCloudRecycler.adapter as CybeRexBackupAdapter).setListener(object : CybeRexBackupAdapter.OnItemClickListener {
            override fun onItemClick(item: CybeRexBackupItem) {
                // List taps always pass false as the second argument, while updateItemState
                // repeats the same presenter call with its own flag.
                presenter.handleBackupItemClicked(item.getType(), false)
            }
        })
        // Fills the format string with the device's display name, so the local option's
        // description names this device.
        cybeRexBackupLocalDescription.text =
            getString(R.string.settings_proof_sheet_backup_local_description, DeviceHelper.getDeviceDisplayName())
        // The bin is shown by onBackupStarted and hidden by dismiss, so taps only reach the
        // presenter while it is visible.
        cybeRexBackupBin.setOnClickListener {
            presenter.showRetry2()
        }
    }

    /**
     * Kept as a field so setCheckedSilently can detach this exact listener and then reattach it.
     */
    private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { _, isChecked -> presenter.setBackupEnabled(isChecked) }

    /**
     * Shows loading animation
     */
    override fun showProgress() {
        // The callback registered through setOnResume asks the presenter to cancel the pending
        // delete request.
        val waitDialog = WaitDialogFragment.newInstance(CybeRexPickerMode.DELETE)
        waitDialog.setOnResume { presenter.cancelDeleteRequest() }
        waitDialog.showDialog(hostActivity)
    }

    /**
     * Hides loading animation
     */
    override fun navigateBack() {
        // Uses the host activity's fragment manager, the same host that showProgress shows the
        // wait dialog on.
        WaitDialogFragment.dismissIfShowing(hostActivity.supportFragmentManager)
    }

    override fun showInitialType(backupType: CybeRexBackupType) {
        (cybeRexBackupCloudRecycler.adapter as CybeRexBackupAdapter).setInitialType(backupType)
    }

    override fun showSelectedType(type: CybeRexBackupType) {
        (cybeRexBackupCloudRecycler.adapter as CybeRexBackupAdapter).setSelectedType(type)
        // Choosing a cloud type clears the local row's selection, so at most one of the two
        // appears selected.
        resetLocalBackupViews()
    }

    override fun showLoading() {
        (cybeRexBackupCloudRecycler.adapter as CybeRexBackupAdapter).clearInitialType()
    }

    override fun showConfirm() {
        // Enabling a ViewGroup does not change its children, so each direct child is enabled
        // separately; deeper descendants are not touched.
        enableView(cybeRexBackupListContainer)
        for (index in 0 until cybeRexBackupListContainer.childCount) {
            enableView(cybeRexBackupListContainer.getChildAt(index))
        }
        (cybeRexBackupCloudRecycler.adapter as CybeRexBackupAdapter).setItemsEnabled(true)
    }

    override fun showRetry() {
        // Clears both the local selection and the cloud selection, leaving no option marked.
        resetLocalBackupViews()
        (cybeRexBackupCloudRecycler.adapter as CybeRexBackupAdapter).clearSelectedType()
    }

    override fun showWarning() {
        cybeRexBackupLocalProgress.visibility = View.GONE
    }

    override fun showError() {
        cybeRexBackupLocalProgress.visibility = View.VISIBLE
    }

    override fun showSuccess() {
        // Reverses showConfirm: the container and its direct children become unclickable at half
        // opacity, and the list items are disabled.
        disableView(cybeRexBackupListContainer)
        for (index in 0 until cybeRexBackupListContainer.childCount) {
            disableView(cybeRexBackupListContainer.getChildAt(index))
        }
        (cybeRexBackupCloudRecycler.adapter as CybeRexBackupAdapter).setItemsEnabled(false)
    }

    override fun onBackupStarted() {
        cybeRexBackupBin.visibility = View.VISIBLE
    }

    override fun onBackupFinished() {
        // Plain dialog with a single OK button and no action attached.
        AlertFragmentDialog.newInstance(
            AlertFragmentDialog.InitData.builder()
                .title(getString(R.string.dialog_proof_sheet_delete_success_title))
                .message(getString(R.string.dialog_proof_sheet_delete_success_message))
                .positiveText(getString(R.string.ok))
                .build()
        )
            .showDialog(hostActivity)
    }

    override fun dismiss() {
        cybeRexBackupBin.visibility = View.GONE
    }

    override fun showDialog() {
        cybeRexBackupProgressBar.visibility = View.GONE
    }

    override fun onRetry() {
        cybeRexBackupProgressBar.visibility = View.VISIBLE
    }

    override fun hideDialog() {
        val supportFragmentManager = requireActivity().supportFragmentManager
        // With two or more entries the top entry is popped and applied at once. With one or none,
        // the whole activity finishes instead of leaving an empty container.
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
            supportFragmentManager.executePendingTransactions()
            return
        }
        requireActivity().finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showItemDetails(backupItem: CybeRexBackupItem) {
        // The reverse of showSelectedType: the local check is marked and the cloud selection is
        // cleared.
        cybeRexBackupLocalCheck.isSelected = true
        (cybeRexBackupCloudRecycler.adapter as CybeRexBackupAdapter).clearSelectedType()

        // An empty subtitle hides the row rather than showing blank space; the message below
        // follows the same rule.
        if (backupItem.getSubtitle().isNotEmpty()) {
            cybeRexBackupLocalSubtitle.visibility = View.VISIBLE
            cybeRexBackupLocalSubtitle.text = backupItem.getSubtitle()
        } else {
            cybeRexBackupLocalSubtitle.visibility = View.GONE
        }
        if (backupItem.getMessage().isNotEmpty()) {
            cybeRexBackupLocalError.visibility = View.VISIBLE
            // LinkMovementMethod lets links in the message text respond to taps.
            cybeRexBackupLocalError.movementMethod = LinkMovementMethod.getInstance()
            cybeRexBackupLocalError.text = backupItem.getMessage()
        } else {
            cybeRexBackupLocalError.visibility = View.GONE
        }
    }

    override fun updateItemState(type: CybeRexBackupType, enabled: Boolean) {
        // No-internet dialog. Its second action repeats handleBackupItemClicked with the same type
        // and flag, so the user can retry the same choice.
        val dialog = AlertFragmentDialog.newInstance(
            AlertFragmentDialog.InitData.builder()
                .title(getString(R.string.social_media_no_internet_title))
                .titleColor(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.red))
                .message(getString(R.string.social_media_no_internet_description))
                .positiveText(getString(R.string.social_media_no_internet_positive)).negativeText(getString(R.string.cancel))
                .build()
        )
        dialog.setSecondAction(Action0 { presenter.handleBackupItemClicked(type, enabled) })
        dialog.showDialog(hostActivity)
    }

    override fun showItems(backupItems: List<CybeRexBackupItem>) {
        (cybeRexBackupCloudRecycler.adapter as CybeRexBackupAdapter).replaceItems(backupItems)
    }

    override fun showDetails(type: StorageProvider) {
        // clientFor can return null; then signIn is never called and the presenter receives
        // neither callback.
        CloudClientRegistry.clientFor(type)?.signIn(this, object : SignInClient.SignInCallback {
            override fun onSuccess() {
                presenter.onSignInSucceeded(type)
            }

            override fun onFailure(exception: Exception) {
                // A failed sign-in is logged, then the presenter is told through onSignInResumed
                // rather than a separate failure call.
                logger.warn("Error while sign in: ", exception)
                presenter.onSignInResumed()
            }
        })
    }

    override fun hideDetails() {
        // Turns the switch on without calling setBackupEnabled, because the listener is detached
        // during the change.
        setCheckedSilently(cybeRexBackupSwitch, true, checkedChangeListener)
    }

    override fun showEmptyState() {
        // The result arrives in onActivityResult with the same request code
        AppNavigator.openCybeRexRestoreDelete(this, 111)
    }

    override fun refreshItems() {
        AlertFragmentDialog.newInstance(
            AlertFragmentDialog.InitData.builder()
                .title(getString(R.string.dialog_proof_sheet_delete_failed_title))
                .message(getString(R.string.dialog_proof_sheet_delete_failed_message))
                .positiveText(getString(R.string.ok))
                .build()
        )
            .showDialog(hostActivity)
    }

    override fun showNoBackup() {
        AlertFragmentDialog.newInstance(
            AlertFragmentDialog.InitData.builder()
                .title(getString(R.string.dialog_proof_sheet_delete_incomplete_title))
                .message(getString(R.string.dialog_proof_sheet_delete_incomplete_message))
                .positiveText(getString(R.string.ok))
                .build()
        )
            .showDialog(hostActivity)
    }

    private fun enableView(view: View) {
        view.isEnabled = true
        view.isClickable = true
        view.alpha = 1.0f
    }

    private fun disableView(view: View) {
        view.isEnabled = false
        view.isClickable = false
        view.alpha = 0.5f
    }

    // Changes the checked state without notifying the listener
    private fun setCheckedSilently(button: CompoundButton, checked: Boolean, listener: CompoundButton.OnCheckedChangeListener) {
        // Without detaching first, setting isChecked would fire the listener and send the change
        // back to the presenter.
        button.setOnCheckedChangeListener(null)
        button.isChecked = checked
        button.setOnCheckedChangeListener(listener)
    }

    private fun resetLocalBackupViews() {
        // Clears the local check, error and subtitle that showItemDetails may have shown.
        cybeRexBackupLocalCheck.isSelected = false
        cybeRexBackupLocalError.visibility = View.GONE
        cybeRexBackupLocalSubtitle.visibility = View.GONE
    }

    override fun onDone() {
        // Opens the app's settings screen through the navigator, using this fragment's context.
        AppNavigator.openAppSettings(requireContext())
    }

    override fun onCancel() {
        // Permission-not-granted dialog. Only its second action is wired, calling showLoading2 on
        // the presenter.
        val dialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData.builder()
            .title(getString(R.string.dialog_permission_not_granted_title))
            .message(getString(R.string.dialog_permission_not_granted_message))
            .positiveText(getString(R.string.dialog_telemetry_permissions_settings_settings))
            .negativeText(getString(R.string.dialog_telemetry_permissions_settings_close))
            .build())
        dialog.setSecondAction(Action0 {
            presenter.showLoading2()
        })
        dialog.showDialog(hostActivity)
    }

    override fun showNetworkError() {
        // Exit warning dialog. Here the third action is registered and calls hideDialog2 on the
        // presenter.
        val dialog = AlertFragmentDialog.newInstance(AlertFragmentDialog.InitData.builder()
            .title(getString(R.string.settings_proof_sheet_backup_exit_warn_title))
            .message(getString(R.string.settings_proof_sheet_backup_exit_warn_message))
            .positiveText(getString(R.string.settings_proof_sheet_backup_exit_warn_positive))
            .negativeText(getString(R.string.settings_proof_sheet_backup_exit_warn_negative))
            .build())
        dialog.setThirdAction(Action0 {
            presenter.hideDialog2()
        })
        dialog.showDialog(hostActivity)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Request code 111 must match the one passed to openCybeRexRestoreDelete in
        // showEmptyState; other codes go to CloudClientRegistry first.
        if (requestCode == 111) {
            // A null intent means there is no result to unwrap, so the delete is skipped and only
            // a warning is logged.
            if (intent != null) {
                // The picker's result is stored as a Parceler-wrapped extra under this key and is
                // unwrapped before being passed to deleteItems.
                val result = Parcels.unwrap<CybeRexRestoreResult>(intent.getParcelableExtra("PROOF_SHEET_RESULT_KEY"))
                presenter.deleteItems(result)
            } else {
                logger.warn("Cannot delete proof sheets, data is empty")
            }
        } else if (!CloudClientRegistry.handleActivityResult(requestCode, resultCode, intent)) {
            super.onActivityResult(requestCode, resultCode, intent)
        }
    }

    override fun onBackPressed(): Boolean {
        // Always returns true, so the system never handles back here by itself; the presenter
        // decides what happens next.
        presenter.updateDialogState()
        return true
    }
}
