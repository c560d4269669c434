package app.views;

/**
 * Shows a short message to the user.
 */
public interface MessageSender {

    void showMessage(CharSequence message);
}
