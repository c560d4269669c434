// Stand-in for com.google.gson.internal.bind.TypeAdapters (Gson 2.8): JSON_ELEMENT goes by X and hands on
// to the real adapter.
package vb;

import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;

public final class n_2 {
    private n_2() {
    }

    /** JSON_ELEMENT */
    public static final Elements X = new Elements();

    /** TypeAdapter of JsonElement, on the stand-ins of JsonReader, JsonWriter and JsonElement. */
    public static final class Elements {
        public sb.l_2 read(yb.a_2 in) throws IOException {
            try {
                return new sb.l_2(TypeAdapters.JSON_ELEMENT.read(in));
            } catch (MalformedJsonException e) {
                throw new yb.d_2(e);
            }
        }

        public void write(com.google.gson.stream.JsonWriter out, sb.l_2 value) throws IOException {
            TypeAdapters.JSON_ELEMENT.write(out, value == null ? null : value.real);
        }
    }
}
