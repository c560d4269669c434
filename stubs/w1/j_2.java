package w1;

/** Stands for moxy.PresenterBinder (Moxy 2.2.2); its members are in app.registry.j_2. */
public abstract class j_2<T> extends app.registry.j_2<T> {
}
