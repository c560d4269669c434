/*
 * Static setters for ToolbarPresenter: injectPresenter writes screenStateInteractor and
 * injectNavigator writes toolbarCallbackInteractor, each touching only that one field.
 */
package app.presentation.toolbar;

import app.fenbelor.ScreenStateInteractor;
import app.fenbelor.ToolbarCallbackInteractor;

public final class ToolbarPresenterMembersInjector implements pk.a_2<ToolbarPresenter> {
    public static void injectPresenter(ToolbarPresenter instance,
        ScreenStateInteractor screenStateInteractor) {
        instance.screenStateInteractor = screenStateInteractor;
    }

    public static void injectNavigator(ToolbarPresenter instance,
        ToolbarCallbackInteractor toolbarCallbackInteractor) {
        instance.toolbarCallbackInteractor = toolbarCallbackInteractor;
    }
}
