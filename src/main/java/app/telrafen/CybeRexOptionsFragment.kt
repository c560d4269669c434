/*
 * Hosts the photo-name options screen on the fragment_cyberex_options_recycler layout and requests
 * injection from the CybeRex component in initialize.
 */
package app.telrafen

import app.di2.Injector
import app.feature.LayoutId
import com.selnobex.eagle_eye.app.presentation.cyberex.part.options.BaseCybeRexOptionsFragment
import com.selnobex.odonata.app.R

@LayoutId(R.layout.fragment_cyberex_options_recycler)
class CybeRexOptionsFragment : BaseCybeRexOptionsFragment() {
    /**
     * Not assigned in this class; reading it before something sets it throws
     * UninitializedPropertyAccessException, as with any lateinit property.
     */
    lateinit var presenter: CybeRexPhotoNameOptionsPresenter

    override fun initialize() {
        Injector.getCybeRexComponent().inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): CybeRexOptionsFragment {
            val fragment = CybeRexOptionsFragment()
            return fragment
        }
    }
}
