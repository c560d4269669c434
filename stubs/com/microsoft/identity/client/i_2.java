// Stand-in for com.microsoft.identity.client.IMultipleAccountPublicClientApplication (MSAL). Sign-in services
// are not rebuilt: this plain stand-in holds no accounts, so OneDrive stays "not signed in"; an interactive
// sign-in reports an error.
package com.microsoft.identity.client;

import android.app.Activity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;

import auth.UserAccount;
import ld.e_2;
import ld.h_2;

public class i_2 {
    private static final String NOT_AVAILABLE = "OneDrive sign-in is not available in this build";

    /** getConfiguration */
    public Configuration d() {
        return new Configuration();
    }

    /** getAccounts */
    public void a(j_2.c_2 callback) {
        callback.onTaskCompleted(Collections.<UserAccount>emptyList());
    }

    /** acquireToken */
    public void b(Activity activity, String[] scopes, jd.a_2 callback) {
        callback.a(new e_2("unavailable", NOT_AVAILABLE));
    }

    /** acquireTokenSilentAsync */
    public void f(String[] scopes, UserAccount account, String authority, jd.a_2 callback) {
        callback.a(new h_2("no_account_found", NOT_AVAILABLE));
    }

    /** removeAccount */
    public void e(UserAccount account, a_2 callback) {
        callback.b();
    }

    /** RemoveAccountCallback: onRemoved goes by b, onError by a. */
    public interface a_2 {
        void b();

        void a(e_2 exception);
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
}
