// Stand-in for the Instagram auth library's sharing.* types (ShareManager, ShareResult, ShareError)
// that InstagramShareService uses; keeps the token the sign-in activity hands back.
package sharing;

/**
 * A successful Instagram sign-in; its data is the access token.
 */
public class ShareResult {
    private final String data;

    public ShareResult(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
