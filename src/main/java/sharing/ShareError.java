package sharing;

/**
 * A failed or cancelled Instagram sign-in.
 */
public class ShareError extends Exception {
    public ShareError(String message) {
        super(message);
    }
}
