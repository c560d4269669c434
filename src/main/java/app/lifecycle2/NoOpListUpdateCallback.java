package app.lifecycle2;

import androidx.recyclerview.widget.ListUpdateCallback;

/**
 * No-op defaults for the (int, int) callbacks of ListUpdateCallback.
 */
public abstract class NoOpListUpdateCallback implements ListUpdateCallback {

    @Override
    public void a(int position, int count) {
    }

    @Override
    public void b(int position, int count) {
    }

    @Override
    public void c(int position, int count) {
    }

}
