/*
 * Builds a dialog through DialogsHelper.createThemedBuilder, shows it and clicks its positive
 * button. It then checks that the listener got POSITIVE and that the dialog is no longer showing.
 */
package dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.view.ContextThemeWrapper;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import start.AppRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppRunner.class)
public class DialogsHelperTest {

    @Test
    public void themedDialogReportsThePositiveButtonAndCloses() {
        // The builder is given an AppCompat light-themed wrapper around the application rather
        // than the bare application context.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light);
        AtomicReference<t1.b_2> clicked = new AtomicReference<>();
        t1.f_2 dialog = DialogsHelper.createThemedBuilder(context)
                .M("Delete file?")
                .I("Delete")
                .D((d, which) -> clicked.set(which))
                .d();
        dialog.show();

        dialog.e(t1.b_2.POSITIVE).performClick();

        assertEquals(t1.b_2.POSITIVE, clicked.get());
        assertFalse(dialog.isShowing());
    }
}
