/*
 * Callback for an operation that reports a LoginResult on success or a ShareException on failure.
 */
package app.listener

import app.social.ShareException
import social.login.LoginResult

interface ResultListener {

    fun onItem(item: LoginResult)

    fun onFailure(exception: ShareException)
}
