package app.registry;

import java.util.ArrayList;
import java.util.List;

import binding.PresenterDescriptor;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

/**
 * Lists the presenter fields of one host (activity, fragment, holder).
 *
 * @param <T> the host type
 */
public abstract class PresenterHost<T> extends PresenterBinder<T> {

    public abstract List<PresenterDescriptor<T>> getPresenterDescriptors();

    @Override
    public List<PresenterField<? super T>> getPresenterFields() {
        return new ArrayList<>(getPresenterDescriptors());
    }
}
