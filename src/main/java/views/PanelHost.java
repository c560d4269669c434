package views;

import app.view.Overrides;

/**
 * A screen that shows a loading progress while its content loads (CybeRexRestoreView): the view
 * state records showLoadingProgress/hideLoadingProgress, the screen implements showLoading/
 * hideLoading; each form hands on to the other where the view implements that one.
 */
public interface PanelHost {

    default void showLoadingProgress() {
        if (Overrides.has(PanelHost.class, this, "showLoading")) {
            showLoading();
        }
    }

    default void hideLoadingProgress() {
        if (Overrides.has(PanelHost.class, this, "hideLoading")) {
            hideLoading();
        }
    }

    default void showLoading() {
        if (Overrides.has(PanelHost.class, this, "showLoadingProgress")) {
            showLoadingProgress();
        }
    }

    default void hideLoading() {
        if (Overrides.has(PanelHost.class, this, "hideLoadingProgress")) {
            hideLoadingProgress();
        }
    }
}
