/*
 * Abstract base that adds no members to INameable, so subclasses must supply its methods.
 */
package auth;

import com.microsoft.identity.common.internal.authscheme.INameable;

public abstract class AccountBase implements INameable
{
	
}
