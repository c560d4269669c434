// Stand-in for com.microsoft.identity.client.IPublicClientApplication (MSAL): only its callback types.
package com.microsoft.identity.client;

import com.microsoft.identity.common.exception.BaseException;
import java.util.List;

import auth.UserAccount;

public interface j_2 {
    /** ApplicationCreatedListener: onCreated goes by b, onError by a. */
    interface b_2 {
        void b(i_2 application);

        void a(BaseException exception);
    }

    /** LoadAccountsCallback */
    interface c_2 {
        void onTaskCompleted(List<UserAccount> result);

        void onError(BaseException exception);
    }
}
