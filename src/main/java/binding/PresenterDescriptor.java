package binding;

import app.registry.Presenter;
import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

/**
 * One presenter field of a host: creates the presenter and sets it on the host.
 *
 * @param <T> the host type
 */
public abstract class PresenterDescriptor<T> extends PresenterField<T> {

    protected PresenterDescriptor(String tag, String presenterId,
            Class<? extends MvpPresenter> presenterClass) {
        super(tag, presenterId, presenterClass);
    }

    public abstract void bind(T target, Presenter presenter);

    @Override
    public void bind(T target, MvpPresenter presenter) {
        bind(target, (Presenter) presenter);
    }

    @Override
    public abstract Presenter<?> providePresenter(T target);
}
