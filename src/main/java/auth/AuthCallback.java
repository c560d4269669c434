package auth;

/**
 * Receives the outcome of an authentication request: a result or an error.
 */
public interface AuthCallback
{
	void onSuccess(AuthResult result);
	void onError(ld.e_2 exception);
}
