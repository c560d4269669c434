/*
 * Lets the presenter fill the name field in either file or folder form.
 */
package app.filename

import moxy.MvpView

interface RenameView : MvpView {
    fun showFileName(fileName: String)

    fun showFolderName(folderName: String)
}
