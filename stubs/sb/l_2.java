// Stand-in for com.google.gson.JsonElement (Gson 2.8): holds the real element.
package sb;

import com.google.gson.JsonElement;

public class l_2 {
    public final JsonElement real;

    public l_2(JsonElement real) {
        this.real = real;
    }

    @Override
    public String toString() {
        return real.toString();
    }
}
