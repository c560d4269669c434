// Stand-in for the Instagram web-view sign-in helper library (package instagramlogin) that
// InstagramLoginActivity and InstagramAuthInitProvider use; a plain sign-in, no real service.
package instagramlogin

/**
 * The app's Instagram client id and redirect URI, filled in once by AuthInitializer.
 */
class InstagramAuthConfig private constructor() {
    var clientId: String? = null
    var redirectUri: String? = null

    companion object {
        @JvmStatic
        val instance = InstagramAuthConfig()
    }
}
