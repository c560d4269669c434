package app.lifecycle2;

import androidx.recyclerview.widget.ListUpdateCallback;

/**
 * No-op defaults for the (int, int) callbacks of ListUpdateCallback.
 */
public abstract class NoOpListUpdateCallback implements ListUpdateCallback {

    @Override
    public void onInserted(int position, int count) {
    }

    @Override
    public void onRemoved(int position, int count) {
    }

    @Override
    public void onMoved(int position, int count) {
    }

}
