// Stand-in for the Instagram web-view sign-in helper library (package instagramlogin) that
// InstagramLoginActivity and InstagramAuthInitProvider use; a plain sign-in, no real service.
package instagramlogin

/**
 * Why an Instagram sign-in in the web view did not give a token.
 */
open class AuthError(message: String?) : Exception(message)

/** The user refused the access (error=access_denied). */
class AuthCancelled(message: String?) : AuthError(message)

/** Any other error the sign-in page answered with. */
class AuthFailed(message: String?) : AuthError(message)
