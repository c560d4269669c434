package app.platform;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * Watches the MediaStore's external images and videos and runs the given action on the main thread
 * for every change reported there.
 */
public final class MediaChangeObserver extends ContentObserver {

    private final Runnable onChange;

    private MediaChangeObserver(Runnable onChange) {
        super(new Handler(Looper.getMainLooper()));
        this.onChange = onChange;
    }

    public static MediaChangeObserver create(ContentResolver resolver, Runnable onChange) {
        MediaChangeObserver observer = new MediaChangeObserver(onChange);
        resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
        resolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, observer);
        return observer;
    }

    @Override
    public void onChange(boolean selfChange) {
        onChange.run();
    }
}
