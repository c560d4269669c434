// Stand-in for com.google.common.base.Joiner (Guava): wraps it.
package i6;

public final class Joiner {
    private final com.google.common.base.Joiner real;

    private Joiner(com.google.common.base.Joiner real) {
        this.real = real;
    }

    /** on */
    public static Joiner b(String separator) {
        return new Joiner(com.google.common.base.Joiner.on(separator));
    }

    /** join */
    public String c(Iterable<?> parts) {
        return real.join(parts);
    }
}
