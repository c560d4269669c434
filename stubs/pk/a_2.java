package pk;

/**
 * Stands for dagger.MembersInjector (Dagger 2.28.3). Most of the tree's injectors keep only their
 * static inject methods; those that lack injectMembers fail loudly if it is called.
 */
public interface a_2<T> extends dagger.MembersInjector<T> {
    @Override
    default void injectMembers(T instance) {
        throw new UnsupportedOperationException(getClass().getName() + ".injectMembers");
    }
}
