/*
 * Does nothing when run; its shared EMPTY instance is InputDialog's cancel action until
 * setOnCancelListener replaces it.
 */
package inputdialog

class EmptyRunnable : Runnable {
    override fun run() {

    }

    companion object {
        val EMPTY = EmptyRunnable()
    }
}
