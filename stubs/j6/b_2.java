package j6;

import com.flickr4java.flickr.FlickrException;

/** Stands for com.flickr4java.flickr.FlickrException (Flickr4Java). */
public class b_2 extends FlickrException {
    public b_2(String code, String message) {
        super(code, message);
    }

    /** getErrorCode */
    public String a() {
        return getErrorCode();
    }

    /** getErrorMessage */
    public String b() {
        return getErrorMessage();
    }
}
