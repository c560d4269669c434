// Stand-in for com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential (Google API client for Android): extends it.
package x9;

import android.accounts.Account;
import android.content.Context;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import java.io.IOException;
import java.util.Collection;

public class a_2 extends GoogleAccountCredential implements aa.q_2 {

    public a_2(Context context, String scope) {
        super(context, scope);
    }

    /** usingOAuth2 */
    public static a_2 d(Context context, Collection<String> scopes) {
        // Empty scopes are passed through here, whereas the library's usingOAuth2 rejects them
        // with IllegalArgumentException.
        return new a_2(context, "oauth2:" + String.join(" ", scopes));
    }

    /** setSelectedAccount */
    public a_2 c(Account account) {
        setSelectedAccount(account);
        return this;
    }

    @Override
    public void b(aa.o_2 request) throws IOException {
        initialize(request.real);
    }

    /** getToken */
    public String a() throws IOException, GoogleAuthException {
        return getToken();
    }
}
