/*
 * One-argument function whose apply may throw any Throwable, checked included.
 */
package app.function;

@FunctionalInterface
public interface ThrowingFunction<T, R> {
    R apply(T value) throws Throwable;
}
