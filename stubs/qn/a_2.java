// Stand-in for org.parceler.IdentityCollection (Parceler): wraps it.
package qn;

import org.parceler.IdentityCollection;

public class a_2 {
    private final IdentityCollection real = new IdentityCollection();

    public boolean a(int id) {
        return real.containsKey(id);
    }

    public <T> T b(int id) {
        return real.get(id);
    }

    public int c(Object input) {
        return real.getKey(input);
    }

    public boolean d(int id) {
        return real.isReserved(id);
    }

    public int e(Object input) {
        return real.put(input);
    }

    public void f(int id, Object input) {
        real.put(id, input);
    }

    public int g() {
        return real.reserve();
    }

    // The same members under IdentityCollection's own names, for the callers that use the alias (Aliases.kt).
    public boolean containsKey(int id) {
        return a(id);
    }

    public <T> T get(int id) {
        return b(id);
    }

    public int getKey(Object input) {
        return c(input);
    }

    public boolean isReserved(int id) {
        return d(id);
    }

    public int put(Object input) {
        return e(input);
    }

    public void put(int id, Object input) {
        f(id, input);
    }

    public int reserve() {
        return g();
    }
}
