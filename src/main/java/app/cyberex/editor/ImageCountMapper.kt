/*
 * Maps a one-sheet list to that sheet's image count; single() throws on any other size, so
 * SingleSheetFilter must run first.
 */
package app.cyberex.editor

import com.selnobex.eagle_eye.cyberex.model.CybeRex
import rx.functions.Func1

internal object ImageCountMapper : Func1<List<CybeRex>, Int> {
    override fun call(sheets: List<CybeRex>?): Int = sheets!!.single().images.size
}
