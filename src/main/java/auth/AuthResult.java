/*
 * Pairs a UserAccount with its access token string.
 */
package auth;

public interface AuthResult
{
	UserAccount getAccount();
	String getAccessToken();
}
