// Stand-in for com.microsoft.identity.client.PublicClientApplication (MSAL). Sign-in services are not
// rebuilt: this creates the plain stand-in application i_2 (see there).
package com.microsoft.identity.client;

import android.content.Context;

public final class o_2 {
    private o_2() {
    }

    /** createMultipleAccountPublicClientApplication */
    public static void n(Context context, String clientId, j_2.b_2 listener) {
        listener.b(new i_2(context));
    }
}
