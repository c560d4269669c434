// Stand-in for com.google.gson.stream.JsonWriter (Gson 2.8).
package yb;

import com.google.gson.stream.JsonWriter;

import java.io.Writer;

public class c_2 extends JsonWriter {
    public c_2(Writer out) {
        super(out);
    }
}
