package panel;

/** A page that shows a loading state while its content loads (text viewer, file info). */
public interface PanelHost {

    void showLoading();

    void hideLoading();
}
