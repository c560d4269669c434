/*
 * Static, stateless helpers apart from one shared Gson.
 */
package app.social;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Pair;
import android.webkit.MimeTypeMap;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import dn.d0_2;
import okhttp3.RequestBody;
import okio.Buffer;

/**
 * Small helpers the social sharing services share: file names and types of the files they upload,
 * sign-in URLs, installed apps and the JSON bodies the networks answer with.
 */
public final class ShareUtils {

    /**
     * Gson instances are thread-safe, so one is shared by both fromJson forms.
     */
    private static final Gson GSON = new Gson();

    private ShareUtils() {
    }

    /**
     * Unlike PackageChecker, an installed but disabled app still counts as installed here.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static String getFileName(String path) {
        String name = Uri.parse(path).getLastPathSegment();
        return name == null ? "" : name;
    }

    /**
     * "IMG_1.JPG" looks up "jpg", and "a.tar.gz" looks up "gz". A name with no dot gives null, and
     * MimeTypeMap gives null for an extension it doesn't know.
     */
    public static String getMimeType(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
    }

    /**
     * Parameters are appended in list order and encoded by Uri.Builder, after any query base
     * already has.
     */
    public static String buildUrl(String base, List<Pair<String, String>> params) {
        Uri.Builder builder = Uri.parse(base).buildUpon();
        for (Pair<String, String> param : params) {
            builder.appendQueryParameter(param.first, param.second);
        }
        return builder.build().toString();
    }

    public static <T> T fromJson(d0_2 body, Class<T> type) throws IOException {
        return GSON.fromJson(body.string(), type);
    }

    /**
     * Writes the request's own body into an okio Buffer and reads it back as UTF-8 text.
     */
    public static <T> T fromJson(RequestBody body, Class<T> type) throws IOException {
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return GSON.fromJson(buffer.readUtf8(), type);
    }
}
