package pk;

/**
 * Stands for dagger.MembersInjector (Dagger 2.28.3), under another name. Injectors of the tree that
 * keep only their static inject methods fail loudly if injectMembers is called.
 */
public interface MembersInjector<T> extends dagger.MembersInjector<T> {
    @Override
    default void injectMembers(T instance) {
        throw new UnsupportedOperationException(getClass().getName() + ".injectMembers");
    }
}
