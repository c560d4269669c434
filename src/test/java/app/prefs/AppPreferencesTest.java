/*
 * Writes sort mode, view mode, the first-run flag and a saved access URI through one
 * AppPreferences, then reads them back through a second one built on the same context. The second
 * instance can only see the values if they were stored under keys both instances share. The first
 * instance also checks the defaults of fresh preferences: sort by date, and first run true.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.selnobex.eagle_eye.app.domain.model.entities.SortMode;
import com.selnobex.eagle_eye.app.domain.model.entities.ViewMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import start.AppRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings written through one AppPreferences are read back by another under the same keys. */
@RunWith(AppRunner.class)
public class AppPreferencesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storesAndReadsBack() {
        // The second constructor argument is null for both instances.
        AppPreferences first = new AppPreferences(context, null);
        // With nothing stored yet, the sort type defaults to BY_DATE and isFirstRun reports true.
        assertEquals(SortMode.Type.BY_DATE, first.getSortMode().getType());
        assertTrue(first.isFirstRun());
        first.setSortMode(new SortMode(SortMode.Type.BY_SIZE, SortMode.Order.ASCENDING));
        first.setViewMode(ViewMode.GRID);
        first.setFirstRun(false);
        // The access URI goes through the device helper and is keyed by the storage path
        // "/storage/X", so it is read back by that same path.
        first.getDeviceHelper().saveAccessUri("/storage/X", "content://tree/X");

        // A new instance has no values held over in memory from the first, so what it reads comes
        // from storage.
        AppPreferences second = new AppPreferences(context, null);
        assertEquals(SortMode.Type.BY_SIZE, second.getSortMode().getType());
        assertEquals(SortMode.Order.ASCENDING, second.getSortMode().getOrder());
        assertEquals(ViewMode.GRID, second.getViewMode());
        assertFalse(second.isFirstRun());
        assertEquals("content://tree/X", second.getDeviceHelper().getAccessUriFor("/storage/X"));
    }
}
