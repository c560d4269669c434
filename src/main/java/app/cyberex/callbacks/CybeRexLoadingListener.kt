/*
 * Single-method callback that receives a loading flag whenever loading changes.
 */
package app.cyberex.callbacks

fun interface CybeRexLoadingListener {
    fun onLoadingChanged(loading: Boolean)
}
