/*
 * Fragment hosting the CybeRex options list layout; initialize injects it through the CybeRex
 * component, and a lazily built map from view id to view is emptied whenever the view is
 * destroyed.
 */
package app.zennetia

import android.view.View
import app.di2.Injector
import app.feature.LayoutId
import com.selnobex.eagle_eye.app.presentation.cyberex.part.options.BaseCybeRexOptionsFragment
import com.selnobex.odonata.app.R

@LayoutId(R.layout.fragment_cyberex_options_recycler)
class CybeRexOptionsFragment : BaseCybeRexOptionsFragment() {



    companion object {
        fun create(): CybeRexOptionsFragment {
            return CybeRexOptionsFragment()
        }
    }

    lateinit var presenter: CybeRexEventNameOptions
    private var optionViewCache: java.util.HashMap<Int, View>? = null

    override fun initialize() {
        Injector.getCybeRexComponent().inject(this)
    }

    override fun clearViewCache() {
        optionViewCache?.clear()
    }

    /**
     * Builds the map on first use. A cache miss looks the id up in the current view and caches
     * only a view that was found, so an id that is not found gets looked up again on every call.
     */
    override fun findCachedView(resourceId: Int): View? {
        val cache =
            optionViewCache ?: HashMap<Int, View>().also { optionViewCache = it }

        return cache[resourceId] ?: view?.findViewById<View>(resourceId)?.also {
            cache[resourceId] = it
        }
    }



    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
