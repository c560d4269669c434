package u1;

import android.widget.EditText;

import com.afollestad.materialdialogs.internal.MDTintHelper;

/** Stands for com.afollestad.materialdialogs.internal.MDTintHelper (material-dialogs 0.9.6.0). */
public final class b_2 {
    private b_2() {
    }

    /** setTint(EditText, int). */
    public static void e(EditText editText, int color) {
        MDTintHelper.setTint(editText, color);
    }
}
