/*
 * Receives an authentication outcome: onSuccess gets a result and onError gets an exception.
 */
package auth;

import com.microsoft.identity.common.exception.BaseException;

public interface AuthCallback
{
	void onSuccess(AuthResult result);
	void onError(BaseException exception);
}
