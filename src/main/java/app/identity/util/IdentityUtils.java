/*
 * Static helpers that turn a flat JSON object into a string map, check whether a browsable VIEW
 * intent for a URI resolves only to BrowserTabActivity, and reject null or empty arguments with
 * either a ValidationException or an IllegalArgumentException.
 */
package app.identity.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.microsoft.identity.client.BrowserTabActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import validation.ValidationException;

public final class IdentityUtils {

    /**
     * Every value passes through getString, and the returned map is unmodifiable; because it is a
     * HashMap, its iteration order need not match the JSON order.
     */
    public static Map<String, String> parseJsonToMap(String json)
            throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        Iterator<String> iterator = jsonObject.keys();
        Map<String, String> map = new HashMap<>();
        while (iterator.hasNext()) {
            String key = iterator.next();
            map.put(key, jsonObject.getString(key));
        }
        return Collections.unmodifiableMap(map);
    }

    /**
     * Returns true only when at least one activity handles the URI and every handler is
     * BrowserTabActivity. An empty result, any other handler, or a missing PackageManager gives
     * false.
     */
    public static boolean isBrowserTabAvailable(Context context, String
            uriString) {
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return false;
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setDataAndNormalize(Uri.parse(uriString));
        List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager
                .GET_RESOLVED_FILTER);
        boolean result = false;
        for (ResolveInfo info : list) {
            if (info.activityInfo.name.equals(BrowserTabActivity.class.getName
                    ())) {
                result = true;
            } else {
                return false;
            }
        }
        return result;
    }

    /**
     * Strings made only of whitespace count as blank.
     */
    public static boolean isBlank(String input){
        return input == null || input.trim().length() == 0;
    }

    /**
     * Rejects null, an empty CharSequence or an empty List; a whitespace-only string passes,
     * unlike with isBlank.
     */
    public static void requireNonEmptyOrThrow(Object value, String errorMessage)
            throws ValidationException {
        if (value == null ||
                ((value instanceof CharSequence) && TextUtils.isEmpty((CharSequence) value))
                || ((value instanceof List) && ((List) value).isEmpty())) {
            throw new ValidationException(errorMessage, errorMessage + " cannot" +
                    " be null or empty");
        }
    }

    /**
     * Unchecked variant that tests only null and an empty CharSequence, so an empty List passes
     * here.
     */
    public static void requireNonEmptyOrIllegalArg(Object value,
                                                   String errorMessage) {
        if (value == null || (value instanceof CharSequence) && TextUtils.isEmpty((CharSequence) value)) {
            throw new IllegalArgumentException(errorMessage + " cannot be null"
                    + " or empty");
        }
    }
}
