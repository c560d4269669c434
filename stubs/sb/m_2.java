// Stand-in for com.google.gson.JsonIOException (Gson 2.8; final there, so it extends the parent stand-in).
package sb;

import com.google.gson.JsonParseException;

public class m_2 extends JsonParseException {
    public m_2(Throwable cause) {
        super(cause);
    }
}
