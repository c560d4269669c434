/*
 * Read-only account view that exposes a username and a map of claims.
 */
package auth;

import java.util.Map;

public interface AccountIdentity
{
	String getUsername();
	Map<String, ?> getClaims();
}
