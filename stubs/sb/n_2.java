// Stand-in for com.google.gson.JsonNull (Gson 2.8): INSTANCE goes by a.
package sb;

import com.google.gson.JsonNull;

public final class n_2 extends l_2 {
    /** INSTANCE */
    public static final n_2 a = new n_2();

    private n_2() {
        super(JsonNull.INSTANCE);
    }
}
