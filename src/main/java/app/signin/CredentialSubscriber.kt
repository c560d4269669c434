/*
 * Wraps the token in a BearerTokenAuthenticator and hands that one instance to the request twice,
 * when the request is non-null.
 */
package app.signin

import aa.o_2
import aa.q_2

internal class CredentialSubscriber(private val token: String) : q_2 {
    override fun b(request: o_2?) {

        val authenticator = BearerTokenAuthenticator(token)

        request?.t(authenticator)
        request?.y(authenticator)
    }
}
