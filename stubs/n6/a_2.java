package n6;

import com.flickr4java.flickr.galleries.Gallery;

/** Stands for com.flickr4java.flickr.galleries.Gallery (Flickr4Java); holds the served one. */
public class a_2 {
    private final Gallery real;

    public a_2(Gallery real) {
        this.real = real;
    }

    /** getId */
    public String a() {
        return real.getId();
    }

    /** getTitle */
    public String b() {
        return real.getTitle();
    }
}
