/*
 * Builds progress dialogs and a dialog builder coloured from the app's material dialog style.
 * createThemedBuilder first logs colour details for debugging. It then reads the background, text
 * and accent colours from that style and passes them to the builder's setters.
 */
package dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.TypedValue;

import androidx.annotation.ColorRes;
import androidx.annotation.StyleRes;

import com.facebook.stetho.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DialogsHelper {

    private static final Logger log = LoggerFactory.getLogger("DialogsHelper");

    /**
     * Starts from an empty theme made from the resources, not the context's own theme, so only the
     * given style decides the colours; force true lets the style override earlier values.
     */
    private static t1.f_2.d_2 applyThemeColors(Context context, @StyleRes int themeRes, t1.f_2.d_2 builder) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getResources().newTheme();

        theme.applyStyle(themeRes, true);
        // One TypedValue is reused, so each colour is copied out of data before the next
        // resolveAttribute overwrites it.
        theme.resolveAttribute(android.R.attr.background, typedValue, true);
        final int backgroundColor = typedValue.data;

        theme.resolveAttribute(android.R.attr.textColor, typedValue, true);
        final int textColor = typedValue.data;

        theme.resolveAttribute(R.attr.colorAccent, typedValue, true);
        final int accentColor = typedValue.data;

        // The text colour feeds two setters and the accent colour four; the builder is returned so
        // callers can keep chaining.
        return builder.c(backgroundColor)
                .N(textColor)
                .k(textColor)
                .E(accentColor)
                .s(accentColor)
                .x(accentColor)
                .Q(accentColor);
    }

    public static ProgressDialog createProgressDialog(Context context, String title, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setIndeterminate(false);
        // Not cancelable, so the back key does not close it; the caller has to dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }

    private static void logThemeInfo(Context context, @ColorRes int colorRes) {
        try {
            TypedValue value = new TypedValue();
            Resources resources = context.getResources();
            resources.getValue(colorRes, value, true);
            // Colour resources resolve to one of the inline colour types in the range
            // TYPE_FIRST_COLOR_INT to TYPE_LAST_COLOR_INT.
            if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                log.debug("[Dialogs debug] Typed value is color");
            }
            log.debug("[Dialogs debug] Typed value: {}", value);
            int fallbackColor = v1.a_2.m(context, android.R.attr.textColorPrimary);
            // Masking with 0xFFFFFF drops the alpha byte, so 0xFF336699 prints as #336699.
            log.debug("[Dialogs debug] Fallback color: {} ({})", fallbackColor, String.format("#%06X", 0xFFFFFF & fallbackColor));
            ColorStateList stateList = v1.a_2.b(context, com.selnobex.odonata.app.R.color.blue);
            log.debug("[Dialogs debug] getActionTextColorStateList: {}", stateList);
            log.debug("[Dialogs debug] Default color: {}", String.format("#%06X", 0xFFFFFF & stateList.getDefaultColor()));
        } catch (Exception e) {
            log.debug("Error in dialog debugging", e);
        }
    }

    public static ProgressDialog createHorizontalProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setIndeterminate(false);
        dialog.setCancelable(true);
        // A null format hides the current/max count text shown beside the bar.
        dialog.setProgressNumberFormat(null);
        return dialog;
    }

    public static t1.f_2.d_2 createThemedBuilder(Context context) {
        logThemeInfo(context, com.selnobex.odonata.app.R.color.blue);

        int themeRes = com.selnobex.odonata.app.R.style.AppTheme_MaterialDialog;

        return applyThemeColors(context, themeRes, new t1.f_2.d_2(context));
    }
}
