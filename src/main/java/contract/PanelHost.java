package contract;

/**
 * A screen that swaps its content for a progress mask or an empty state while it loads
 * (LoadingDelegate does it for most screens).
 */
public interface PanelHost {

    void showProgressWithMask();

    void hideProgressWithMask();

    void showRegularContent();

    void showEmptyContent();
}
