package inject;

/**
 * Stands for dagger.MembersInjector (Dagger 2.28.3), under the name VideoViewerMembersInjector uses.
 * Injectors that keep only their static inject methods fail loudly if injectMembers is called.
 */
public interface FieldInjector<T> extends dagger.MembersInjector<T> {
    @Override
    default void injectMembers(T instance) {
        throw new UnsupportedOperationException(getClass().getName() + ".injectMembers");
    }
}
