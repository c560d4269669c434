/*
 * Drives the language screen. It shows the current language on start, records the row the user
 * picks without applying it, and applies it only when the toolbar's SELECT item is pressed. The
 * toolbar item and navigation events are observed through subscriptions made in onStart. They are
 * filtered so that they act only while at least one view is attached. The @Inject fields are
 * filled by setUpView, and onStart, attachView and confirmSelection all read them.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.language;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.ScreenName;
import com.selnobex.eagle_eye.app.domain.model.entities.LanguageItem;
import com.selnobex.eagle_eye.app.domain.model.entities.ToolbarNavigationItem;
import com.selnobex.eagle_eye.app.domain.model.state.ToolbarAppearance;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarConfig;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon;
import com.selnobex.eagle_eye.app.presentation.main.part.toolbar.ToolbarMenuItem;
import com.selnobex.odonata.app.R;

import app.fenbelor.LanguageInteractor;

import app.toolbar.state.ToolbarStateHolder;

import java.util.Collections;

import javax.inject.Inject;

import app.presenter.BasePresenter;

import app.di2.Injector;

import app.injection.InjectorKey;
import app.injection.SettingsComponent;

public class LanguagePresenter extends BasePresenter<LanguageView> {

    @Inject
    LanguageInteractor settings;

    @Inject
    SystemResources resources;

    @Inject
    ToolbarStateHolder toolbar;

    /**
     * Holds the enum ordinal of the last picked row. The value -1 means no row has been picked
     * since this presenter was created.
     */
    private int selectedIndex = -1;

    private ToolbarAppearance createToolbarAppearance() {
        return ToolbarAppearance.builder()
                .toggleState(ToolbarIcon.CROSS)
                .title(resources.getString(R.string.language_title))
                .rightItems(Collections.singletonList(new ToolbarConfig(ToolbarConfig.ToolbarMenuType.SELECT)))
                .build();
    }

    @Override
    protected ScreenName getAnalyticsScreen() {
        return ScreenName.SETTINGS_LANGUAGES;
    }

    private void onToolbarItemSelected(ToolbarMenuItem item) {
        if (item == ToolbarMenuItem.SELECT) {
            confirmSelection();
        }
    }

    private void onNavigationItemClicked(ToolbarNavigationItem item) {
        if (item == ToolbarNavigationItem.CROSS) {
            analyticsTracker.track(AnalyticsEvent.LANGUAGE_CANCEL);
        }
    }

    /**
     * The item is not consulted. Events pass only while a view is attached.
     */
    private Boolean isSelectionAvailable(ToolbarMenuItem item) {
        return !getAttachedViews().isEmpty();
    }

    private void onMenuItemError(Throwable error) {
        logger.warn("Error while observing menu item clicked: ", error);
    }

    private Boolean isNavigationAvailable(ToolbarNavigationItem item) {
        return !getAttachedViews().isEmpty();
    }

    private void onNavigationError(Throwable error) {
        logger.warn("Error while observing menu item clicked: ", error);
    }

    /**
     * Example: after a pick at index 2, LanguageItem.values()[2] is passed to changeLanguage, and
     * only a false result closes the screen. The analytics event is tracked on every path,
     * including when nothing was picked.
     */
    private void confirmSelection() {
        // Close the screen unless a new language has been applied
        if (selectedIndex == -1 || !settings.changeLanguage(LanguageItem.values()[selectedIndex])) {
            getView().goBack();
        }

        analyticsTracker.track(AnalyticsEvent.LANGUAGE_DONE);
    }

    private void observeToolbarItemClicks() {
        subscriptions.subscribe(
                toolbar.getItems().filter((item) -> isSelectionAvailable(item)),
                (item) -> onToolbarItemSelected(item),
                (error) -> onMenuItemError(error));
    }

    private void observeNavigationClicks() {
        subscriptions.subscribe(
                toolbar.getNavigationItems().filter((item) -> isNavigationAvailable(item)),
                (item) -> onNavigationItemClicked(item),
                (error) -> onNavigationError(error));
    }

    @Override
    public void attachView(LanguageView view) {
        super.attachView(view);

        // Reapplies an unconfirmed pick when a view reattaches, so the highlighted row follows the
        // user's choice rather than the saved language.
        if (selectedIndex != -1) {
            getView().showLanguage(LanguageItem.values()[selectedIndex]);
        }

        // Posts a cross icon and a SELECT item. Pressing SELECT comes back through
        // observeToolbarItemClicks into confirmSelection.
        toolbar.postAppearance(createToolbarAppearance());
    }

    void onLanguageSelected(int selectedIndex) {
        // Only remembered here. Nothing changes until SELECT confirms it.
        this.selectedIndex = selectedIndex;
        analyticsTracker.track(AnalyticsEvent.LANGUAGE_ITEM);
    }

    @Override
    protected void setUpView() {
        Injector.getActivityComponent(InjectorKey.SettingsKey.INSTANCE).injectLanguageModule(this);
    }

    @Override
    protected void onStart() {
        // The ordinal round-trip through values() yields the same item that getCurrentLanguage
        // returned.
        int languageIndex = settings.getCurrentLanguage().ordinal();
        getView().showLanguage(LanguageItem.values()[languageIndex]);

        // Each onStart call adds new subscriptions to the shared subscriptions holder.
        observeNavigationClicks();
        observeToolbarItemClicks();
    }
}
