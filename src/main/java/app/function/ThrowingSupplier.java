/*
 * Supplier whose get may throw any Throwable, checked included.
 */
package app.function;

@FunctionalInterface
public interface ThrowingSupplier<T> {
    T get() throws Throwable;
}
