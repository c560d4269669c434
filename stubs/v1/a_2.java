// Stand-in for com.afollestad.materialdialogs.util.DialogUtils (material-dialogs 0.9.6; see t1.b_2
// for why it is not used): the two colour look-ups, on AndroidX.
package v1;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import androidx.core.content.ContextCompat;

public final class a_2 {

    /** resolveColor */
    public static int m(Context context, int attr) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[] {attr});
        try {
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    /** getActionTextColorStateList */
    public static ColorStateList b(Context context, int colorId) {
        return ContextCompat.getColorStateList(context, colorId);
    }
}
