package j6;

import com.flickr4java.flickr.REST;

/** Stands for com.flickr4java.flickr.REST (Flickr4Java), the served transport. */
public class e_2 extends REST {
    public e_2() {
        super();
    }

    /** setResponseClass */
    public void i(Class<?> responseClass) {
        setResponseClass(responseClass);
    }
}
