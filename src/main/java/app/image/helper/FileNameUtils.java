package app.image.helper;

import java.io.File;
import java.util.Locale;

/**
 * File-name checks and parts as the rename dialogs, the file managers and FileUtils use them. Names
 * are compared the way the device's and the phone's storage treat them: without regard to letter
 * case.
 */
public final class FileNameUtils {

    /** Characters no file name on the device or the phone may hold. */
    private static final String RESERVED = "/\\:*?\"<>|";

    private FileNameUtils() {
    }

    /** A name the user may give a file or folder: not blank, not "." or "..", no reserved character. */
    public static boolean isValidName(String name) {
        if (name == null || name.trim().isEmpty() || name.equals(".") || name.equals("..")) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c < 32 || RESERVED.indexOf(c) >= 0) {
                return false;
            }
        }
        return true;
    }

    /** The name with reserved and control characters replaced by "_". */
    public static String sanitize(String name) {
        StringBuilder out = new StringBuilder(name.length());
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            out.append(c < 32 || RESERVED.indexOf(c) >= 0 ? '_' : c);
        }
        return out.toString();
    }

    /** The name without its last extension ("a.b.jpg" gives "a.b"). */
    public static String getBaseName(String name) {
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The last extension without the dot, or "" when there is none. */
    public static String getExtension(String name) {
        int dot = name.lastIndexOf('.');
        return dot > 0 && dot < name.length() - 1 ? name.substring(dot + 1) : "";
    }

    public static boolean equalsIgnoreCase(String first, String second) {
        return first != null && second != null
                && first.toLowerCase(Locale.ROOT).equals(second.toLowerCase(Locale.ROOT));
    }

    /** Whether both paths name the same file on storage that ignores letter case. */
    public static boolean isSameFile(String first, String second) {
        return equalsIgnoreCase(new File(first).getAbsolutePath(), new File(second).getAbsolutePath());
    }

    /** Whether both paths are the same, letter for letter. */
    public static boolean isSamePath(String first, String second) {
        return new File(first).getAbsolutePath().equals(new File(second).getAbsolutePath());
    }

    /** Whether the move only changes the letter case of the path. */
    public static boolean isCaseOnlyRename(String from, String to) {
        return !isSamePath(from, to) && isSameFile(from, to);
    }
}
