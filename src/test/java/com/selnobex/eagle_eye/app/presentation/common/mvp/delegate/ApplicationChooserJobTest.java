package com.selnobex.eagle_eye.app.presentation.common.mvp.delegate;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.util.AndroidUtils;
import com.selnobex.eagle_eye.app.domain.model.state.ApplicationChooserModel;
import start.AppRunner;
import start.AppSession;

/** The video player chooser: the app the user picks comes back through ApplicationChooserReceiver to the model. */
@RunWith(AppRunner.class)
public class ApplicationChooserJobTest {

    @Test
    public void theAppPickedInTheVideoChooserReachesTheModel() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            s.launch();
            ApplicationChooserModel model = (ApplicationChooserModel) AppSession.appScopeObject("applicationChooserModel");
            List<String> chosen = new ArrayList<>();
            model.observeChosenApplication(42).subscribe(pair -> chosen.add(pair.getSecond()));

            Intent chooser = AndroidUtils.createVideoChooser(s.app, Uri.parse("http://127.0.0.1/clip.mp4"), 42);
            // Where Android 15's createChooser keeps the sender (EXTRA_CHOOSER_RESULT_INTENT_SENDER).
            IntentSender callback = chooser.getParcelableExtra("android.intent.extra.CHOOSER_RESULT_INTENT_SENDER");
            // What the system's chooser sends once the user picks a player.
            callback.sendIntent(s.app, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT,
                    new ComponentName("org.example.player", "org.example.player.PlayActivity")), null, null);
            s.runUntil(() -> !chosen.isEmpty(), 3_000);
            assertEquals(List.of("org.example.player.PlayActivity"), chosen);
        }
    }
}
