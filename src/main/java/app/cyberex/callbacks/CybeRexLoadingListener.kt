package app.cyberex.callbacks

interface CybeRexLoadingListener {
    /**
     * Reports each change of the loading flag; true means loading.
     */
    fun onLoadingChanged(loading: Boolean)
}
