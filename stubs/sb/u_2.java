// Stand-in for com.google.gson.JsonSyntaxException (Gson 2.8; final there, so it extends the parent stand-in).
package sb;

import com.google.gson.JsonParseException;

public class u_2 extends JsonParseException {
    public u_2(Throwable cause) {
        super(cause);
    }
}
