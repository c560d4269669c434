package app.di;

/** Stands for dagger.internal.Factory (Dagger 2.28.3), under another name. */
public interface Factory<T> extends dagger.internal.Factory<T> {
}
