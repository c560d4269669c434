/*
 * Options screen that uses the recycler options layout. Its initialize step asks the CybeRex
 * component to inject this fragment, and the lateinit borderOptionsPresenter must be set before it
 * is read.
 */
package fenbelor

import app.di2.Injector
import app.feature.LayoutId
import com.selnobex.eagle_eye.app.presentation.cyberex.part.options.BaseCybeRexOptionsFragment
import com.selnobex.odonata.app.R

@LayoutId(R.layout.fragment_cyberex_options_recycler)
class CybeRexOptionsFragment : BaseCybeRexOptionsFragment() {

    lateinit var borderOptionsPresenter: BorderOptionsPresenter

    override fun initialize() {
        Injector.getCybeRexComponent().inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        /**
         * Returns a new fragment with no arguments.
         */
        fun create(): CybeRexOptionsFragment {
            val fragment = CybeRexOptionsFragment()
            return fragment
        }
    }
}
