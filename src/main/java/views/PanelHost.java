package views;

/** A screen that shows a loading progress while its content loads (CybeRexRestoreView). */
public interface PanelHost {

    void showLoadingProgress();

    void hideLoadingProgress();
}
