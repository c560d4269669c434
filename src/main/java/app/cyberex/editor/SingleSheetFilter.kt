/*
 * Passes only lists holding exactly one sheet; a null list throws.
 */
package app.cyberex.editor

import com.selnobex.eagle_eye.cyberex.model.CybeRex
import rx.functions.Func1

internal object SingleSheetFilter : Func1<List<CybeRex>, Boolean> {
    override fun call(sheets: List<CybeRex>?): Boolean = sheets!!.size == 1
}
