package k6;

import com.flickr4java.flickr.auth.Auth;

/** Stands for com.flickr4java.flickr.auth.Auth (Flickr4Java). */
public class a_2 extends Auth {
    /** getToken */
    public String a() {
        return getToken();
    }

    /** getTokenSecret */
    public String b() {
        return getTokenSecret();
    }

    /** setPermission */
    public void c(c_2 permission) {
        setPermission(permission.real);
    }

    /** setToken */
    public void d(String token) {
        setToken(token);
    }

    /** setTokenSecret */
    public void e(String secret) {
        setTokenSecret(secret);
    }
}
