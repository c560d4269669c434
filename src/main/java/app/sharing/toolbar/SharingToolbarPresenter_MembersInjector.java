/*
 * Writes the given ToolbarStateHolder into a presenter's package-private interactor field; it
 * keeps no state of its own.
 */
package app.sharing.toolbar;

import app.toolbar.state.ToolbarStateHolder;
import pk.a_2;

public final class SharingToolbarPresenter_MembersInjector implements a_2<SharingToolbarPresenter> {
    public static void injectInteractor(SharingToolbarPresenter instance, ToolbarStateHolder interactor) {
        instance.interactor = interactor;
    }
}
