/*
 * Hosts the proof-sheet flow in a single fragment container. onCreate builds a ToolbarHolder and a
 * CybeRexNavigator, and registers that navigator with the router under PROOF_SHEET. Back presses
 * and the selection and clear callbacks from CybeRexView are all handed to the navigator. The
 * presenter comes from the injected CybeRex component, and createPresenterFromIntent rebuilds it
 * from the extras that the companion factories write. When the activity finishes, onDestroy drops
 * the component and the navigator registration; a configuration change keeps both.
 */
package com.selnobex.eagle_eye.app.presentation.cyberex

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import app.base.ui.BaseActivity
import app.di2.Injector
import app.feature.LayoutId
import app.navigation.BackNavigator
import app.navigation.NavigatorRegistry
import app.presentation.toolbar.ToolbarHolder
import app.presenter.AppPresenter
import com.selnobex.odonata.app.R
import valrabex.CybeRexNavigator
import valrabex.CybeRexPresenter
import valrabex.CybeRexView
import app.view.BaseView

@LayoutId(R.layout.activity_proof_sheet)
class CybeRexActivity : BaseActivity(), CybeRexView {

    /**
     * Assigned by the injection in initPresenter; getPresenterStore reads it, so it must not run
     * before injection.
     */
    lateinit var presenter: CybeRexPresenter
    private lateinit var toolbarHolder: ToolbarHolder

    /**
     * Set to null only when the activity finishes, after which every forwarded call becomes a
     * no-op.
     */
    private var navigator: CybeRexNavigator? = null

    override fun getPresenterStore(): AppPresenter<out BaseView> {
        return presenter
    }

    /**
     * The CybeRex component is destroyed in onDestroy only when the activity is finishing, so a
     * configuration change keeps the same component.
     */
    override fun initPresenter() {
        Injector.getCybeRexComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        toolbarHolder = ToolbarHolder(this).also {
            it.init()
        }

        navigator = CybeRexNavigator(
            supportFragmentManager,
            R.id.proof_sheet_fragment_container
        ).also {
            // The router reaches this screen's navigator through this registration until onDestroy
            // removes it.
            router.register(NavigatorRegistry.Screen.PROOF_SHEET, it)
        }
    }

    override fun clearFragment() {
        navigator?.clearFragment()
    }

    override fun onVirtualFilesSelected(virtualFileIds: ArrayList<String>) {
        navigator?.onVirtualFilesSelected(virtualFileIds)
    }

    override fun onPhotosSelected(photoUris: List<Uri>) {
        navigator?.onPhotosSelected(photoUris)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.toolbar_menu_proof_sheet, menu)
        toolbarHolder.onCreateOptionsMenu(menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * super is not called, so back handling belongs wholly to the navigator; with no navigator,
     * back does nothing.
     */
    override fun onBackPressed() {
        navigator?.onBackPressed(this)
    }

    /**
     * The result comes only from the toolbar holder; the base class never sees the item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return toolbarHolder.onMenuItemClick(item)
    }

    override fun onDestroy() {
        toolbarHolder.onDestroy()
        if (isFinishing) {
            toolbarHolder.onFinishing()
        }
        if (isFinishing) {
            Injector.destroyCybeRexComponent()

            val navigator = navigator
            // The identity check leaves the entry alone if PROOF_SHEET now maps to a different
            // navigator instance.
            if (navigator === router.getNavigator<BackNavigator>(NavigatorRegistry.Screen.PROOF_SHEET)) {
                router.unregister(NavigatorRegistry.Screen.PROOF_SHEET)
            }
            this.navigator = null
        }
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        toolbarHolder.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    fun createPresenterFromIntent(): CybeRexPresenter {
        // The stored ordinal picks the start screen, and CHOOSE_TEMPLATE is used when the extra is
        // absent; for example, an intent from createPhotoIntent carries 1, which gives EDITOR.
        val value = StartScreen.values()[
            intent.getIntExtra(
                START_SCREEN_TAG,
                StartScreen.CHOOSE_TEMPLATE.ordinal
            )
        ]

        // Virtual file ids take precedence over photo URIs. An extra that is present but reads as
        // null falls through to the next case.
        if (intent.hasExtra(PROOF_SHEET_ID_TAG)) {
            val virtualFileIds = intent.getStringArrayListExtra(PROOF_SHEET_ID_TAG)
            virtualFileIds?.let {
                return CybeRexPresenter(value, it)
            }
        }
        if (intent.hasExtra(PHOTO_URIS_TAG)) {
            intent.getParcelableArrayListExtra<Uri>(PHOTO_URIS_TAG)
                ?.let {
                    // This constructor is given no start screen, so the value read above is not
                    // used on this path.
                    return CybeRexPresenter(it)
                }
        }
        return CybeRexPresenter(value)
    }

    companion object {

        private const val START_SCREEN_TAG = "START_SCREEN_TAG"

        fun createIntent(context: Context, startScreen: StartScreen): Intent {
            val intent = Intent(context, CybeRexActivity::class.java)
            intent.putExtra(START_SCREEN_TAG, startScreen.ordinal)
            return intent
        }

        private const val PHOTO_URIS_TAG = "PHOTO_URIS_TAG"

        fun createPhotoIntent(context: Context, photoUris: List<Uri>): Intent {
            // Photo intents always request the EDITOR start screen.
            val intent = createIntent(context, StartScreen.EDITOR)
            intent.putExtra(PHOTO_URIS_TAG, ArrayList(photoUris))
            return intent
        }

        private const val PROOF_SHEET_ID_TAG = "PROOF_SHEET_ID_TAG"

        fun createCybeRexIntent(
            context: Context,
            startScreen: StartScreen,
            virtualFileIds: ArrayList<String>
        ): Intent {
            val intent = createIntent(context, startScreen)
            intent.putExtra(PROOF_SHEET_ID_TAG, virtualFileIds)
            return intent
        }
    }

    enum class StartScreen {
        CHOOSE_TEMPLATE, EDITOR
    }
}
