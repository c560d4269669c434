package app.filename

import app.registry.i_2

interface RenameView : i_2 {
    /**
     * showFileName keeps the extension fixed; showFolderName selects the whole name.
     */
    fun showFileName(fileName: String)

    fun showFolderName(folderName: String)
}
