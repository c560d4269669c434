/*
 * Serializable account identity that also carries a string id.
 */
package auth;

import java.io.Serializable;

public interface UserAccount extends Serializable, AccountIdentity
{
	String getId();
}
