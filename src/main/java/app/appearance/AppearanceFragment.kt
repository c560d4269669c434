/*
 * Settings screen for two appearance choices, a light/dark custom mode and a white/black
 * letterbox, each with a switch to follow the system instead. Taps on the image tiles and changes
 * to the switches are forwarded to AppearancePresenter. The presenter stores the choice and calls
 * back into the AppearanceView methods here to mark the selected tile, set the switch and show or
 * hide a container. Views are found through a per-fragment id cache that is emptied in
 * onDestroyView, so lookups after a new view is created reach the fresh hierarchy.
 */
package app.appearance

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import app.feature.LayoutId
import app.di2.Injector
import app.injection.InjectorKey
import app.injection.SettingsComponent
import ids.ViewIds
import app.ui.base.BaseFragment
import com.selnobex.eagle_eye.app.domain.model.state.CustomMode
import com.selnobex.eagle_eye.app.domain.model.state.LetterBoxMode
import com.selnobex.odonata.app.R
import javax.inject.Inject

/**
 * The layout comes from the LayoutId annotation, and the presenter is field-injected in initialize
 * rather than constructed here.
 */
@LayoutId(R.layout.fragment_appearance)
class AppearanceFragment : BaseFragment(), AppearanceView {

    /**
     * Kept in a field so setCheckedWithoutListener can detach it and then reattach the same
     * instance.
     */
    private val customModeListener = CompoundButton.OnCheckedChangeListener { _, enabled ->
        presenter.selectSystemCustomMode(enabled)
    }

    private val letterBoxListener = CompoundButton.OnCheckedChangeListener { _, enabled ->
        presenter.selectSystemLetterBox(enabled)
    }

    /**
     * Filled by initialize through the settings activity component, so it must run before any
     * listener fires.
     */
    @Inject
    lateinit var presenter: AppearancePresenter

    // Views looked up by id, kept until the view is destroyed
    private var viewCache: HashMap<Int, View?>? = null

    override fun initialize() {
        Injector.activityComponent(InjectorKey.SettingsKey).injectAppearanceFragment(this)
    }

    /**
     * Both the tile image and its selector image send the same mode, so a tap on either area has
     * the same effect. LIGHT maps to the letterbox WHITE value and DARK to BLACK.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (findCachedViewById(ViewIds.customModeLightView) as ImageView).setOnClickListener { presenter.selectCustomMode(CustomMode.LIGHT) }
        (findCachedViewById(ViewIds.customModeLightSelectorView) as ImageView).setOnClickListener { presenter.selectCustomMode(CustomMode.LIGHT) }
        (findCachedViewById(ViewIds.customModeDarkView) as ImageView).setOnClickListener { presenter.selectCustomMode(CustomMode.DARK) }
        (findCachedViewById(ViewIds.customModeDarkSelectorView) as ImageView).setOnClickListener { presenter.selectCustomMode(CustomMode.DARK) }
        (findCachedViewById(ViewIds.customModeUseSystemLabelSwitch) as SwitchCompat).setOnCheckedChangeListener(customModeListener)

        (findCachedViewById(ViewIds.letterBoxLightView) as ImageView).setOnClickListener { presenter.selectLetterBoxMode(LetterBoxMode.WHITE) }
        (findCachedViewById(ViewIds.letterBoxLightSelectorView) as ImageView).setOnClickListener { presenter.selectLetterBoxMode(LetterBoxMode.WHITE) }
        (findCachedViewById(ViewIds.letterBoxDarkView) as ImageView).setOnClickListener { presenter.selectLetterBoxMode(LetterBoxMode.BLACK) }
        (findCachedViewById(ViewIds.letterBoxDarkSelectorView) as ImageView).setOnClickListener { presenter.selectLetterBoxMode(LetterBoxMode.BLACK) }
        (findCachedViewById(ViewIds.letterBoxUseSystemLabelSwitch) as SwitchCompat).setOnCheckedChangeListener(letterBoxListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Each select pair sets one selector and clears the other, so exactly one tile per group looks
     * selected.
     */
    override fun selectCustomLight() {
        (findCachedViewById(ViewIds.customModeLightSelectorView) as ImageView).isSelected = true
        (findCachedViewById(ViewIds.customModeDarkSelectorView) as ImageView).isSelected = false
    }

    override fun selectCustomDark() {
        (findCachedViewById(ViewIds.customModeDarkSelectorView) as ImageView).isSelected = true
        (findCachedViewById(ViewIds.customModeLightSelectorView) as ImageView).isSelected = false
    }

    override fun selectLetterBoxWhite() {
        (findCachedViewById(ViewIds.letterBoxLightSelectorView) as ImageView).isSelected = true
        (findCachedViewById(ViewIds.letterBoxDarkSelectorView) as ImageView).isSelected = false
    }

    override fun selectLetterBoxBlack() {
        (findCachedViewById(ViewIds.letterBoxDarkSelectorView) as ImageView).isSelected = true
        (findCachedViewById(ViewIds.letterBoxLightSelectorView) as ImageView).isSelected = false
    }

    /**
     * The container is VISIBLE while the system switch is on and GONE (taking no space) while it
     * is off.
     */
    override fun showSystemCustomEnabled() {
        (findCachedViewById(ViewIds.customModeDisabledContainer) as View).visibility = View.VISIBLE
        setCheckedWithoutListener(findCachedViewById(ViewIds.customModeUseSystemLabelSwitch) as SwitchCompat, true, customModeListener)
    }

    override fun showSystemCustomDisabled() {
        (findCachedViewById(ViewIds.customModeDisabledContainer) as View).visibility = View.GONE
        setCheckedWithoutListener(findCachedViewById(ViewIds.customModeUseSystemLabelSwitch) as SwitchCompat, false, customModeListener)
    }

    override fun showSystemLetterBoxEnabled() {
        (findCachedViewById(ViewIds.letterBoxDisabledContainer) as View).visibility = View.VISIBLE
        setCheckedWithoutListener(findCachedViewById(ViewIds.letterBoxUseSystemLabelSwitch) as SwitchCompat, true, letterBoxListener)
    }

    override fun showSystemLetterBoxDisabled() {
        (findCachedViewById(ViewIds.letterBoxDisabledContainer) as View).visibility = View.GONE
        setCheckedWithoutListener(findCachedViewById(ViewIds.letterBoxUseSystemLabelSwitch) as SwitchCompat, false, letterBoxListener)
    }

    /**
     * The listener is removed before isChecked is set and restored after. This stops a state
     * pushed by the presenter from being reported back to it as a user toggle.
     */
    private fun setCheckedWithoutListener(compat: SwitchCompat,
                                          isChecked: Boolean,
                                          listener: CompoundButton.OnCheckedChangeListener) {
        compat.setOnCheckedChangeListener(null)
        compat.isChecked = isChecked
        compat.setOnCheckedChangeListener(listener)
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Builds the map lazily. A hit returns the stored view; a miss, or a stored null, falls back
     * to findViewById on the root view.
     */
    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cachedView = viewCache!![id]
        if (cachedView == null) {
            // Before onViewCreated or after onDestroyView there is no root, so the lookup returns
            // null and nothing is cached.
            val root = view ?: return null
            cachedView = root.findViewById(id)
            // A null result is also stored, but the null check above means the next call looks it
            // up again.
            viewCache!![id] = cachedView
        }
        return cachedView
    }

    companion object {

        /**
         * Takes no arguments, so every instance is built the same way.
         */
        fun newInstance(): AppearanceFragment {
            return AppearanceFragment()
        }
    }
}
