package contract;

/**
 * Opens, closes and locks a screen's side drawer (DrawerDelegate).
 */
public interface DrawerController {

    void lockOpen();

    void lockClosed();

    void unlock();

    void lockAuto();

    void openDrawer(boolean tabletOpenMode);

    void close();
}
