/*
 * Data class keying Glide loads by a CybeRex and target size.
 */
package app.glide

import com.selnobex.eagle_eye.cyberex.model.CybeRex

data class CybeRexGlideKey(val cybeRex: CybeRex, val width: Int, val height: Int) {

  companion object {
  }

}
