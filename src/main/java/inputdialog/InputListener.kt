/*
 * Receives the text the user submits in InputDialog, delivered through
 * InputDialogPresenter.submit.
 */
package inputdialog

interface InputListener {

    fun onInput(input: String)

}
