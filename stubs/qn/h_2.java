// Stand-in for org.parceler.ParcelConverter (Parceler): extends it.
package qn;

public interface h_2<T> extends org.parceler.ParcelConverter<T> {
}
