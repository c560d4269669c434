/*
 * Contract the options presenter draws on: a tappable title list, option details, the selected
 * index and an empty state.
 */
package app.brasalor

import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexOptionDto
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexOptionType
import app.registry.MvpView

interface CybeRexOptionsView: MvpView {

    fun showOptionTitles(titles: List<String>)

    fun showOptionDetails(option: CybeRexOptionDto)

    fun showOptionType(type: CybeRexOptionType)

    fun setSelectedIndex(index: Int)

    /**
     * The callback gets the tapped title's position.
     */
    fun showOptionList( titles: List<String>, onTitleSelected: (Int) -> Unit)

    fun showNoOptions()

    fun hideOptionsPanel()
}
