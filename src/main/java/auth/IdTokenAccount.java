/*
 * Account built from a name and a parsed IDToken. Both are passed unchanged to the Account
 * constructor, and the type is also an IdTokenResult.
 */
package auth;

import com.microsoft.identity.client.Account;
import com.microsoft.identity.common.internal.providers.oauth2.IDToken;

public class IdTokenAccount extends Account implements IdTokenResult
{
	public IdTokenAccount(final String name,
	                      final IDToken rawIdToken)
	{
		super(name, rawIdToken);
	}
}
