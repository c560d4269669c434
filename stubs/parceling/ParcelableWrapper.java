// Stand-in for org.parceler.ParcelWrapper (Parceler): extends it.
package parceling;

public interface ParcelableWrapper<T> extends org.parceler.ParcelWrapper<T> {
}
