package app.exif;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.atomic.AtomicBoolean;

import app.explorer.di.LocalFileManager;

/**
 * Reads and writes the EXIF tags of a local file, through the platform's ExifInterface. Saving is
 * refused once the operation it serves was cancelled.
 */
public class ExifEditor {

    private final ExifInterface exif;
    private final AtomicBoolean cancelled;

    public ExifEditor(String path, LocalFileManager fileManager, AtomicBoolean cancelled) throws IOException {
        this.exif = new ExifInterface(path);
        this.cancelled = cancelled;
    }

    public int getAttributeInt(String tag, int defaultValue) {
        return exif.getAttributeInt(tag, defaultValue);
    }

    public void setAttribute(String tag, String value) {
        exif.setAttribute(tag, value);
    }

    public void saveAttributes() throws IOException {
        if (cancelled != null && cancelled.get()) {
            throw new InterruptedIOException("Cancelled");
        }
        exif.saveAttributes();
    }
}
