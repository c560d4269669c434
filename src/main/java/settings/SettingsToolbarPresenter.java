/*
 * Turns shared toolbar state into view calls, and toolbar clicks into items posted to that state.
 * On start it subscribes through the lifecycle helper to warning updates and to the navigator's
 * appearance stream. Each appearance sets the title, background and left toggle only when they are
 * present, and always forwards the right items. Click handlers post a ToolbarNavigationItem or
 * ToolbarMenuItem to the same ToolbarStateHolder, and the left toggle icon sets the side mode.
 */
package settings;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.entities.ToolbarNavigationItem;
import com.selnobex.eagle_eye.app.domain.model.state.ToolbarAppearance;
import com.selnobex.eagle_eye.app.domain.model.state.WarningIndicatorModel;
import com.selnobex.eagle_eye.app.domain.model.state.WarningType;
import com.selnobex.eagle_eye.app.domain.model.state.screenstate.SideMode;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarConfig;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon;
import com.selnobex.eagle_eye.app.presentation.main.part.toolbar.ToolbarMenuItem;
import com.selnobex.odonata.app.R;

import app.fenbelor.ScreenStateInteractor;
import app.toolbar.state.ToolbarStateHolder;
import app.di2.Injector;
import app.injection.InjectorKey;
import app.injection.SettingsComponent;
import app.presenter.BasePresenter;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SettingsToolbarPresenter extends BasePresenter<SettingsToolbarView> {

    /**
     * These four package-private fields are assigned by the static methods of
     * SettingsToolbarPresenter_MembersInjector, and they stay null until the injection in
     * setUpView has run.
     */
    WarningIndicatorModel warningIndicatorModel;

    ToolbarStateHolder navigator;

    ScreenStateInteractor sideModeController;

    SystemResources androidSystem;

    private final Logger logger = LoggerFactory.getLogger("SettingsToolbarPresenter");

    /**
     * A null title, a null toggle or a background id of -1 leaves the current value unchanged. For
     * example, an appearance with title "X" and background -1 only sets the title. Right items are
     * forwarded on every emission.
     */
    private void applyAppearance(ToolbarAppearance appearance) {
        String title = appearance.getTitle();
        if (title != null) {
            getView().setTitle(title);
        }
        int backgroundId = appearance.getBackgroundId();
        if (backgroundId != -1) {
            getView().setBackground(backgroundId);
        }
        ToolbarIcon toggleState = appearance.getToggleState();
        if (toggleState != null) {
            getView().setLeftToggleState(toggleState);
        }

        List<ToolbarConfig> rightItems = appearance.getRightItems();
        getView().changeRightItems(rightItems);
    }

    /**
     * Errors are only logged at warn level; nothing here re-subscribes.
     */
    private void onAppearanceError(Throwable throwable) {
        logger.warn("Error while observing toolbar appearance: ", throwable);
    }

    private void showWarning(WarningType warningType) {
        getView().updateMainMenuIcon(warningType);
    }

    private void onWarningError(Throwable t) {
        logger.error("Error occurred while listening warnings: ", t);
    }

    /**
     * Each WarningType emitted goes to updateMainMenuIcon on the view; errors are logged at error
     * level.
     */
    private void subscribeToWarnings() {
        getLifecycleHelper().subscribe(warningIndicatorModel.subscribeToWarnings(),
                this::showWarning, this::onWarningError);
    }

    @Override
    protected void onStart() {
        subscribeToWarnings();

        getLifecycleHelper().subscribeWithState(navigator.getAppearance(),
                this::applyAppearance, this::onAppearanceError);
    }

    /**
     * Only BACK, CROSS and MENU map to navigation items; any other icon posts nothing.
     */
    void handleNavigationClick(ToolbarIcon toolbarIcon) {
        switch (toolbarIcon) {
            case BACK:
                navigator.postNavigationItem(ToolbarNavigationItem.BACK);
                break;
            case CROSS:
                navigator.postNavigationItem(ToolbarNavigationItem.CROSS);
                break;
            case MENU:
                navigator.postNavigationItem(ToolbarNavigationItem.MENU);
                break;
        }
    }

    /**
     * Each menu action posts exactly one ToolbarMenuItem to the navigator and does nothing else
     * here.
     */
    void clearSettings() {
        navigator.postItem(ToolbarMenuItem.SETTINGS_CLEAR);
    }

    void openFirmwareSettings() {
        navigator.postItem(ToolbarMenuItem.FIRMWARE);
    }

    void openSelectMode() {
        navigator.postItem(ToolbarMenuItem.SELECT);
    }

    /**
     * MENU enables side mode and then, if the boolean resource is_opened_left_menu is true for the
     * current configuration, replaces it with OPENED_JUST. With that flag true there are two
     * calls: ENABLED, then OPENED_JUST. Any other icon disables side mode.
     */
    void updateSideMode(ToolbarIcon toolbarIcon) {
        if (toolbarIcon == ToolbarIcon.MENU) {
            sideModeController.setSideMode(SideMode.ENABLED);

            // apply screen config for left menu
            if (androidSystem.getBoolean(R.bool.is_opened_left_menu)) {
                sideModeController.setSideMode(SideMode.OPENED_JUST);
            }
        } else {
            sideModeController.setSideMode(SideMode.DISABLED);
        }
    }

    /**
     * Injects through the settings component, filling the dependency fields that onStart and the
     * click handlers rely on.
     */
    @Override
    protected void setUpView() {
        Injector.getComponent(InjectorKey.SettingsKey.INSTANCE)
                .inject(this);
    }

    void openSettingsSort() {
        navigator.postItem(ToolbarMenuItem.SETTINGS_SORT);
    }

    void openSettingsFilter() {
        navigator.postItem(ToolbarMenuItem.SETTINGS_FILTER);
    }

    void openOverflow() {
        navigator.postItem(ToolbarMenuItem.OVERFLOW);
    }
}
