// Stand-in for com.microsoft.identity.client.IPublicClientApplication (MSAL): only its callback types.
package com.microsoft.identity.client;

import java.util.List;

import auth.UserAccount;
import ld.e_2;

public interface j_2 {
    /** ApplicationCreatedListener: onCreated goes by b, onError by a. */
    interface b_2 {
        void b(i_2 application);

        void a(e_2 exception);
    }

    /** LoadAccountsCallback */
    interface c_2 {
        void onTaskCompleted(List<UserAccount> result);

        void onError(e_2 exception);
    }
}
