package k6;

import com.flickr4java.flickr.auth.Permission;

/** Stands for com.flickr4java.flickr.auth.Permission (Flickr4Java); g for WRITE. */
public class c_2 {
    public static final c_2 g = new c_2(Permission.WRITE);

    public final Permission real;

    private c_2(Permission real) {
        this.real = real;
    }
}
