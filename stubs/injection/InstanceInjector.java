package injection;

/**
 * Stands for dagger.MembersInjector (Dagger 2.28.3), under the name the registration injectors
 * use; as MembersInjector here, injectMembers fails loudly (they keep only their static methods).
 */
public interface InstanceInjector<T> extends MembersInjector<T> {
}
