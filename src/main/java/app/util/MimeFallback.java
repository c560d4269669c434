package app.util;

import android.webkit.MimeTypeMap;

import java.net.URLConnection;

/**
 * The MIME type of a file extension where Android's MimeTypeMap has none: the JDK's file-name table decides.
 */
public final class MimeFallback {

    private MimeFallback() {
    }

    /** Null when neither table knows the extension. */
    public static String guessMimeType(String extension) {
        return URLConnection.guessContentTypeFromName("file." + extension);
    }

    public static boolean isKnownExtension(String extension) {
        return MimeTypeMap.getSingleton().hasExtension(extension) || guessMimeType(extension) != null;
    }
}
