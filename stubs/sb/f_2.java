// Stand-in for com.google.gson.Gson (Gson 2.8): wraps it.
package sb;

import com.google.gson.Gson;

public class f_2 {
    public final Gson real;

    public f_2() {
        this(new Gson());
    }

    public f_2(Gson real) {
        this.real = real;
    }

    /** fromJson(String, Class) */
    public <T> T h(String json, Class<T> classOfT) {
        return real.fromJson(json, classOfT);
    }

    /** toJson(Object) */
    public String r(Object src) {
        return real.toJson(src);
    }
}
