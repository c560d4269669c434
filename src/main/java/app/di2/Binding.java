package app.di2;

import dagger.internal.DoubleCheck;

/**
 * A provider as the hand-written graph hands it to the factories, which name javax.inject.Provider
 * under several names. A scoped binding makes its object once (DoubleCheck) and shares it.
 */
final class Binding<T> implements gm.a_2<T>, gm.Provider<T>, gm.Provider2<T>, inject.Provider<T>,
        app.provider.Provider2<T>, app.providers.Provider2<T>, app.di.Provider2<T> {

    private final javax.inject.Provider<T> delegate;

    private Binding(javax.inject.Provider<T> delegate) {
        this.delegate = delegate;
    }

    static <T> Binding<T> scoped(javax.inject.Provider<T> factory) {
        return new Binding<>(DoubleCheck.provider(factory));
    }

    static <T> Binding<T> unscoped(javax.inject.Provider<T> factory) {
        return new Binding<>(factory);
    }

    @Override
    public T get() {
        return delegate.get();
    }
}
