// Stand-in for androidx.core.util.Pair: wraps it; a is first and b second.
package c0;

import androidx.core.util.Pair;

public class e_2<F, S> {
    public final F a;
    public final S b;
    private final Pair<F, S> real;

    public e_2(F first, S second) {
        real = new Pair<>(first, second);
        a = real.first;
        b = real.second;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof e_2 && real.equals(((e_2<?, ?>) o).real);
    }

    @Override
    public int hashCode() {
        return real.hashCode();
    }
}
