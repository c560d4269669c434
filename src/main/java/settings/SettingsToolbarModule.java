/*
 * Tells Moxy how a SettingsToolbarHolder gets its presenter. getPresenterFields returns one field
 * binding, which creates a new SettingsToolbarPresenter and writes it into the holder's
 * package-private presenter field.
 */
package settings;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class SettingsToolbarModule extends PresenterBinder<SettingsToolbarHolder> {
    @Override
    public List<PresenterField<? super SettingsToolbarHolder>> getPresenterFields() {
        List<PresenterField<? super SettingsToolbarHolder>> descriptors = new ArrayList<>(1);
        descriptors.add(new PresenterBinding());
        return descriptors;
    }

    public class PresenterBinding extends PresenterField<SettingsToolbarHolder> {
        public PresenterBinding() {
            // Passes the field tag "presenter", a null second argument and the presenter class to
            // PresenterField.
            super("presenter", null, SettingsToolbarPresenter.class);
        }

        @Override
        public void bind(SettingsToolbarHolder ui, MvpPresenter presenter) {
            // The cast holds because providePresenter below only ever returns a
            // SettingsToolbarPresenter.
            ui.presenter = (SettingsToolbarPresenter)presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SettingsToolbarHolder ui) {
            // No dependencies are passed in; the presenter fills its own fields in setUpView.
            return new SettingsToolbarPresenter();
        }
    }
}
