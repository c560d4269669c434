// Stand-in for com.microsoft.identity.client.IMultipleAccountPublicClientApplication (MSAL). Sign-in services
// are not rebuilt: this plain stand-in holds no account until an interactive sign-in (acquireToken), which signs
// in a stand-in account at once and keeps it in the app's preferences ("msal.standin"), as MSAL keeps its
// accounts; until then, and after removeAccount, OneDrive stays "not signed in".
package com.microsoft.identity.client;

import android.app.Activity;

import com.microsoft.identity.common.exception.BaseException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;

import auth.UserAccount;
import ld.h_2;

public class i_2 {
    private static final String NOT_AVAILABLE = "No account is signed in";
    private static final String ACCOUNT = "account";
    private final android.content.SharedPreferences accounts;

    public i_2(android.content.Context context) {
        accounts = context.getSharedPreferences("msal.standin", android.content.Context.MODE_PRIVATE);
    }

    /** The signed-in stand-in account, or null. */
    private UserAccount account() {
        String name = accounts.getString(ACCOUNT, null);
        return name == null ? null : new StandInAccount(name);
    }

    private static auth.AuthResult result(UserAccount account) {
        return new auth.AuthResult() {
            @Override
            public UserAccount getAccount() {
                return account;
            }

            @Override
            public String getAccessToken() {
                return "standin-token-" + account.getUsername();
            }
        };
    }

    /** getConfiguration */
    public Configuration d() {
        return new Configuration();
    }

    /** getAccounts */
    public void a(j_2.c_2 callback) {
        UserAccount account = account();
        callback.onTaskCompleted(account == null ? Collections.<UserAccount>emptyList() : Collections.singletonList(account));
    }

    /** acquireToken */
    public void b(Activity activity, String[] scopes, jd.a_2 callback) {
        accounts.edit().putString(ACCOUNT, "standin@example.com").commit();
        callback.b(result(account()));
    }

    /** acquireTokenSilentAsync */
    public void f(String[] scopes, UserAccount account, String authority, jd.a_2 callback) {
        UserAccount signedIn = account();
        if (signedIn == null) callback.a(new h_2("no_account_found", NOT_AVAILABLE));
        else callback.b(result(signedIn));
    }

    /** removeAccount */
    public void e(UserAccount account, a_2 callback) {
        accounts.edit().remove(ACCOUNT).commit();
        callback.b();
    }

    /** RemoveAccountCallback: onRemoved goes by b, onError by a. */
    public interface a_2 {
        void b();

        void a(BaseException exception);
    }

    public static final class Configuration {
        /** getDefaultAuthority */
        public Authority j() {
            return new Authority();
        }
    }

    public static final class Authority {
        public URL getAuthorityURL() {
            try {
                return new URL("https://login.microsoftonline.com/common");
            } catch (MalformedURLException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The stand-in account: a user name and no claims. */
    private static final class StandInAccount implements UserAccount {
        private final String name;

        StandInAccount(String name) {
            this.name = name;
        }

        @Override
        public String getId() {
            return name;
        }

        @Override
        public String getUsername() {
            return name;
        }

        @Override
        public java.util.Map<String, ?> getClaims() {
            return Collections.emptyMap();
        }
    }
}
