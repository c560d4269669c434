package qk;

/** Stands for dagger.internal.Factory (Dagger 2.28.3); a factory is also a provider. */
public interface b_2<T> extends dagger.internal.Factory<T>, gm.a_2<T> {
}
