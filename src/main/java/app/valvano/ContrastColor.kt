package app.valvano

import android.graphics.Color

object ContrastColor {

  // Black on bright colours, white on dark ones, by weighted perceived brightness
  fun contrastingTextColor(color: Int): Int {
    // Pure red gives 255*299/1000 = 76, below 128, so white.
    val brightness = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) /1000;
    return if (brightness >= 128) Color.BLACK else Color.WHITE
  }

}
