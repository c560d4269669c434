package n6;

import java.util.List;

/** Stands for the gallery list Flickr4Java's GalleriesInterface.getList gives. */
public class b_2 {
    private final List<a_2> galleries;

    public b_2(List<a_2> galleries) {
        this.galleries = galleries;
    }

    public List<a_2> a() {
        return galleries;
    }
}
