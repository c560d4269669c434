// Stand-in for com.bumptech.glide.load.engine.GlideException (Glide 4.12, a final class): wraps it.
package g2;

public class p_2 extends GlideException {

    public p_2(com.bumptech.glide.load.engine.GlideException real) {
        super(real);
    }

    public static p_2 of(com.bumptech.glide.load.engine.GlideException e) {
        return e == null ? null : new p_2(e);
    }

    public static p_2 of(GlideException e) {
        return e == null || e instanceof p_2 ? (p_2) e : new p_2(e.real);
    }
}
