package u1;

import android.content.res.ColorStateList;
import android.widget.EditText;

import androidx.core.view.ViewCompat;

/**
 * Stands for com.afollestad.materialdialogs.internal.MDTintHelper (material-dialogs 0.9.6). That
 * release is built on the pre-AndroidX support library (see t1.b_2), so the tint is handed on to
 * AndroidX's ViewCompat instead.
 */
public final class b_2 {
    private b_2() {
    }

    /** setTint(EditText, int). */
    public static void e(EditText editText, int color) {
        ViewCompat.setBackgroundTintList(editText, ColorStateList.valueOf(color));
    }
}
