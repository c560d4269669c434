package app.delegates;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import start.AppRunner;

/**
 * A screen's context themed to follow the system's night mode (the default) leaves the app's own configuration as
 * it was: AppCompat takes the night mode to follow from it, and a night mode it cannot apply made every
 * onConfigurationChanged of a started screen that handles uiMode call itself again without end.
 */
@RunWith(AppRunner.class)
public class ThemeContextWrapperTest {

    @Test
    public void themingAScreenLeavesTheAppsConfiguration() {
        Application app = RuntimeEnvironment.getApplication();
        int uiMode = app.getResources().getConfiguration().uiMode;
        ThemeContextWrapper.wrap(app.getBaseContext());
        assertEquals(uiMode, app.getResources().getConfiguration().uiMode);
    }
}
