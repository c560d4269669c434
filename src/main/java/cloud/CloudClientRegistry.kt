package cloud

import android.app.Application

/**
 * The cloud storage sign-in clients of the process. The application registers itself once, at
 * start, so that the clients can be made for it later.
 */
class CloudClientRegistry private constructor() {

    private var application: Application? = null

    fun register(application: Application) {
        this.application = application
    }

    companion object {
        @JvmField
        val instance = CloudClientRegistry()
    }
}
