/*
 * Receives the original name and the confirmed new text of a rename.
 */
package app.filename

interface RenameListener {
    fun onRenamed(oldName: String, newName: String)
}
