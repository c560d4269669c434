/*
 * After every edit it checks the whole text again, and it enables the dialog's positive button
 * only while FileNameUtils.isValidName accepts the text.
 */
package inputdialog

import android.text.Editable
import app.image.helper.FileNameUtils
import app.lifecycle2.SimpleTextWatcher
import t1.b_2
import t1.f_2

class InputWatcher(private val dialog: f_2) : SimpleTextWatcher() {

    override fun afterTextChanged(s: Editable) {
        val name = s.toString()
        val positiveButton = dialog.e(b_2.POSITIVE)
        positiveButton.isEnabled = FileNameUtils.isValidName(name)
    }
}
