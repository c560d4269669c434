/*
 * Wraps an l_2 callback as a FileAccess.ProgressCallback, handing each reported progress value,
 * boxed as a Long, to its c method.
 */
package app.explorer.di;

import app.fileoperation.FileAccess;

public final class ProgressListenerAdapter implements FileAccess.ProgressCallback{
    public ProgressListenerAdapter(
            xn.l_2<? super Long> progressCallback) {
        this.progressCallback = progressCallback;
    }

    public final xn.l_2<? super Long> progressCallback;

    @Override
    public final void onProgress(long progress){
        progressCallback.c(progress);
    }
}
