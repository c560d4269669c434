// Stand-in for com.facebook.FacebookException (Facebook SDK).
package s5;

import com.facebook.FacebookException;

public class d_2 extends FacebookException {
    public d_2(FacebookException cause) {
        super(cause.getMessage(), cause);
    }
}
