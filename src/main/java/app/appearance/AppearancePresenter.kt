/*
 * Holds the current custom mode, the letterbox mode and the two follow-the-system flags, and
 * pushes each change to the view. The select methods, called from the fragment, act only when the
 * new value differs from the held one. They then go through a private setter that updates the
 * field, persists the value and drives the matching viewState call, and afterwards log an
 * analytics event. Custom mode values are saved through CustomModeModel and letterbox values
 * through AppPreferences. o() reads all four from AppPreferences through the same setters, so the
 * view is redrawn from stored settings, and then starts watching toolbar back taps.
 */
package app.appearance

import app.presenter.BasePresenter
import app.toolbar.state.ToolbarStateHolder
import com.selnobex.eagle_eye.app.data.android.system.SystemResources
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.ScreenName
import com.selnobex.eagle_eye.app.domain.model.entities.ToolbarNavigationItem
import com.selnobex.eagle_eye.app.domain.model.state.CustomMode
import com.selnobex.eagle_eye.app.domain.model.state.CustomModeModel
import com.selnobex.eagle_eye.app.domain.model.state.LetterBoxMode
import com.selnobex.eagle_eye.app.domain.model.state.ToolbarAppearance
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon
import com.selnobex.odonata.app.R
import app.prefs.AppPreferences
import app.injection.InjectorKey
import app.injection.SettingsComponent
import app.di2.Injector
import javax.inject.Inject

class AppearancePresenter : BasePresenter<AppearanceView>() {

    @Inject
    lateinit var resourceManager: SystemResources
    @Inject
    lateinit var preferencesManager: AppPreferences
    @Inject
    lateinit var customModeModel: CustomModeModel
    @Inject
    lateinit var toolbarStateInteractor: ToolbarStateHolder

    /**
     * Defaults until o() loads the stored values. Before that, selecting a value equal to a
     * default is ignored by the guards below.
     */
    private var customMode: CustomMode = CustomMode.LIGHT
    private var systemCustomModeEnabled: Boolean = false

    private var letterBoxMode: LetterBoxMode = LetterBoxMode.BLACK
    private var systemLetterBoxEnabled: Boolean = false

    /**
     * On each attach the toolbar is set to a back icon and the screen title.
     */
    override fun attachView(view: AppearanceView) {
        super.attachView(view)
        toolbarStateInteractor.postAppearance(buildToolbarAppearance())
    }

    /**
     * Example: with the flag false, selectSystemCustomMode(true) saves true, shows the enabled
     * state and tracks SETTINGS_APPEARANCE_SYSTEM. A repeated true does nothing, and a switch to
     * false is saved but not tracked.
     */
    fun selectSystemCustomMode(enabled: Boolean) {
        if (systemCustomModeEnabled != enabled) {
            setSystemCustomMode(enabled)

            if (enabled) {
                analyticsTracker.trackEvent(AnalyticsEvent.SETTINGS_APPEARANCE_SYSTEM)
            }
        }
    }

    /**
     * Example: going from LIGHT to DARK stores and saves DARK, calls selectCustomDark and tracks
     * SETTINGS_APPEARANCE_DARK. Selecting DARK again does nothing.
     */
    fun selectCustomMode(mode: CustomMode) {
        if (customMode != mode) {
            setCustomMode(mode)
            trackCustomModeEvent(mode)
        }
    }

    fun selectSystemLetterBox(enabled: Boolean) {
        if (systemLetterBoxEnabled != enabled) {
            setSystemLetterBoxEnabled(enabled)

            if (enabled) {
                analyticsTracker.trackEvent(AnalyticsEvent.SETTINGS_APPEARANCE_LETTERBOX_SYSTEM)
            }
        }
    }

    fun selectLetterBoxMode(mode: LetterBoxMode) {
        if (letterBoxMode != mode) {
            setLetterBoxMode(mode)
            trackLetterBoxModeEvent(mode)
        }
    }

    override fun o() {
        super.o()
        var customMode = preferencesManager.getCustomMode()
        setCustomMode(customMode)

        // The field is assigned before the setter, which assigns it again, persists the value and
        // updates the switch without any analytics event.
        systemCustomModeEnabled = preferencesManager.isCustomModeSystem()
        setSystemCustomMode(systemCustomModeEnabled)

        // The letterbox setter writes the loaded value straight back to AppPreferences.
        var previousLetterBoxMode = preferencesManager.getLetterBoxMode()
        setLetterBoxMode(previousLetterBoxMode)

        systemLetterBoxEnabled = preferencesManager.isLetterBoxSystem()
        setSystemLetterBoxEnabled(systemLetterBoxEnabled)
        observeToolbarNavigation()
    }

