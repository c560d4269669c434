// Stand-in for an Optional (java.util.Optional does the work): a() is empty, b() isPresent, c() of,
// d() orElse and f() map.
package h6;

import java.util.Optional;
import java.util.function.Function;

public final class b_2<T> {
    private final Optional<T> real;

    private b_2(Optional<T> real) {
        this.real = real;
    }

    public static <T> b_2<T> a() {
        return new b_2<>(Optional.empty());
    }

    public static <T> b_2<T> c(T value) {
        return new b_2<>(Optional.of(value));
    }

    public boolean b() {
        return real.isPresent();
    }

    public T d(T other) {
        return real.orElse(other);
    }

    public <R> b_2<R> f(Function<? super T, ? extends R> mapper) {
        return new b_2<>(real.map(mapper));
    }
}
