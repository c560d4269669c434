package app.social;

import android.content.Context;

/**
 * The social networks' sign-ins for the whole process. The application hands it its context once,
 * at start, before any screen asks for a sign-in.
 */
public final class SocialLoginManager {

    private static final SocialLoginManager INSTANCE = new SocialLoginManager();

    private Context context;

    private SocialLoginManager() {
    }

    public static SocialLoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
