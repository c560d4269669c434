package k6;

import com.flickr4java.flickr.auth.Auth;
import com.flickr4java.flickr.auth.Permission;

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
    public void c(Permission permission) {
        setPermission(permission);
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
