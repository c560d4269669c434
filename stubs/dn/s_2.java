// Stand-in for okhttp3.Headers (OkHttp 3): wraps it.
package dn;

import okhttp3.Headers;

public final class s_2 {
    private final Headers real;

    s_2(Headers real) {
        this.real = real;
    }

    public String c(String name) {
        return real.get(name);
    }

    public String e(int index) {
        return real.name(index);
    }

    public int h() {
        return real.size();
    }

    public String i(int index) {
        return real.value(index);
    }
}
