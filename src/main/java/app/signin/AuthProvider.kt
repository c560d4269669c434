/*
 * Declares a sign-in contract: starting sign-in from a fragment, routing activity results back,
 * and reading, verifying and clearing credentials.
 */
package app.signin

import aa.q_2
import android.content.Intent
import androidx.fragment.app.Fragment
import ml.i_2

interface AuthProvider {

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
    fun signOut()
    fun verifyAccount(): ml.a_2
    fun getCredentials(): i_2<q_2>
    fun clearCredentials(): ml.a_2

    fun signIn(fragment: Fragment): i_2<q_2>
}
