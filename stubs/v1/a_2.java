package v1;

import android.content.Context;
import android.content.res.ColorStateList;

import com.afollestad.materialdialogs.util.DialogUtils;

/** Stands for com.afollestad.materialdialogs.util.DialogUtils (material-dialogs 0.9.6.0). */
public final class a_2 {
    private a_2() {
    }

    /** getActionTextColorStateList. */
    public static ColorStateList b(Context context, int colorId) {
        return DialogUtils.getActionTextColorStateList(context, colorId);
    }

    /** resolveColor. */
    public static int m(Context context, int attr) {
        return DialogUtils.resolveColor(context, attr);
    }
}
