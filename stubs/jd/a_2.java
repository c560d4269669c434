// Stand-in for com.microsoft.identity.client.AuthenticationCallback (MSAL): onSuccess goes by b, onError by a.
package jd;

import auth.AuthResult;
import com.microsoft.identity.common.exception.BaseException;

public interface a_2 {
    /** onSuccess */
    void b(AuthResult authenticationResult);

    void onCancel();

    /** onError */
    void a(BaseException exception);
}
