// Stand-in for com.microsoft.identity.client.Account (MSAL): extends it.
package com.microsoft.identity.client;

import com.microsoft.identity.common.internal.providers.oauth2.IDToken;

public class a_2 extends Account {
    public a_2(String clientInfo, IDToken homeTenantIdToken) {
        super(clientInfo, homeTenantIdToken);
    }
}
