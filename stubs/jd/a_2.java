// Stand-in for com.microsoft.identity.client.AuthenticationCallback (MSAL): onSuccess goes by b, onError by a.
package jd;

import auth.AuthResult;
import ld.e_2;

public interface a_2 {
    /** onSuccess */
    void b(AuthResult authenticationResult);

    void onCancel();

    /** onError */
    void a(e_2 exception);
}