    override fun getAnalyticsScreen(): ScreenName {
        return ScreenName.SETTINGS_APPEARANCE
    }

    override fun setUpView() {
        Injector.activityComponent(InjectorKey.SettingsKey).injectAppearancePresenter(this)
    }

    private fun buildToolbarAppearance(): ToolbarAppearance {
        return ToolbarAppearance.builder()
                .toggleState(ToolbarIcon.BACK)
                .title(resourceManager.getString(R.string.appearance_title))
                .build()
    }

    private fun trackBackEvent() {
        analyticsTracker.trackEvent(AnalyticsEvent.SETTINGS_APPEARANCE_BACK)
    }

    private fun trackCustomModeEvent(mode: CustomMode) {
        when (mode) {
            CustomMode.LIGHT -> {
                analyticsTracker.trackEvent(AnalyticsEvent.SETTINGS_APPEARANCE_LIGHT)
            }
            CustomMode.DARK -> {
                analyticsTracker.trackEvent(AnalyticsEvent.SETTINGS_APPEARANCE_DARK)
            }
        }
    }

    private fun trackLetterBoxModeEvent(mode: LetterBoxMode) {
        when (mode) {
            LetterBoxMode.WHITE -> {
                analyticsTracker.trackEvent(AnalyticsEvent.SETTINGS_APPEARANCE_LETTERBOX_WHITE)
            }
            LetterBoxMode.BLACK -> {
                analyticsTracker.trackEvent(AnalyticsEvent.SETTINGS_APPEARANCE_LETTERBOX_BLACK)
            }
        }
    }

    private fun observeToolbarNavigation() {
        // Only BACK items that arrive while at least one view is attached are counted. Stream
        // errors are logged at warn level rather than rethrown.
        subscriptions.subscribe(toolbarStateInteractor.getNavigationItems()
                .filter { item -> item == ToolbarNavigationItem.BACK && !attachedViews.isEmpty() },
                { _ ->
                    trackBackEvent()
                },
                { error ->
                    logger.warn("Error while observing toolbar navigation item: ", error)
                })
    }

    /**
     * The field is updated before the view call, so any echo from the view already sees the new
     * value and is dropped by the guard in selectCustomMode.
     */
    private fun setCustomMode(customMode: CustomMode) {
        this.customMode = customMode
        customModeModel.saveCustomMode(customMode)

        when (this.customMode) {
            CustomMode.LIGHT -> {
                viewState.selectCustomLight()
            }
            CustomMode.DARK -> {
                viewState.selectCustomDark()
            }
        }
    }

    private fun setSystemCustomMode(systemCustomModeEnabled: Boolean) {
        this.systemCustomModeEnabled = systemCustomModeEnabled
        customModeModel.saveSystemCustomMode(systemCustomModeEnabled)

        if (systemCustomModeEnabled) {
            viewState.showSystemCustomEnabled()
        } else {
            viewState.showSystemCustomDisabled()
        }
    }

    /**
     * Letterbox state is persisted through AppPreferences, unlike the custom mode setters, which
     * use CustomModeModel.
     */
    private fun setLetterBoxMode(letterBoxMode: LetterBoxMode) {
        this.letterBoxMode = letterBoxMode
        preferencesManager.setLetterBoxMode(letterBoxMode)

        when (letterBoxMode) {
            LetterBoxMode.WHITE -> {
                viewState.selectLetterBoxWhite()
            }

            LetterBoxMode.BLACK -> {
                viewState.selectLetterBoxBlack()
            }
        }
    }

    private fun setSystemLetterBoxEnabled(systemLetterBoxEnabled: Boolean) {
        this.systemLetterBoxEnabled = systemLetterBoxEnabled
        preferencesManager.setLetterBoxSystem(systemLetterBoxEnabled)

        if (systemLetterBoxEnabled) {
            viewState.showSystemLetterBoxEnabled()
        } else {
            viewState.showSystemLetterBoxDisabled()
        }
    }
}
