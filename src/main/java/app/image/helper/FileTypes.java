/*
 * Maps file extensions to MIME types and to explorer file types. resolveFileType asks the platform
 * MimeTypeMap, with a fallback guess, and sorts by MIME prefix; excluded extensions skip that
 * step, and anything left unsettled falls through to the fixed extension lists, then to FOLDER or
 * OTHER. All list lookups are exact and case-sensitive, so callers should pass lower-case
 * extensions; getFileType lowers them itself.
 */
package app.image.helper;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.selnobex.eagle_eye.app.data.local.model.FileEntity;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;

import app.util.MimeFallback;

import java.util.Arrays;
import java.util.List;

public class FileTypes {
    /**
     * Like the other fallback lists, used only when the MIME step returns nothing.
     */
    private static final List<String> archiveExtensions = Arrays.asList(
            "iso",
            "tar",
            "bz2",
            "gz",
            "7z",
            "cab",
            "rar",
            "zip",
            "zipx");
    private static final List<String> presentationExtensions = Arrays.asList(
            "ppt",
            "pptx");
    private static final List<String> spreadsheetExtensions = Arrays.asList(
            "xls",
            "xlsx"
    );
    private static final List<String> wordExtensions = Arrays.asList(
            "doc",
            "docx"
    );
    /**
     * An image MIME type on one of these yields RAW instead of IMAGE. ppm is also excluded, so it
     * skips the MIME step and still reaches RAW in the fallback chain.
     */
    private static final List<String> rawExtensions = Arrays.asList(
            "cr2",
            "nef",
            "arw",
            "dng",
            "orf",
            "nrw",
            "srw",
            "x3f",
            "raf",
            "crw",
            "mos",
            "kdc",
            "dcr",
            "3rf",
            "3fr",
            "erf",
            "mdc",
            "mrw",
            "mef",
            "pef",
            "ppm",
            "rw2",
            "raw",
            "sr2",
            "srf"
    );
    /**
     * Resolves to RAW_GOPRO either way, after the RAW check.
     */
    private static final List<String> rawGoProExtensions = Arrays.asList(
            "gpr"
    );
    /**
     * Extensions resolved to VIDEO in the fallback step when MIME matching gives no result.
     */
    private static final List<String> videoExtensions = Arrays.asList(
            "divx",
            "flv",
            "rmvb",
            "rm",
            "ogv",
            "drc",
            "mng",
            "amv",
            "mtv",
            "m2v",
            "mxf"
    );
    /**
     * Extensions here bypass MIME matching entirely; svg, tif or ico appear in no fallback list,
     * so they end as OTHER, or FOLDER for a directory.
     */
    private static final List<String> excludedImageExtensions = Arrays.asList(
            "svg",
            "tif",
            "tiff",
            "ico",
            "djvu",
            "psd",
            "pgm",
            "pnm",
            "jpf",
            "jp2",
            "jpm",
            "pbm",
            "ppm"
    );
    /**
     * Membership list for isImageExtension; besides still images it includes video containers such
     * as mp4 and mkv, so a true result does not mean a still image.
     */
    private static final List<String> imageExtensions = Arrays.asList(
            "jpg",
            "jpeg",
            "jpe",
            "jfif",
            "bmp",
            "dib",
            "gif",
            "tif",
            "tiff",
            "png",
            "webp",
            "heic",
            "tga",
            "cr2",
            "ico",
            "ithmb",
            "svg",
            "wbmp",
            "nef",
            "raw",
            "3fr",
            "ari",
            "arw",
            "bay",
            "cap",
            "crw",
            "cr2",
            "dcs",
            "dcr",
            "dng",
            "drf",
            "eip",
            "erf",
            "fff",
            "iiq",
            "k25",
            "kdc",
            "mdc",
            "mef",
            "mos",
            "mrw",
            "nef",
            "nrw",
            "obm",
            "orf",
            "pef",
            "ptx",
            "pxn",
            "r3d",
            "raf",
            "raw",
            "rwl",
            "rw2",
            "rwz",
            "sr2",
            "srf",
            "srw",
            "x3f",
            "mp4",
            "avi",
            "mpeg",
            "mjpeg",
            "mov",
            "m4v",
            "3gp",
            "mpg4",
            "dat",
            "iso",
            "mpeg4",
            "mkv",
            "wmv",
            "mpg",
            "flv",
            "ts",
            "m2ts",
            "mts",
            "webm",
            "vob",
            "xvid",
            "mpo",
            //jpeg 2000
            "j2c",
            "j2k",
            "jpc",
            "jpm",
            "jpf",
            "jp2",
            "pbm",
            "pgm",
            "ppm",
            "pnm",
            "mxf",
            "mj2",
            "mjp2",
            "cr2",
            "nef",
            "arw",
            "dng",
            "orf",
            "gpr",
            "tsv"
    );

