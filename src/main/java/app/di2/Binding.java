package app.di2;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * A provider as the hand-written graph hands it to the factories. A scoped binding makes its object
 * once (DoubleCheck) and shares it.
 */
final class Binding<T> implements Provider<T> {

    private final Provider<T> delegate;

    private Binding(Provider<T> delegate) {
        this.delegate = delegate;
    }

    static <T> Binding<T> scoped(Provider<T> factory) {
        return new Binding<>(DoubleCheck.provider(factory));
    }

    static <T> Binding<T> unscoped(Provider<T> factory) {
        return new Binding<>(factory);
    }

    @Override
    public T get() {
        return delegate.get();
    }
}
