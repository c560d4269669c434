package x1;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

/**
 * Stands for moxy.presenter.PresenterField (Moxy 2.2.2). The presenter type has two obfuscated
 * names (w1.g_2 and its subclass app.registry.g_2); a binding overrides bind under either.
 */
public abstract class a_2<T> extends PresenterField<T> {

    protected a_2(String tag, String presenterId, Class<? extends MvpPresenter> presenterClass) {
        super(tag, presenterId, presenterClass);
    }

    /** bind. */
    public void a(T target, w1.g_2 presenter) {
        a(target, (app.registry.g_2) presenter);
    }

    /** bind, for bindings that name the presenter app.registry.g_2. */
    public void a(T target, app.registry.g_2 presenter) {
        throw new AbstractMethodError(getClass().getName() + ".a");
    }

    /** getTag. */
    public String c(T target) {
        return super.getTag(target);
    }

    /** providePresenter. */
    public abstract w1.g_2<?> d(T target);

    @Override
    public void bind(T target, MvpPresenter presenter) {
        a(target, (w1.g_2) presenter);
    }

    @Override
    public String getTag(T target) {
        return c(target);
    }

    @Override
    public MvpPresenter<?> providePresenter(T target) {
        return d(target);
    }
}
