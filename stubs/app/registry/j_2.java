package app.registry;

import java.util.ArrayList;
import java.util.List;

import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

/** Stands for moxy.PresenterBinder (Moxy 2.2.2). */
public abstract class j_2<T> extends PresenterBinder<T> {

    /** getPresenterFields. */
    public abstract List<x1.a_2<T>> a();

    @Override
    public List<PresenterField<? super T>> getPresenterFields() {
        // Each call copies a() into a fresh list.
        return new ArrayList<PresenterField<? super T>>(a());
    }
}
