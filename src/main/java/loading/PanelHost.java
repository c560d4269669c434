package loading;

/** A page whose view state records its progress (tagged "LoadingDelegate :: progress"). */
public interface PanelHost {

    void showProgress();

    void hideProgress();
}
