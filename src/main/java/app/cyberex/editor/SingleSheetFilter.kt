package app.cyberex.editor

import functions.Func1
import com.selnobex.eagle_eye.cyberex.model.CybeRex

/**
 * Passes only lists with exactly one sheet. A null list throws.
 */
internal object SingleSheetFilter : Func1<List<CybeRex>, Boolean> {
    override fun call(sheets: List<CybeRex>?): Boolean = sheets!!.size == 1
}
