// Stand-in for com.bumptech.glide.load.engine.GlideException (Glide 4.12, a final class), as
// ThumbnailManager names it: wraps it. g2.p_2 builds on it.
package g2;

public class GlideException extends Exception {
    public final com.bumptech.glide.load.engine.GlideException real;

    public GlideException(com.bumptech.glide.load.engine.GlideException real) {
        super(real.getMessage(), real);
        this.real = real;
    }

    /** getRootCauses */
    public java.util.List<Throwable> f() {
        return real.getRootCauses();
    }
}
