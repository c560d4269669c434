/*
 * Two-argument function whose apply may throw any Throwable, checked included.
 */
package app.function;

@FunctionalInterface
public interface ThrowingBiFunction<T1, T2, R> {
    R apply(T1 value1, T2 value2) throws Throwable;
}
