// Stand-in for the Instagram web-view sign-in helper library (package instagramlogin) that
// InstagramLoginActivity and InstagramAuthInitProvider use; a plain sign-in, no real service.
package instagramlogin

import android.content.Context
import android.content.pm.PackageManager
import sharing.ShareManager

/**
 * Reads the Instagram client id and redirect URI from the manifest's meta-data at process start.
 */
object AuthInitializer {
    private const val CLIENT_ID_KEY = "com.belvoza.jakshic.instagramauth.CLIENT_ID"
    private const val REDIRECT_URI_KEY = "com.belvoza.jakshic.instagramauth.REDIRECT_URI"

    @JvmStatic
    fun init(context: Context) {
        val metaData = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        InstagramAuthConfig.instance.clientId = metaData?.get(CLIENT_ID_KEY)?.toString()
        InstagramAuthConfig.instance.redirectUri = metaData?.get(REDIRECT_URI_KEY)?.toString()
        ShareManager.getInstance().init(context.applicationContext)
    }
}
