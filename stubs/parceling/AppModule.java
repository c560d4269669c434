// Stand-in for org.parceler.IdentityCollection (Parceler): wraps it.
package parceling;

import org.parceler.IdentityCollection;

public class AppModule {
    private final IdentityCollection real = new IdentityCollection();

    public boolean containsKey(int id) {
        return real.containsKey(id);
    }

    public boolean isReserved(int id) {
        return real.isReserved(id);
    }

    public <T> T get(int id) {
        return real.get(id);
    }

    public int reserve() {
        return real.reserve();
    }

    public void put(int id, Object input) {
        real.put(id, input);
    }

    public int put(Object input) {
        return real.put(input);
    }

    public int getKey(Object input) {
        return real.getKey(input);
    }
}
