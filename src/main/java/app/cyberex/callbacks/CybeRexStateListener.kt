/*
 * Listener given a showAdd flag and a position; not a fun interface, so Kotlin callers need an
 * object.
 */
package app.cyberex.callbacks

interface CybeRexStateListener {
    fun onStateChanged(showAdd: Boolean, position: Int)
}
