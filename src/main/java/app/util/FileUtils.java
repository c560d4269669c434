package app.util;

import android.net.Uri;
import android.text.TextUtils;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.image.helper.FileNameUtils;
import app.image.helper.FileTypes;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FileUtils {
    private static final String[] SIZE_UNITS = new String[]{"B", "KB", "MB", "GB", "TB"};
    protected static final Logger LOGGER = LoggerFactory.getLogger("FileUtils");

    public static boolean verifyMd5(Uri file, String md5) {
        try (InputStream fis = new FileInputStream(new File(file.getPath()))) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read = 0;
            while ((read = fis.read(buffer)) > 0) {
                md.update(buffer, 0, read);
            }
            byte[] messageDigest = md.digest();

            // Signum 1 keeps the 16-byte digest non-negative, so toString(16) never yields a minus
            // sign.
            BigInteger number = new BigInteger(1, messageDigest);
            // BigInteger drops leading zero bytes, so the hex string can be shorter than 32
            // digits. %32s left-pads it with spaces, which then become zeros: a digest starting
            // with 0x0f gives 31 digits and gets one leading zero.
            String md5Sum = String.format("%32s", number.toString(16)).replace(' ', '0');
            // toString(16) produces lowercase digits, so the comparison ignores case to accept an
            // expected sum written in uppercase.
            return md5Sum.equalsIgnoreCase(md5);
        } catch (IOException e) {
            LOGGER.warn("Failed to check MD5 of " + file.toString(), e);
            return false;
        } catch (NoSuchAlgorithmException e) {
            return false;
        }
    }

    private static File prepareFile(File parentDir, String fileName, boolean overwrite) throws IOException {
        File result = new File(parentDir, fileName);
        // When overwriting, an existing file is deleted but not recreated; the FileOutputStream
        // opened by the caller creates it again. Without overwrite, an existing file is returned
        // untouched.
        if (result.exists() && overwrite) {
            result.delete();
        } else if (!result.exists()) {
            // make sure the path is created!
            if (result.getParentFile().mkdirs()) {
                LOGGER.debug("Nonexistent directories created: {}", result.getParent());
            }
            result.createNewFile();
        }
        return result;
    }

    /**
     * Returns the {@link File} object if the given path exists, {@code null}
     * otherwise
     *
     * @param path String path to the file
     * @return File object if file exists, {@code null} otherwise
     */
    public static File existingFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        File file = new File(path);
        if (!file.exists()) {
            return null;
        }

        return file;
    }

    /**
     * Returns the file extension (without dot) which corresponds to the given path
     *
     * @param filePath Path to the file
     * @return String extension of the file or empty string in case of errors
     */
    public static String getExtension(String filePath) {
        // Nothing to do
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }

        // Split filePath with current format by '.' symbol ('note.a.txt' to `note`, `a`, `txt`)
        String[] splittedPath = new File(filePath).getName().split("\\.");

        // For correct filePath length should be >= 2 elements (`note`, `txt`)
        int MIN_COUNT_FOR_FILENAME_CORRECT = 2;
        // split drops trailing empty strings, so "file." and "README" both give one element and no
        // extension, while ".bashrc" gives "bashrc".
        if (splittedPath.length < MIN_COUNT_FOR_FILENAME_CORRECT) {
            return "";
        }

        return splittedPath[splittedPath.length - 1];
    }

    /**
     * Returns the file name (the path's last segment) of the given path
     */
    public static String getFileName(String filePath) {
        return new File(filePath).getName();
    }

    /**
     * Returns a sanitized string that corresponds to the given path
     *
     * @param filePath Path to the file
     * @return String sanitized name for the file
     */
    public static String getSafeFileName(Uri filePath) {
        return sanitizeFileName(filePath.getPath());
    }

    public static String sanitizeFileName(String filePath) {
        File file = new File(filePath);
        String originName = file.getName();
        //-- Need to return a sanitized name
        String baseName = FileNameUtils.getBaseName(originName); //-- name only
        String extension = FileNameUtils.getExtension(originName); //-- pure extension
        if (TextUtils.isEmpty(extension)) return FileNameUtils.sanitize(baseName);
        return FileNameUtils.sanitize(baseName) + "." + extension;
    }

    /**
     * Returns filename without extension
     *
     * @param fileName The source file name.
     * @return The file name without extension
     */
    public static String removeExtension(String fileName) {
        if (TextUtils.isEmpty(fileName)) return fileName;
        // Only the last dot and the non-dot characters after it are removed: "a.tar.gz" becomes
        // "a.tar", and "name." stays unchanged.
        return fileName.replaceFirst("[.][^.]+$", "");
    }

    public static String calculateMd5(File file) {
        try (InputStream fis = new FileInputStream(file)) {
            return calculateMd5(fis);
        } catch (IOException e) {
            LOGGER.warn("Failed to check MD5 of " + file.getAbsolutePath(), e);
            return "";
        }
    }

    public static String calculateMd5(InputStream inputStream) {
        // The stream is read to its end but not closed here; the caller owns it.
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read = 0;
            while ((read = inputStream.read(buffer)) > 0) {
                md.update(buffer, 0, read);
            }
            byte[] messageDigest = md.digest();
            BigInteger number = new BigInteger(1, messageDigest);
            // Same zero padding as verifyMd5, so success always gives 32 lowercase hex digits; the
            // empty string returned on failure can never match a real sum.
            return String.format("%32s", number.toString(16)).replace(' ', '0');
        } catch (IOException e) {
            LOGGER.warn("Failed to check MD5", e);
            return "";
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static String getMimeType(Uri fileUri) {
        String ext = getExtension(fileUri.getPath()).toLowerCase();
        String mime;
        // Unknown extensions skip the lookup and fall through to the category mapping below.
        if (MimeFallback.isKnownExtension(ext)) {
            mime = FileTypes.getMimeType(ext);
        } else {
            mime = "*/*";
        }

        if (TextUtils.equals(mime, "*/*")) {
            switch (FileTypes.getFileTypeFromExtension(ext)) {
                case IMAGE:
                    mime = "image/*";
                    break;
                case VIDEO:
                    mime = "video/*";
                    break;
                case AUDIO:
                    mime = "audio/*";
                    break;
                case TEXT:
                    mime = "text/*";
                    break;
                case PDF:
                    mime = "application/pdf";
                    break;
                case RAW:
                case RAW_GOPRO:
                    mime = "image/*";
                    break;
                case OTHER:
                    mime = "application/octet-stream";
                    break;
            }
        }
        return mime;
    }

    public static String getMimeType(ExplorerItem.FileType fileType) {

        String mime;
        if (fileType != null) {
            switch (fileType) {
                case IMAGE:
                    mime = "image/*";
                    break;
                case VIDEO:
                    mime = "video/*";
                    break;
                case AUDIO:
                    mime = "audio/*";
                    break;
                case TEXT:
                    mime = "text/*";
                    break;
                case PDF:
                    mime = "application/pdf";
                    break;
                case RAW:
                case RAW_GOPRO:
                    mime = "image/*";
                    break;
                default:
                    mime = "*/*";
                    break;
            }
        } else {
            // A null type maps to the wildcard type instead of failing.
            mime = "*/*";
        }

        return mime;
    }

    public static String formatSize(long size) {

        // Zero and negative sizes return early because the logarithm is undefined for them.
        if (size <= 0)
            return "0 B";

        // Units step by 1000, not 1024: 1,500,000 gives digitGroups 2 and prints "1.5 MB", while
        // 999 gives 0 and prints "999 B".
        int digitGroups = (int) (Math.log10(size) / Math.log10(1000));

        return new DecimalFormat("#,##0.#").format(size / Math.pow(1000, digitGroups)) + " " + SIZE_UNITS[digitGroups];
    }

    public static boolean isAncestorUri(Uri uri, Uri ancestor) {
        List<String> currentPath = uri.getPathSegments();
        List<String> ancestorPath = ancestor.getPathSegments();

        boolean isAncestor = true;
        for (int i = 0; i < currentPath.size(); i++) {
            if (i >= ancestorPath.size() || !TextUtils.equals(currentPath.get(i), ancestorPath.get(i))) {
                isAncestor = false;
                break;
            }
        }

        // True only when every segment of uri matches the start of ancestor's path and ancestor
        // has more segments, so uri must be a strict prefix. /a/b against /a/b/c gives true, and
        // equal paths give false. Scheme and authority are not compared.
        return isAncestor && currentPath.size() != ancestorPath.size();
    }

    /**
     * Reads all lines of input strem and returns list of them.
     *
     * @param is a {@link InputStream} to be read.
     * @return return list of all lines in input stream.
     * @throws IOException
     */
    public static List<String> readLines(InputStream is) throws IOException {
        List<String> lines = new ArrayList<>();

        // Uses the platform default charset and leaves the stream open for the caller.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        for (; ; ) {
            String line = reader.readLine();
            if (line == null) break;
            lines.add(line);
        }

        return lines;
    }

    /**
     * Reads all lines of file and returns list of them.
     *
     * @param src a {@link File} to be read.
     * @return return list of all lines in file.
     * @throws IOException
     */
    public static List<String> readLines(File src) throws IOException {
        try (InputStream is = new FileInputStream(src)) {
            return readLines(is);
        }
    }

    /**
     * Concatenate all files in given directory in to one file. Result file should have given name.
     *
     * @param fileName  name of result file.
     * @param directory path to directory containing files for concatenation.
     * @return result file. If file was not created - will return null.
     */
    public static File concatenateFiles(String fileName, File directory) throws IOException {
        // prepare result file with given file's name

        File result = prepareFile(directory, fileName, true);
        FileOutputStream done = null;
        try {
            // create output stream for result file
            done = new FileOutputStream(result);
            // get list of files inside directory
            File[] srcFiles = directory.listFiles();
            // sort files from last to first
            Arrays.sort(srcFiles, Collections.reverseOrder());
            // The result file lives in the same directory and already exists by the time listFiles
            // runs, so it is skipped by name. Reverse order compares pathnames, so "part2" is
            // written before "part1".
            for (File src : srcFiles) {
                // skip result file and all directories
                if (TextUtils.equals(src.getName(), fileName) || src.isDirectory()) continue;
                // append file to stream
                appendFileTo(src, done);
            }
            done.flush();
        } catch (IOException e) {
            // if opening of result file finished with exception return null
            result = null;
            // log this error
            LOGGER.error("Error occurred while opening result file: ", e);
        } finally {
            // check if result stream was not created
            if (done != null) {
                try {
                    // close the result stream
                    done.close();
                } catch (IOException e) {
                    // if stream has not been closed log this error
                    LOGGER.error("Error occurred while closing result file: ", e);
                }
            }
        }

        return result;
    }

    public static Uri lowerCaseExtension(Uri uri) {
        String full = uri.toString();
        String ext = getExtension(full);
        int index = full.lastIndexOf(ext);
        return Uri.parse(full.substring(0, index) + ext.toLowerCase() + full.substring(index + ext.length()));
    }

    /**
     * The content of the new file copied from input stream. Make sure name of the file is correct including extension.
     *
     * @param name  name of the new file.
     * @param dest  path to the directory for saving a file.
     * @param input input stream for read content of the new file.
     * @return new file. If file was not created returns null.
     * @throws IOException
     */
    public static File writeFile(File dest, String name, InputStream input) throws IOException {
        // prepare result file destination 
        File result = prepareFile(dest, name, true);
        FileOutputStream done = null;
        try {
            // create output stream for save result file
            done = new FileOutputStream(result);
            // start copying the content of the new file
            // copy from input stream byte-by-byte in to output stream which related to result
            // file 
            copyStream(input, done);
            done.flush();
        } catch (IOException e) {
            // catch any io exception and log it
            result = null;
            LOGGER.error("Error occurred while opening result file: ", e);
        } finally {
            // check if result stream was not created
            if (done != null) {
                try {
                    // close the result stream
                    done.close();
                } catch (IOException e) {
                    // if stream has not been closed log this error
                    LOGGER.error("Error occurred while closing result file: ", e);
                }
            }
        }

        return result;
    }

    /**
     * Creates new file with txt extension (.txt) in given parent directory and write content to it.
     *
     * @param parent directory with which be parent of new file.
     * @param name   name of new file.
     * @param text   the content of new file.
     * @return new file.
     * @throws IOException
     */
    public static File writeTextFile(File parent, String name, String text) throws IOException {
        InputStream input = new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));

        // ".txt" is always appended, so "notes" becomes "notes.txt" and "a.txt" becomes
        // "a.txt.txt". The text is encoded as UTF-8.
        return writeFile(parent, name + ".txt", input);
    }

    /**
     * Copy all data from input stream to output stream.
     *
     * @param input stream with data.
     * @param dest  stream to which will be write data.
     * @throws IOException
     */
    private static void copyStream(InputStream input, OutputStream dest) throws IOException {
        // Stops only at end of stream (-1); a zero-length read just loops again.
        byte[] buffer = new byte[4096];
        int read;
        while ((read = input.read(buffer)) != -1) dest.write(buffer, 0, read);
    }

    /**
     * Copy all data from src to dest output stream.
     *
     * @param src  file which contents data. Will be closed after appending complete.
     * @param dest stream to which will be write data.
     * @throws IOException
     */
    private static void appendFileTo(File src, OutputStream dest) throws IOException {
        // prepare input stream for read from source file
        FileInputStream from = null;
        try {
            // create input stream for the source file
            from = new FileInputStream(src);
            // copu from source file content to output stream
            copyStream(from, dest);
        } catch (IOException e) {
            // if the source file could not be open than show error message and
            // continue; a failure while copying is passed on to the caller
            LOGGER.warn("Unavailable read/write file({}): {}", src.getName(), e);
            if (from != null) throw e;
        } finally {
            // check if source file was not open
            if (from != null) {
                try {
                    // if opening of source file was complete to close the file
                    from.close();
                } catch (IOException e) {
                    // if the source file could not be closed log this error
                    LOGGER.error("Error occurred while closing result file: ", e);
                }
            }
        }
    }

    /**
     * Creates a new ZIP file.
     *
     * @param zipFile A path to the ZIP file.
     * @param files   Files to add in the ZIP file.
     */
    public static void zipFiles(File zipFile, File... files) throws IOException {
        LOGGER.debug("zipFile({}, {}", zipFile, files);
        int BUFFER = 2048;
        BufferedInputStream origin = null;
        FileOutputStream dest = null;
        ZipOutputStream out = null;
        try {
            // Create the ZIP file if it does not exist.
            if (!zipFile.exists()) {
                zipFile.createNewFile();
            }
            // setup the output strreams to write in to the zip archive
            dest = new FileOutputStream(zipFile);
            out = new ZipOutputStream(new BufferedOutputStream(dest));
            byte data[] = new byte[BUFFER];
            // add one after another files to zip arhive 
            for (File file : files) {
                // Null entries in the varargs are skipped.
                if (file == null) continue;
                FileInputStream fi = new FileInputStream(file);
                origin = new BufferedInputStream(fi, BUFFER);

                // Entries use only the file name, so two files with the same name from different
                // directories make putNextEntry throw a ZipException for the duplicate entry.
                ZipEntry entry = new ZipEntry(file.getName());
                out.putNextEntry(entry);
                int count;

                while ((count = origin.read(data, 0, BUFFER)) != -1) {
                    out.write(data, 0, count);
                }
                origin.close();
            }
        } finally {
            // make sure all streams has been closed
            if (out != null) out.close();
            if (dest != null) dest.close();
            if (origin != null) origin.close();
        }
    }
}
