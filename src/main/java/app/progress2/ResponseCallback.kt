/*
 * Declares start, finish, response and failure callbacks, each keyed by a string id.
 */
package app.progress2

import dn.c0_2

interface ResponseCallback {

    fun onStart(id: String)

    fun onFinish(id: String)

    fun onResponse(id: String, response: c0_2)

    fun onFailure(id: String, throwable: Throwable)
}
