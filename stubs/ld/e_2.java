// Stand-in for com.microsoft.identity.client.exception.MsalException (MSAL). Its constructors are not public
// and its public subclasses are final, so this extends its own base, BaseException of MSAL's common library.
package ld;

import com.microsoft.identity.common.exception.BaseException;

public class e_2 extends BaseException {
    public e_2(String errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }
}
