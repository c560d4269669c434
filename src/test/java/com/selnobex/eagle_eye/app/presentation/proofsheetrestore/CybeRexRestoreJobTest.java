package com.selnobex.eagle_eye.app.presentation.proofsheetrestore;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.selnobex.eagle_eye.app.domain.model.state.CybeRexBackupType;
import com.selnobex.odonata.app.R;

import app.navigation.AppNavigator;
import app.prefs.AppPreferences;
import start.AppRunner;
import start.AppSession;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Proof-sheet restore as the app opens it. */
@RunWith(AppRunner.class)
public class CybeRexRestoreJobTest {

    @Test
    public void cloudRestoreWithoutNetworkShowsNoNetwork() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            s.connect(30_000);
            s.skipRegistration();
            ((AppPreferences) AppSession.appScopeObject("appPreferences")).setCybeRexBackupType(CybeRexBackupType.DROPBOX);
            ConnectivityManager cm = (ConnectivityManager) s.app.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setActiveNetworkInfo(null);
            AppNavigator.openCybeRexRestore(s.top(), 1);
            s.runUntil(() -> s.top() instanceof CybeRexRestoreActivity, 10_000);
            FragmentActivity restore = (FragmentActivity) s.top();
            s.run(2000);
            Fragment picker = restore.getSupportFragmentManager().findFragmentById(R.id.proof_sheet_restore_fragment_container);
            TextView title = picker.requireView().findViewById(R.id.cybeRexRestoreEmptyTitle);
            assertEquals(restore.getString(R.string.proof_sheet_restore_not_internet_title), title.getText().toString());
        }
    }
}
