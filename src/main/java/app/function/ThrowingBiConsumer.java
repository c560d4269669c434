/*
 * Two-argument consumer whose accept may throw any Throwable, checked included.
 */
package app.function;

@FunctionalInterface
public interface ThrowingBiConsumer<T1, T2> {
    void accept(T1 value1, T2 value2) throws Throwable;
}
