/*
 * Keeps one process-wide instance holding five network controllers, created together by init and
 * read through getters. Several getters return the same field under different names or as
 * SocialLoginController. Before init every getter returns null, and handleActivityResult skips the
 * null controllers.
 */
package app.social;

import android.content.Context;
import android.content.Intent;

import java.util.Arrays;
import java.util.List;

import app.progress2.UploadManager;
import app.social.facebook.FacebookSharer;
import flickr.FlickrSharingService;
import instagram.InstagramShareService;
import pinterest.PinterestLoginManager;
import reddit.RedditSharingService;
import social.login.SocialLoginController;

/**
 * Holds one sign-in and sharing controller per social network for the whole process. init is
 * called once from the application; activity results are offered to every controller.
 */
public class SocialLoginManager {

    /**
     * Created lazily by the synchronized getInstance, so concurrent first calls still share one
     * instance.
     */
    private static SocialLoginManager instance;

    private FacebookSharer facebook;
    private InstagramShareService instagram;
    private PinterestLoginManager pinterest;
    private FlickrSharingService flickr;
    private RedditSharingService reddit;

    public static synchronized SocialLoginManager getInstance() {
        if (instance == null) {
            instance = new SocialLoginManager();
        }
        return instance;
    }

    /**
     * Only the application context reaches the controllers. Calling init again replaces all five
     * with new objects, and references taken earlier keep the old ones.
     */
    public void init(Context context) {
        Context appContext = context.getApplicationContext();
        // Pinterest, Flickr and Reddit are given this same UploadManager.
        UploadManager uploadManager = UploadManager.Companion.getInstance(appContext);
        facebook = new FacebookSharer();
        instagram = new InstagramShareService();
        pinterest = new PinterestLoginManager(appContext, uploadManager);
        flickr = new FlickrSharingService(appContext, uploadManager);
        reddit = new RedditSharingService(appContext, uploadManager);
    }

    public FacebookSharer getFacebook() {
        return facebook;
    }

    public InstagramShareService getInstagram() {
        return instagram;
    }

    public PinterestLoginManager getPinterest() {
        return pinterest;
    }

    public FlickrSharingService getFlickr() {
        return flickr;
    }

    public RedditSharingService getReddit() {
        return reddit;
    }

    /**
     * These Login getters return the same objects as the plain getters above.
     */
    public FacebookSharer getFacebookLogin() {
        return facebook;
    }

    public InstagramShareService getInstagramLogin() {
        return instagram;
    }

    public PinterestLoginManager getPinterestLogin() {
        return pinterest;
    }

    public PinterestLoginManager getPinterestLoginManager() {
        return pinterest;
    }

    public FlickrSharingService getFlickrLogin() {
        return flickr;
    }

    public RedditSharingService getRedditLogin() {
        return reddit;
    }

    /**
     * The same Flickr object, typed as SocialLoginController. The Pinterest and Reddit forms below
     * do the same.
     */
    public SocialLoginController getFlickrController() {
        return flickr;
    }

    public SocialLoginController getPinterestController() {
        return pinterest;
    }

    public SocialLoginController getRedditController() {
        return reddit;
    }

    /**
     * Returns true when one of the controllers took the result as its own.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Arrays.asList accepts the null fields. The order sets priority: Facebook is asked first
        // and Reddit last, and once a controller claims the result, the ones after it are not
        // offered it.
        List<SocialLoginController> controllers = Arrays.asList(facebook, instagram, pinterest, flickr, reddit);
        for (SocialLoginController controller : controllers) {
            if (controller != null && controller.handleActivityResult(requestCode, resultCode, data)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns exactly what handleActivityResult returns.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return handleActivityResult(requestCode, resultCode, data);
    }
}
