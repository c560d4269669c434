/*
 * Static setters, each of which assigns one of SettingsToolbarPresenter's four package-private
 * dependency fields. This is why those fields cannot be private. Each method only stores its
 * argument, with no null check, and touches no other field. The presenter is fully wired only
 * after all four have been called on the same instance.
 */
package settings;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.state.WarningIndicatorModel;

import app.fenbelor.ScreenStateInteractor;
import app.toolbar.state.ToolbarStateHolder;

public final class SettingsToolbarPresenter_MembersInjector implements pk.a_2<SettingsToolbarPresenter> {

    public static void injectAndroidSystem(SettingsToolbarPresenter instance, SystemResources androidSystem) {
        instance.androidSystem = androidSystem;
    }

    public static void injectSideModeController(SettingsToolbarPresenter instance, ScreenStateInteractor sideModeController) {
        instance.sideModeController = sideModeController;
    }

    public static void injectNavigator(SettingsToolbarPresenter instance, ToolbarStateHolder navigator) {
        instance.navigator = navigator;
    }

    public static void injectWarningIndicatorModel(SettingsToolbarPresenter instance, WarningIndicatorModel warningIndicatorModel) {
        instance.warningIndicatorModel = warningIndicatorModel;
    }
}
