/*
 * Drives the proof-sheet restore picker as the app opens it, and provides the helpers that the
 * other restore tests reuse. openPicker opens the restore activity and waits until the picker has
 * listed the top folder. crumbRow and crumbs read the toolbar's breadcrumbs, emptyTitle reads the
 * picker's empty-state title, and item finds a listed entry by name. Each helper looks its views
 * up again on every call, so it can be polled inside runUntil. The local test writes a sheet file
 * into the backup folder, opens that folder in the picker, confirms the sheet and reads the result
 * the activity sets.
 */
package com.selnobex.eagle_eye.app.presentation.proofsheetrestore;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;


import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;

import com.selnobex.eagle_eye.app.domain.model.state.CybeRexBackupType;
import com.selnobex.eagle_eye.app.domain.model.entities.CybeRexRestoreItem;
import com.selnobex.eagle_eye.app.domain.model.state.LocalDeviceStateModel;
import com.selnobex.eagle_eye.app.presentation.proofsheetrestore.page.CybeRexPickerFragment;
import com.selnobex.eagle_eye.app.presentation.proofsheetrestore.page.CybeRexRestoreResult;
import com.selnobex.odonata.app.R;

import app.cyberex.picker.CybeRexPickerAdapter;

import app.navigation.AppNavigator;
import app.prefs.AppPreferences;
import start.AppRunner;
import start.AppSession;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Proof-sheet restore as the app opens it. */
@RunWith(AppRunner.class)
public class CybeRexRestoreJobTest {

    /** Local backups: the picker opens a folder of the backup, a sheet is picked and confirmed, and Main gets it back. */
    @Test
    public void localRestorePicksASheetFromAFolder() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            s.connect(30_000);
            // Registration is skipped only after the Welcome screen is on top.
            assertTrue(s.runUntil(() -> s.top() instanceof com.selnobex.eagle_eye.app.presentation.welcome.WelcomeActivity, 10_000));
            s.skipRegistration();
            ((AppPreferences) AppSession.appScopeObject("appPreferences")).setCybeRexBackupType(CybeRexBackupType.LOCAL);
            LocalDeviceStateModel local = (LocalDeviceStateModel) AppSession.appScopeObject("localDeviceStateModel");
            // The sheet sits in a Holiday subfolder under Proof sheets, next to the offline
            // directory, so the picker must open that folder before the sheet can be listed.
            File sheet = new File(local.getForOfflineDirectory().getParentFile(), "Proof sheets/Holiday/Sheet 01");
            sheet.getParentFile().mkdirs();
            // Only the file's existence and path matter here; the result is checked by id alone.
            Files.write(sheet.toPath(), "{}".getBytes(StandardCharsets.UTF_8));
            CybeRexPickerFragment picker = openPicker(s);
            FragmentActivity restore = picker.requireActivity();
            // Clicking a folder item opens it, while clicking the sheet at 338 selects it, and
            // confirmSelection finishes the activity with the result.
            picker.getPresenter().onItemClick(item(picker, "Holiday"));
            assertTrue(s.runUntil(() -> item(picker, "Sheet 01") != null, 5000));
            picker.getPresenter().onItemClick(item(picker, "Sheet 01"));
            picker.getPresenter().confirmSelection();
            s.run(500);
            assertTrue(restore.isFinishing());
            CybeRexRestoreResult result = Parcels.<CybeRexRestoreResult>unwrap(shadowOf(restore).getResultIntent().getParcelableExtra("PROOF_SHEET_RESULT_KEY"));
            // A local restore item's id is the sheet file's absolute path.
            assertEquals(sheet.getAbsolutePath(), result.getItems().get(0).getId());
        }
    }

    /** The restore picker opened from the top screen, once it lists the top folder of the backup. */
    static CybeRexPickerFragment openPicker(AppSession s) throws Exception {
        AppNavigator.openCybeRexRestore(s.top(), 1);
        assertTrue(s.runUntil(() -> s.find(CybeRexRestoreActivity.class) != null, 10_000));
        FragmentActivity restore = s.find(CybeRexRestoreActivity.class);
        // A non-null title only means the picker's view exists; it says nothing about whether the
        // list is empty.
        assertTrue(s.runUntil(() -> emptyTitle(restore) != null, 5000));
        CybeRexPickerFragment picker = (CybeRexPickerFragment) restore.getSupportFragmentManager()
                .findFragmentById(R.id.proof_sheet_restore_fragment_container);
        // Waits for the adapter's first non-empty listing, which is the top folder's contents.
        assertTrue(s.runUntil(() -> !((CybeRexPickerAdapter) ((RecyclerView) picker.requireView()
                .findViewById(R.id.cybeRexPickerRecycler)).getAdapter()).getItems().isEmpty(), 10_000));
        return picker;
    }

    /** The toolbar's row of breadcrumbs. */
    static ViewGroup crumbRow(FragmentActivity restore) {
        // The breadcrumb container holds one child, the row; the crumbs are that row's children.
        return (ViewGroup) ((ViewGroup) restore.findViewById(R.id.toolbar_bread_crumbs)).getChildAt(0);
    }

    /** The breadcrumbs the toolbar shows, as their texts. */
    static List<String> crumbs(FragmentActivity restore) {
        List<String> texts = new ArrayList<>();
        // Every child of the row must be a TextView, or the cast throws.
        for (int i = 0; i < crumbRow(restore).getChildCount(); i++)
            texts.add(((TextView) crumbRow(restore).getChildAt(i)).getText().toString());
        return texts;
    }

    static String emptyTitle(FragmentActivity restore) {
        Fragment picker = restore.getSupportFragmentManager().findFragmentById(R.id.proof_sheet_restore_fragment_container);
        // Returns null until the fragment is attached and its view created, which lets callers
        // poll instead of failing.
        if (picker == null || picker.getView() == null) return null;
        return ((TextView) picker.getView().findViewById(R.id.cybeRexRestoreEmptyTitle)).getText().toString();
    }

    /**
     * Returns the first item whose name matches exactly, or null if none does; name must not be
     * null.
     */
    static CybeRexRestoreItem item(CybeRexPickerFragment picker, String name) {
        RecyclerView list = picker.requireView().findViewById(R.id.cybeRexPickerRecycler);
        for (CybeRexRestoreItem i : ((CybeRexPickerAdapter) list.getAdapter()).getItems())
            if (name.equals(i.getName())) return i;
        return null;
    }
}
