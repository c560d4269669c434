// Stand-in for the Instagram auth library's sharing.* types (ShareManager, ShareResult, ShareError)
// that InstagramShareService uses; keeps the token the sign-in activity hands back.
package sharing;

/**
 * A failed or cancelled Instagram sign-in.
 */
public class ShareError extends Exception {
    public ShareError(String message) {
        super(message);
    }
}
