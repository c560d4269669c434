/*
 * Runs a Reddit sign-in under Robolectric against a local SocialStandIn server. The API URL
 * preference is pointed at the server, and a Host fragment in a live activity starts the login.
 * The test answers the login activity itself with a redirect carrying an access token. That result
 * travels through Host.onActivityResult to SocialLoginManager, and the main looper is pumped until
 * a login result or an error arrives. The test then checks the account name and that the account
 * is linked.
 */
package reddit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selnobex.eagle_eye.app.social.module.reddit.entity.RedditLoginResult;

import app.listener.ResultListener;
import app.social.ShareException;
import app.social.SocialLoginManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import start.AppRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import social.login.LoginResult;
import standin.SocialStandIn;

/** Signing in to Reddit through the login page links the account and shows its name. */
@RunWith(AppRunner.class)
public class RedditSignInTest {

    /** Hands activity results to SocialLoginManager, as the app's sharing and settings screens do. */
    public static class Host extends Fragment {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            SocialLoginManager.getInstance().handleActivityResult(requestCode, resultCode, data);
        }
    }

    private SocialStandIn server;

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    @Test(timeout = 20_000)
    public void signInShowsTheAccount() throws Exception {
        server = SocialStandIn.start(0);
        Application app = RuntimeEnvironment.getApplication();
        // The preference file and key must be the ones RedditSharingService reads, so that its
        // requests go to the local server.
        app.getSharedPreferences("OAuth_RedditSharingService", Context.MODE_PRIVATE).edit()
                .putString(RedditSharingService.PREF_API_URL, server.baseUrl()).commit();
        PackageInfo chrome = new PackageInfo();
        chrome.packageName = "com.android.chrome";
        shadowOf(app.getPackageManager()).installPackage(chrome);
        // init with the application comes before getReddit is called.
        SocialLoginManager.getInstance().init(app);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Host host = new Host();
        // commitNow attaches Host at once, so login can start an activity for a result from it,
        // and that result comes back to it.
        activity.getSupportFragmentManager().beginTransaction().add(host, "host").commitNow();

        List<Object> results = new CopyOnWriteArrayList<>();
        RedditSharingService reddit = SocialLoginManager.getInstance().getReddit();
        reddit.login(host, new ResultListener() {
            @Override
            public void onItem(LoginResult item) {
                results.add(item);
            }

            @Override
            public void onFailure(ShareException exception) {
                results.add(exception);
            }
        });
        // Robolectric records the started login page instead of opening it; the test then answers
        // that same intent with RESULT_OK.
        ShadowActivity.IntentForResult loginPage = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(loginPage.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("reddit://#access_token=abc&state=login")));
        // Each pass runs pending main-looper work and sleeps 20 ms; the 20 s timeout bounds the
        // wait if nothing arrives.
        while (results.isEmpty()) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        assertTrue(String.valueOf(results.get(0)), results.get(0) instanceof RedditLoginResult);
        // The name comes from the local server, whose URL the preference above set.
        assertEquals("standin", ((RedditLoginResult) results.get(0)).getName());
        assertTrue(reddit.isAccountLinked());
    }
}
