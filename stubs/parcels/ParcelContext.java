// Stand-in for org.parceler.IdentityCollection (Parceler): wraps it.
package parcels;

import org.parceler.IdentityCollection;

public class ParcelContext {
    private final IdentityCollection real = new IdentityCollection();

    public boolean containsId(int id) {
        return real.containsKey(id);
    }

    public boolean isInProgress(int id) {
        return real.isReserved(id);
    }

    public <T> T get(int id) {
        return real.get(id);
    }

    public int reserveId() {
        return real.reserve();
    }

    public void put(int id, Object input) {
        real.put(id, input);
    }

    public int findId(Object input) {
        return real.getKey(input);
    }

    public int assignId(Object input) {
        return real.put(input);
    }
}