    /**
     * Membership list for isPreviewableExtension only.
     */
    private static final List<String> previewableExtensions = Arrays.asList(
            "avi",
            "mp4",
            "mpg",
            "mpeg",
            "wmv",
            "mov",
            "mkv",
            "webm",
            "m4v",
            "3gp",
            "3gpp",
            "webp",
            "jpg",
            "jpeg",
            "gif",
            "png",
            "bmp"
    );

    /**
     * The getters hand out the shared fixed-size lists from Arrays.asList.
     */
    public static List<String> getExcludedImageExtensions() {
        return excludedImageExtensions;
    }

    public static List<String> getRawGoProExtensions() {
        return rawGoProExtensions;
    }

    public static String getMimeType(String fileExtension) {
        // A null or empty platform result sends the extension to MimeFallback; callers treat a
        // null result as unknown.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = MimeFallback.guessMimeType(fileExtension);
        }
        return mimeType;
    }

    public static List<String> getRawExtensions() {
        return rawExtensions;
    }

    public static boolean isGifExtension(String fileExtension) {
        // Exact match, so "GIF" returns false.
        return "gif".equals(fileExtension);
    }

    public static boolean isImageExtension(String fileExtension) {
        // Exact, case-sensitive contains check on the list above.
        return imageExtensions.contains(fileExtension);
    }

    public static boolean isPreviewableExtension(String fileExtension) {
        return previewableExtensions.contains(fileExtension);
    }

    public static ExplorerItem.FileType getFileType(FileEntity fileEntity) {
        // A null entity gives OTHER, and a missing extension gives FOLDER or OTHER by isDirectory;
        // otherwise the extension is lower-cased before resolving.
        if (fileEntity != null && !TextUtils.isEmpty(fileEntity.getExtension())) {
            String fileExtension = fileEntity.getExtension().toLowerCase();
            return resolveFileType(fileExtension, fileEntity.isDirectory());
        } else {
            return fileEntity != null && fileEntity.isDirectory() ? ExplorerItem.FileType.FOLDER : ExplorerItem.FileType.OTHER;
        }
    }

    public static ExplorerItem.FileType getFileTypeFromExtension(String extension) {
        // Never yields FOLDER and does not lower-case the extension.
        return resolveFileType(extension, false);
    }

    public static ExplorerItem.FileType resolveFileType(String fileExtension, boolean isDirectory) {
        String mimeType = getMimeType(fileExtension);
        // MIME prefixes are tried in the order video, image, audio, text, application/pdf; any
        // other prefix falls to the lists below. Example: an extension with an image MIME type
        // gives RAW for cr2, RAW_GOPRO for gpr, IMAGE for jpg.
        if (mimeType != null && !excludedImageExtensions.contains(fileExtension)) {
            if (mimeType.startsWith("video")) {
                return ExplorerItem.FileType.VIDEO;
            } else if (mimeType.startsWith("image")) {
                // The RAW list is checked before the GoPro list; no extension is in both.
                if (FileTypes.getRawExtensions().contains(fileExtension)) {
                    return ExplorerItem.FileType.RAW;
                }
                if (FileTypes.getRawGoProExtensions().contains(fileExtension)) {
                    return ExplorerItem.FileType.RAW_GOPRO;
                }
                return ExplorerItem.FileType.IMAGE;
            } else if (mimeType.startsWith("audio")) {
                return ExplorerItem.FileType.AUDIO;
            } else if (mimeType.startsWith("text")) {
                return ExplorerItem.FileType.TEXT;
            } else if (mimeType.startsWith("application/pdf")) {
                return ExplorerItem.FileType.PDF;
            }
        }

        // Reached when MIME is null, the extension is excluded, or no prefix matched.
        if (archiveExtensions.contains(fileExtension)) {
            return ExplorerItem.FileType.ARCHIVE;
        } else if (wordExtensions.contains(fileExtension)) {
            return ExplorerItem.FileType.WORD;
        } else if (spreadsheetExtensions.contains(fileExtension)) {
            return ExplorerItem.FileType.SPREADSHEET;
        } else if (presentationExtensions.contains(fileExtension)) {
            return ExplorerItem.FileType.PRESENTATION;
        } else if (videoExtensions.contains(fileExtension)) {
            return ExplorerItem.FileType.VIDEO;
        } else if (rawExtensions.contains(fileExtension)) {
            return ExplorerItem.FileType.RAW;
        } else if (rawGoProExtensions.contains(fileExtension)) {
            return ExplorerItem.FileType.RAW_GOPRO;
        } else if (isDirectory) {
            return ExplorerItem.FileType.FOLDER;
        } else {
            return ExplorerItem.FileType.OTHER;
        }
    }
}
