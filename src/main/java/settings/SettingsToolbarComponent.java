/*
 * Supplies Moxy with the settings toolbar's view state by returning a new SettingsToolbarViewState
 * on each getViewState call.
 */
package settings;

import app.registry.MvpView;
import app.registry.PresenterFactory;
import moxy.viewstate.MvpViewState;

public class SettingsToolbarComponent extends PresenterFactory {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new SettingsToolbarViewState();
    }
}
