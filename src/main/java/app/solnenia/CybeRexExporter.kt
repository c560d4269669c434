/*
 * Renders a CybeRex sheet at a requested pixel size, either to a file or to a thumbnail bitmap,
 * both returned as i_2. findFrame and getTemplateType map between template types and frames in
 * opposite directions, with findFrame also using orientation.
 */
package app.solnenia

import android.graphics.Bitmap

import app.fenvovio.CybeRexLoader

import com.selnobex.eagle_eye.cyberex.model.CybeRex
import com.selnobex.eagle_eye.cyberex.model.CybeRexTemplateType

import java.io.File

import xn.i_2

interface CybeRexExporter {
    fun getScheduler(): CybeRexLoader
    fun exportFile(sheet: CybeRex, width: Int, height: Int): i_2<File>
    fun renderThumbnail(sheet: CybeRex,
                        width: Int,
                        height: Int)
            : i_2<Bitmap>
    fun findFrame(type: CybeRexTemplateType, isPortrait: Boolean): CybeRex.Template.Frame
    fun getTemplateType(frame: CybeRex.Template.Frame): CybeRexTemplateType
}
