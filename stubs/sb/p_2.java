// Stand-in for com.google.gson.JsonParseException (Gson 2.8).
package sb;

import com.google.gson.JsonParseException;

public class p_2 extends JsonParseException {
    public p_2(Throwable cause) {
        super(cause);
    }
}
