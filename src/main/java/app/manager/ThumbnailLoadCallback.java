/*
 * Captures the arguments for one thumbnail load and waits for a value. When called, it casts that
 * value to FileEntityMeta and passes it, after the nine captured values, to the loader's
 * loadWhenMetaKnown. A value of another type makes the cast throw ClassCastException, while null
 * passes through unchanged.
 */
package app.manager;

import a2.ImageSize;

import android.widget.ImageView;

import rx.functions.Action1;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileEntityMeta;
import com.selnobex.eagle_eye.app.domain.model.state.ThumbnailRequest;

import x2.ThumbnailListener;

public final class ThumbnailLoadCallback implements Action1 {
    public final ThumbnailManager loader;

    public final String filePath;

    public final ExplorerItem item;

    public final ImageSize size;

    public final int maxSize;

    public final boolean useCache;

    public final ImageView imageView;

    public final String cacheKey;

    public final ThumbnailRequest request;

    public final ThumbnailListener listener;

    public ThumbnailLoadCallback(ThumbnailManager loader, String filePath, ExplorerItem item, ImageSize size, int maxSize, boolean useCache, ImageView imageView, String cacheKey, ThumbnailRequest request, ThumbnailListener listener) {
        this.loader = loader;
        this.filePath = filePath;
        this.item = item;
        this.size = size;
        this.maxSize = maxSize;
        this.useCache = useCache;
        this.imageView = imageView;
        this.cacheKey = cacheKey;
        this.request = request;
        this.listener = listener;
    }

    // rx.functions.Action1
    @Override
    public final void call(Object obj) {
        this.loader.loadWhenMetaKnown(this.filePath, this.item, this.size, this.maxSize, this.useCache, this.imageView, this.cacheKey, this.request, this.listener, (FileEntityMeta) obj);
    }
}
