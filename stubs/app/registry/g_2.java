package app.registry;

/** Stands for moxy.MvpPresenter (Moxy 2.2.2); its members are in w1.g_2, its second obfuscated name. */
public abstract class g_2<V extends moxy.MvpView> extends w1.g_2<V> {
}
