// Stand-in for com.google.gson.stream.JsonReader (Gson 2.8): peek goes by J0; a malformed
// document comes out as yb.d_2.
package yb;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.io.Reader;

public class a_2 extends JsonReader {
    public a_2(Reader in) {
        super(in);
    }

    /** peek */
    public JsonToken J0() throws IOException {
        try {
            return peek();
        } catch (MalformedJsonException e) {
            throw new d_2(e);
        }
    }
}
