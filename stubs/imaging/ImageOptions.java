// Stand-in for com.bumptech.glide.load.engine.DiskCacheStrategy (Glide 4.12), as the image viewer's
// load callbacks name it: a g2.i_2.
package imaging;

public class ImageOptions extends g2.i_2 {
    protected ImageOptions(com.bumptech.glide.load.engine.DiskCacheStrategy real) {
        super(real);
    }
}
