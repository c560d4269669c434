/*
 * Hosts the restore and delete picker screen. createIntent stores a CybeRexPickerMode extra, and
 * onCreate reads it back to set up the toolbar holder. A CybeRexPickerPagerAdapter is registered
 * in navigatorRegistry and drives the fragment container. The presenter's view callbacks go to the
 * pager adapter and LoadingDelegate, while menu, back, save and destroy events go to the toolbar
 * holder or the adapter. These lateinit parts are only set in onCreate, so any callback that
 * arrives before it would fail.
 */
package com.selnobex.eagle_eye.app.presentation.proofsheetrestore

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import app.base.ui.BaseActivity
import app.di2.Injector
import app.feature.ErrorLayoutId
import app.navigation.FragmentBackNavigator
import app.navigation.NavigatorRegistry
import app.presenter.AppPresenter
import app.valrabex.CybeRexPickerPagerAdapter
import app.valrabex.CybeRexRestorePresenter
import app.valrabex.CybeRexRestoreView

import com.selnobex.eagle_eye.app.presentation.common.mvp.delegate.LoadingDelegate
import com.selnobex.eagle_eye.app.presentation.proofsheetrestore.part.toolbar.CybeRexRestoreToolbarHolder
import com.selnobex.odonata.app.R

import app.view.BaseView

@ErrorLayoutId(R.layout.activity_proof_sheet_restore)
public class CybeRexRestoreActivity : BaseActivity(), CybeRexRestoreView {

    lateinit var presenter: CybeRexRestorePresenter
    private lateinit var pickerRouter: CybeRexPickerPagerAdapter
    private lateinit var toolbarHolder: CybeRexRestoreToolbarHolder

    private lateinit var loadingDelegate: LoadingDelegate

    override fun showMode(mode: CybeRexPickerMode) {
        pickerRouter.showMode(mode)
    }

    override fun getPresenterStore(): AppPresenter<out BaseView> {
        return presenter
    }


    fun createPresenter(): CybeRexRestorePresenter {
        // Expects an intent built by createIntent, which always puts PICKER_MODE; if the extra is
        // missing, this cast fails.
        val mode = intent.getSerializableExtra("PICKER_MODE") as CybeRexPickerMode
        return CybeRexRestorePresenter(mode)
    }

    companion object {
        /**
         * JvmOverloads gives Java callers a second overload that takes only the context and uses
         * RESTORE.
         */
        @JvmOverloads
        @JvmStatic
        fun createIntent(
            context: Context,
            mode: CybeRexPickerMode = CybeRexPickerMode.RESTORE
        ): Intent {
            return Intent(context, CybeRexRestoreActivity::class.java).apply {
                // The enum is stored as a Serializable extra, which is why it is read back with
                // getSerializableExtra.
                putExtra(
                    "PICKER_MODE",
                    mode
                )
            }
        }
    }

    override fun showLoading() {
        loadingDelegate.showProgressWithMask()
    }


    override fun hideLoading() {
        loadingDelegate.hideProgressWithMask()
    }

    override fun initPresenter() {
        Injector.getCybeRexRestoreComponent().inject(this)
    }

    override fun onBackPressed() {
        // super is not called, so the default back handling happens only if the adapter does it.
        pickerRouter.onBackPressed(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pickerMode = intent.getSerializableExtra("PICKER_MODE") as CybeRexPickerMode
        pickerRouter = CybeRexPickerPagerAdapter(
            supportFragmentManager,
            R.id.proof_sheet_restore_fragment_container
        )
        // Registered so that code looking up PROOF_SHEET_RESTORE in navigatorRegistry reaches this
        // activity's adapter.
        navigatorRegistry.register(
            NavigatorRegistry.Screen.PROOF_SHEET_RESTORE,
            pickerRouter
        )
        toolbarHolder = CybeRexRestoreToolbarHolder(this, pickerMode)
        toolbarHolder.init()

        loadingDelegate = LoadingDelegate(this)
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        toolbarHolder.onCreateOptionsMenu(menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        toolbarHolder.onDestroy()
        // The injected component and the registry entry are released only when the activity is
        // finishing, not when it is destroyed for a configuration-change recreate.
        if (isFinishing) {
            Injector.destroyCybeRexRestoreComponent()
            // Only unregister if the registered navigator is still this activity's router
            if (pickerRouter === navigatorRegistry.getNavigator(NavigatorRegistry.Screen.PROOF_SHEET_RESTORE) as FragmentBackNavigator?) {
                navigatorRegistry.unregister(NavigatorRegistry.Screen.PROOF_SHEET_RESTORE)
            }
            toolbarHolder.onFinishing()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar holder alone decides whether the item was handled; super is not consulted.
        return toolbarHolder.onMenuItemClick(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Toolbar state goes into the same bundle before super saves the rest.
        toolbarHolder.saveState(outState)
        super.onSaveInstanceState(outState)
    }
}
