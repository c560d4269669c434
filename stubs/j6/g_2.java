package j6;

import com.flickr4java.flickr.RequestContext;

/** Stands for com.flickr4java.flickr.RequestContext (Flickr4Java); hands on to the served one. */
public class g_2 {
    private final RequestContext real;

    private g_2(RequestContext real) {
        this.real = real;
    }

    /** getRequestContext */
    public static g_2 b() {
        return new g_2(RequestContext.getRequestContext());
    }

    /** setAuth */
    public void c(k6.a_2 auth) {
        real.setAuth(auth);
    }

    /** getAuth */
    public k6.a_2 a() {
        return (k6.a_2) real.getAuth();
    }
}
