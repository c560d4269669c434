package app.views;

/**
 * Shows the pinch hint dialog.
 */
public interface HintView {

    void showHintDialog();
}
