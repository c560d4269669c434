/*
 * One-argument consumer whose accept may throw any Throwable, checked included.
 */
package app.function;

@FunctionalInterface
public interface ThrowingConsumer<T> {
    void accept(T value) throws Throwable;
}
