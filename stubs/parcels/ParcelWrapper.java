// Stand-in for org.parceler.ParcelWrapper (Parceler): extends it.
package parcels;

public interface ParcelWrapper<T> extends org.parceler.ParcelWrapper<T> {
}
