// Stand-in for com.bumptech.glide.load.engine.GlideException (Glide 4.12, a final class): wraps it.
package g2;

import com.bumptech.glide.load.engine.GlideException;

public class p_2 extends Exception {
    public final GlideException real;

    public p_2(GlideException real) {
        super(real.getMessage(), real);
        this.real = real;
    }

    public static p_2 of(GlideException e) {
        return e == null ? null : new p_2(e);
    }
}
