/*
 * Extends AuthCallback with onCancel, a third outcome besides success and error.
 */
package auth;

public interface AuthCancelCallback extends AuthCallback
{
	void onCancel();
}
