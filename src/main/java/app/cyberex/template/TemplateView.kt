/*
 * Contract the presenter drives: a full template list to display, a selection to restore, and a
 * confirmed type the view acts on.
 */
package app.cyberex.template

import app.registry.MvpView
import com.selnobex.eagle_eye.cyberex.model.CybeRex
import com.selnobex.eagle_eye.cyberex.model.CybeRexTemplateType
import kotlin.Pair

interface TemplateView : MvpView{

    fun showTemplates(templates: List<Pair<CybeRexTemplateType, CybeRex.Template.Frame>>)

    fun showSelectedTemplate(templateType: CybeRexTemplateType)

    fun onTemplateConfirmed(templateType: CybeRexTemplateType)
}
