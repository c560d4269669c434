/*
 * Copies dependencies into the fields of an AppearancePresenter, one static method per field. Each
 * method only assigns. None checks for null, so passing null clears the field, and a later call
 * overwrites any earlier value.
 */
package app.appearance;

import app.prefs.AppPreferences;
import app.toolbar.state.ToolbarStateHolder;
import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.state.CustomModeModel;
import pk.a_2;

public final class AppearanceInjector implements a_2<AppearancePresenter> {

    public static void injectCustomMode(AppearancePresenter instance, CustomModeModel model) {
        instance.customModeModel = model;
    }

    public static void injectLetterBoxModel(AppearancePresenter instance, AppPreferences model) {
        instance.preferencesManager = model;
    }

    public static void injectSettings(AppearancePresenter instance, SystemResources settings) {
        instance.resourceManager = settings;
    }

    public static void injectNavigator(AppearancePresenter instance, ToolbarStateHolder holder) {
        instance.toolbarStateInteractor = holder;
    }
}
