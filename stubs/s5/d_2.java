package s5;

import com.facebook.FacebookException;

/** Stands for com.facebook.FacebookException (Facebook SDK). */
public class d_2 extends FacebookException {
    public d_2(Throwable cause) {
        super(cause);
    }
}
