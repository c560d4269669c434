/*
 * Display contract driven by the editor presenter: it receives every usable template type paired
 * with its frame, then which type is selected.
 */
package app.cyberex.editor

import app.registry.MvpView
import com.selnobex.eagle_eye.cyberex.model.CybeRex
import com.selnobex.eagle_eye.cyberex.model.CybeRexTemplateType

interface CybeRexEditorView : MvpView {
    fun showTemplates(templates: List<Pair<CybeRexTemplateType, CybeRex.Template.Frame>>)
    fun setSelectedTemplate(selected: CybeRexTemplateType)
}
