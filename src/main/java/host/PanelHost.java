package host;

/**
 * The activity that holds the explorer's bottom panels, asked by a panel to open or close it.
 */
public interface PanelHost {

    void onPanelOpenRequested();

    void onPanelCloseRequested();

    void onOperationsCanceled();

    void onCancelRequested();
}
