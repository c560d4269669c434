package app.views;

import android.net.Uri;

/**
 * Plays a video from the device: in an outside player app, or streamed from a uri.
 */
public interface VideoPlayer {

    void onVideoUri(Uri uri);

    void openVideo(Uri uri, int startTime);
}
