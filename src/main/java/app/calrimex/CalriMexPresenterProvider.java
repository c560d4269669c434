package app.calrimex;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

/**
 * Supplies the dialog's single presenter field. Each dialog gets a new CalriMexPresenter, stored
 * in its package-private presenter field.
 */
public class CalriMexPresenterProvider
        extends PresenterBinder<CalriMexDialog> {

    @Override
    public List<PresenterField<? super CalriMexDialog>> getPresenterFields() {
        List<PresenterField<? super CalriMexDialog>> descriptors = new ArrayList<>(1);
        descriptors.add(new PresenterBinding());
        return descriptors;
    }

    public class PresenterBinding extends PresenterField<CalriMexDialog> {

        public PresenterBinding() {
            super("presenter", null, CalriMexPresenter.class);
        }

        @Override
        public void bind(CalriMexDialog target, MvpPresenter presenter) {
            // The cast relies on providePresenter below, which only ever creates
            // CalriMexPresenter.
            target.presenter = (CalriMexPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(CalriMexDialog target) {
            return new CalriMexPresenter();
        }
    }
}
