/*
 * Tests InstagramShareService by registering an Instagram package with the shadow package manager,
 * hosting a fragment in a resumed activity and sharing one image URI. Robolectric records the
 * share intent instead of launching it. The activity is then cycled through pause and resume to
 * imitate coming back from the other app, after which exactly one InstagramShareResult must have
 * arrived.
 */
package instagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selnobex.eagle_eye.app.social.module.common.SharingRequest;
import com.selnobex.eagle_eye.app.social.module.instagram.entity.InstagramShareResult;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import start.AppRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A photo is handed to the Instagram app, and coming back from it counts as shared. */
@RunWith(AppRunner.class)
public class InstagramShareServiceTest {

    @Test
    public void sharesThroughTheInstagramApp() {
        // Registered as enabled, under the package name that the sent intent is later checked for.
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        instagram.applicationInfo = new ApplicationInfo();
        instagram.applicationInfo.packageName = instagram.packageName;
        instagram.applicationInfo.enabled = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(instagram);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        Fragment fragment = new Fragment();
        // commitNow attaches the fragment at once, so it is hosted by the time linkAccounts is
        // given it.
        controller.get().getSupportFragmentManager().beginTransaction().add(fragment, "host").commitNow();
        Uri photo = Uri.parse("content://media/photo.jpg");

        List<Object> results = new CopyOnWriteArrayList<>();
        // Both handlers append to results; String.valueOf in the last assertion shows an error if
        // one arrived instead of a result.
        new InstagramShareService()
                .linkAccounts(fragment, Collections.singletonList(new SharingRequest(photo, SharingRequest.MediaType.IMAGE)))
                .K0(results::add, results::add);
        // The intent is read before the lifecycle cycle below, while it is still the next recorded
        // start.
        Intent sent = shadowOf(controller.get()).getNextStartedActivity();
        // Leaves the activity and comes back to it; the assertions then expect exactly one result.
        controller.pause().stop().restart().start().resume();

        assertEquals("com.instagram.android", sent.getPackage());
        assertEquals(photo, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(1, results.size());
        assertTrue(String.valueOf(results.get(0)), results.get(0) instanceof InstagramShareResult);
    }
}
