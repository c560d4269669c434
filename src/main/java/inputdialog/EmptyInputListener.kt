/*
 * Ignores every submitted string; InputDialog uses it until setListener gives it a real listener.
 */
package inputdialog

class EmptyInputListener : InputListener {
    override fun onInput(input: String) {

    }
}
