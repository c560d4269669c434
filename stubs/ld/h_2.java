// Stand-in for com.microsoft.identity.client.exception.MsalUiRequiredException (MSAL, final there): the
// silent sign-in failed and the user must sign in again.
package ld;

import com.microsoft.identity.common.exception.BaseException;

public class h_2 extends BaseException {
    public h_2(String errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }
}
