// Stand-in for org.parceler.ParcelWrapper (Parceler): extends it.
package qn;

public interface d_2<T> extends org.parceler.ParcelWrapper<T> {
}
