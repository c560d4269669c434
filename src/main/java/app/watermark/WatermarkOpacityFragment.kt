/*
 * Fragment for editing one watermark's opacity. newInstance stores the watermark's database id in
 * the arguments, and createPresenter reads it back, falling back to 0. The presenter drives the
 * screen through the view interface. setOpacityRange configures the seek bar and routes every
 * value change back to the presenter. setOpacity applies the alpha to the three preview images.
 * showWatermark loads the same file path into those three images. openSettings leaves the screen
 * through the settings router's back handling.
 */
package app.watermark

import a2.e_2
import a2.k_2
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageView
import app.di2.Injector
import app.feature.LayoutId
import app.injection.InjectorKey
import app.injection.SettingsComponent
import app.navigation.NavigatorRegistry
import app.ui.base.BaseFragment
import com.selnobex.eagle_eye.app.domain.model.database.WatermarkDto
import com.selnobex.eagle_eye.app.presentation.common.android.widget.LimitedSeekBar
import com.selnobex.eagle_eye.app.presentation.settings.SettingsRouter
import com.selnobex.odonata.app.R

@LayoutId(R.layout.fragment_watermarks_opacity)
class WatermarkOpacityFragment : BaseFragment(), WatermarkOpacityView {

    companion object Factory {
        fun newInstance(watermark: WatermarkDto): WatermarkOpacityFragment {
            val fragment = WatermarkOpacityFragment()
            val args = Bundle()
            args.putLong(KEY_WATERMARK_ID, watermark.watermarkDbId)
            fragment.arguments = args
            return fragment
        }

        const val KEY_WATERMARK_ID = "key_WATERMARK_ID"
    }

    /**
     * Must be set before any seek-bar change arrives, since the listener below calls it.
     */
    lateinit var presenter: WatermarkOpacityPresenter

    override fun initialize() {
        val settingsComponent = Injector.getComponent(InjectorKey.SettingsKey)
        settingsComponent.inject(this)
    }

    fun createPresenter(): WatermarkOpacityPresenter {
        // Missing arguments and a missing key both yield 0L, which the presenter treats as no
        // watermark and skips loading.
        val watermarkId = arguments?.getLong(KEY_WATERMARK_ID, 0L) ?: 0L
        return WatermarkOpacityPresenter(watermarkId)
    }

    override fun openSettings() {
        // The as cast throws if the navigator registered for SETTINGS is not a SettingsRouter.
        val settingsNavigator = navigatorRegistry.getNavigator(NavigatorRegistry.Screen.SETTINGS) as SettingsRouter
        settingsNavigator.onBackPressed(hostActivity)
    }

    override fun setOpacityRange(minValue: Int, maxValue: Int, currentValue: Int) {
        // requireView throws when no view exists, so this is valid only while the view is created.
        val seekBar = requireView().findViewById<LimitedSeekBar>(R.id.opacity_seek_bar)
        seekBar.minValue = minValue
        seekBar.maxValue = maxValue
        seekBar.currentValue = currentValue
        // Only the current value is forwarded; the listener's second argument is ignored.
        seekBar.setValueListener { current, _ ->
            presenter.setOpacityFromView(current)
        }
    }

    /**
     * Expects a fraction; the presenter passes percent divided by 100, so 40 becomes 0.4 on all
     * three images.
     */
    override fun setOpacity(opacity: Float) {
        requireView().findViewById<ImageView>(R.id.opacity_watermark_colorful).alpha = opacity
        requireView().findViewById<ImageView>(R.id.opacity_watermark_light).alpha = opacity
        requireView().findViewById<ImageView>(R.id.opacity_watermark_dark).alpha = opacity
    }

    override fun showWatermark(watermark: WatermarkDto) {
        // One request builder is reused with the same fullPath for the dark, colorful and light
        // image views.
        val requestBuilder: k_2<Bitmap> = e_2.v(this).f()
        requestBuilder.t(watermark.fullPath)
            .n(requireView().findViewById<ImageView>(R.id.opacity_watermark_dark))
        requestBuilder.t(watermark.fullPath)
            .n(requireView().findViewById<ImageView>(R.id.opacity_watermark_colorful))
        requestBuilder.t(watermark.fullPath)
            .n(requireView().findViewById<ImageView>(R.id.opacity_watermark_light))
    }
}
