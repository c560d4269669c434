/*
 * Fragment for the CybeRex options screen that injects itself through the activity component keyed
 * by InjectorKey.CybeRexKey. It keeps a lazily created map from view id to child view, filled on
 * lookup and emptied by onDestroyView, so a recreated view hierarchy is searched afresh instead of
 * returning views from the old one.
 */
package app.cyberex

import android.view.View
import app.di2.Injector
import app.feature.LayoutId
import app.injection.InjectorKey
import app.injection.CybeRexComponent
import com.selnobex.eagle_eye.app.presentation.cyberex.part.options.BaseCybeRexOptionsFragment
import com.selnobex.odonata.app.R

@LayoutId(value = R.layout.fragment_cyberex_options_recycler)
class CybeRexOptionsRecyclerFragment : BaseCybeRexOptionsFragment() {

    lateinit var presenter2: WatermarkOptionsPresenter

    private var viewCache: HashMap<Int, View>? = null

    protected override fun initialize() {
        Injector.getActivityComponent2(InjectorKey.CybeRexKey)
            .injectOptionsFragment(this)
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun findCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache?.get(resId)
        if (view == null) {
            // Before the root view exists nothing is cached, so a later call can still find the
            // view.
            val root = getView() ?: return null
            view = root.findViewById(resId)
            viewCache?.put(resId, view)
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object {
        fun newInstance(): CybeRexOptionsRecyclerFragment {
            return CybeRexOptionsRecyclerFragment()
        }
    }
}
