/*
 * Extends c_2 through a protected constructor that passes null upward, and exposes a private
 * handled flag through getHandled.
 */
package app.identity.util;

import com.microsoft.identity.client.c_2;

public class IdentityInteractiveBase extends c_2 {
    private boolean handled;
    public boolean getHandled() {
        return handled;
    }

    protected IdentityInteractiveBase() {
        super(null);
    }
}
