/*
 * Loads thumbnails into ImageViews through Glide, for files that are local or on a connected
 * device. bindRequest ties a detach listener to the view and calls processRequest, which picks a
 * path. Raw images get an orientation from metaRepository and are rotated, proof sheets load a
 * CybeRex by entity id, other local files load from their path, and device files go through
 * deviceState.loadThumbnail first. Every path ends in applyGlideRequest. Pending work sits in
 * requestManager under a key made from the view's identity hash, which is how detach, isInProgress
 * and cancelAll reach it, and a disconnect clears deviceManager's cache.
 */
package app.manager;

import a2.GlideRequestBuilder;
import a2.ImageSize;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import app.device.RequestManager;

import app.di2.Injector;

import app.glide.ExplorerItemMapper;
import app.glide.GlideRawImage;
import app.glide.GlideThumbnail;
import app.glide.CybeRexGlideKey;

import app.imagerotate.RotateTransformation;

import app.manager2.ThumbnailsCache;

import app.fenbelor.CybeRexInteractor;
import app.fenbelor.RawOrientationInteractor;


import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.selnobex.eagle_eye.app.data.local.model.FileEntity;
import com.selnobex.eagle_eye.app.domain.model.dto.HbConnectionStateDto;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileEntityMeta;
import com.selnobex.eagle_eye.app.domain.model.entities.CybeRexExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.ThumbnailRequest;
import com.selnobex.eagle_eye.cyberex.model.CybeRex;
import com.selnobex.odonata.app.R;

import g2.DiskCacheStrategy;
import g2.GlideException;

import java.util.Map;
import java.util.WeakHashMap;

import javax.inject.Inject;

import o2.ScaleTypeTransformation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.functions.Action0;
import x2.RequestOptions;
import x2.ThumbnailListener;


import xn.Observable;
import xn.Subscription;

public class ThumbnailManager {

    protected final Logger logger = LoggerFactory.getLogger("ThumbnailManager");

    @Inject
    RawOrientationInteractor metaRepository;
    @Inject
    ThumbnailsCache deviceManager;

    private final HummingBirdDeviceStateModel deviceState;
    private final CybeRexInteractor cybeRexRepository;
    private final RequestManager requestManager = new RequestManager();
    /**
     * Weak keys let a view that is no longer referenced drop out of the map. The value is the one
     * live detach listener of that view.
     */
    private final Map<View, View.OnAttachStateChangeListener> attachListeners = new WeakHashMap<>();

    private Observable<Boolean> disconnectWatch;

    public ThumbnailManager(HummingBirdDeviceStateModel deviceState, CybeRexInteractor cybeRexRepository) {
        // Field injection must come first, because subscribeToDisconnect, called last, uses
        // deviceManager.
        Injector.getApplicationComponent().inject(this);
        this.deviceState = deviceState;
        this.cybeRexRepository = cybeRexRepository;
        subscribeToDisconnect();
    }

    private void subscribeToDisconnect() {
        // F gets a predicate that is true only for DISCONNECTED states. The subscriber then calls
        // clearCache, and errors are only logged.
        requestManager.subscribeWithError(
                deviceState.subscribeToConnectionState()
                        .F(hbConnectionStateDto -> hbConnectionStateDto.getState() == HbConnectionStateDto.State.DISCONNECTED),
                hbConnectionStateDto -> {
                    deviceManager.clearCache();
                },
                throwable -> logger.warn("Error while waiting for disconnected event", throwable)
        );
    }

    private void loadThumbnailFromItem(final String requestKey, final ExplorerItem item,
                                       final ImageSize imageSize,
                                       final int placeholder,
                                       final boolean forceReload,
                                       final ImageView imageView,
                                       final String signature,
                                       final ScaleTypeTransformation scaleTransformation,
                                       final ThumbnailListener<Bitmap> listener) {
        final GlideThumbnail glideThumbnail = new ExplorerItemMapper(item).createThumbnailModel();
        logger.debug("Loading of thumbnail has been started: {}", glideThumbnail);
        // Raw images wait for their orientation under requestKey, and the value becomes the
        // rotation in applyWithSize. An error falls back to an unrotated load rather than failing.
        // Other types load unrotated at once.
        if (item.getFileType().isRawImage()) {
            requestManager.cacheObservableWithError(
                    requestKey,
                    metaRepository.observeOrientation(item),
                    integer -> applyWithSize(imageSize, glideThumbnail, placeholder, forceReload, imageView, signature, scaleTransformation, listener, integer),
                    throwable -> applyFallback(imageSize, glideThumbnail, placeholder, forceReload, imageView, signature, scaleTransformation, listener, throwable)
            );
        } else {
            applyGlideDefault(imageSize.f().s(glideThumbnail), placeholder, forceReload, imageView, signature, scaleTransformation, listener);
        }
    }

    /**
     * Ignores meta and calls loadThumbnailFromItem exactly as loadWhenMetaReady does; used when
     * the entity already has a thumbnail URI.
     */
    void loadWhenMetaKnown(String requestKey, ExplorerItem item, ImageSize imageSize, int placeholder, boolean forceReload, ImageView imageView, String signature, ThumbnailRequest request, ThumbnailListener listener, FileEntityMeta meta) {
        loadThumbnailFromItem(requestKey, item, imageSize, placeholder, forceReload, imageView, signature, request.getScaleTypeTransformation(), listener);
    }

    private void runAfterReconnect(final String key, final Action0 callback) {
        // With a watch set, earlier work under the key is disposed first, so a view holds one
        // pending wait. The new wait is cached under the same key, where the detach listener can
        // remove it. Without a watch, the callback runs at once on the calling thread.
        if (disconnectWatch != null) {
            requestManager.disposeKey(key);
            requestManager.cacheObservableNext(key, disconnectWatch.U0(aBoolean -> !aBoolean)
                            .F( disconnectEvent -> !disconnectEvent),
                    disconnectEvent -> callback.call()
            );
        } else {
            callback.call();
        }
    }

    /**
     * Runs once the device answers loadThumbnail. meta is not read; the load goes through
     * loadThumbnailFromItem.
     */
    private void loadWhenMetaReady(String key, ExplorerItem item, ImageSize imageSize, int placeholder, boolean forceReload, ImageView imageView, String signature, ThumbnailRequest request, ThumbnailListener listener, FileEntityMeta meta) {
        loadThumbnailFromItem(key, item, imageSize, placeholder, forceReload, imageView, signature, request.getScaleTypeTransformation(), listener);
    }

    /**
     * Requests thumbnail preparing on device
     *
     * @param requestKey  key of the request bound to the image view
     * @param entity      target file entity to load thumbnail for
     * @param item        explorer item of the file
     * @param imageSize   Glide request manager to build the request with
     * @param placeholder resource id of image to show while loading
     * @param forceReload whether the cached thumbnail is bypassed
     * @param imageView   target image view to place thumb there
     * @param signature   cache signature of the thumbnail
     * @param request     original thumbnail request
     * @param listener    listener notified about the loading result
     */
    private void requestThumbnailLoad(final String requestKey, final FileEntity entity, final ExplorerItem item, final ImageSize imageSize, final int placeholder, final boolean forceReload, final ImageView imageView, final String signature, final ThumbnailRequest request, final ThumbnailListener listener) {
        logger.debug("Execute Thumbnail request: {}", requestKey);
        // Nothing is stored under requestKey at this stage, so the detach listener reaches it only
        // through deviceState.cancelThumbnail.
        deviceState.loadThumbnail(entity,
                fileEntityMeta -> loadWhenMetaReady(requestKey, item, imageSize, placeholder, forceReload, imageView, signature, request, listener, fileEntityMeta));
    }

    private void loadFromUri(ImageSize imageSize, Uri uri, int placeholder, boolean forceReload, ImageView imageView, String signature, ScaleTypeTransformation scaleTypeTransformation, ThumbnailListener<Bitmap> listener) {
        logger.debug("Loading of thumbnail has been started: {}", uri);
        // Local files that are neither raw images nor proof sheets load straight from their full
        // path, without rotation.
        applyGlideDefault(imageSize.f().q(uri), placeholder, forceReload, imageView, signature, scaleTypeTransformation, listener);
    }

    private void processRequest(ThumbnailRequest request) {

        final ExplorerItem explorerItem = request.getExplorerItem();
        final FileEntity fileEntity = explorerItem != null ? explorerItem.getFileEntity() : null;
        final ImageSize imageSize = request.getGlide();
        // Any missing piece ends the request silently: the listener is not called and Glide is
        // never started.
        if (imageSize == null || explorerItem == null || fileEntity == null) {
            return;
        }

        // Example: a file "a.jpg" of size 2048 whose date is 5000 ms gives
        // "a.jpg:2048@5000_thumbnail". For a proof sheet, the hashCode of its images is inserted
        // before "_thumbnail", so a change in sheet content changes the signature. The cast
        // assumes every PROOF_SHEET item is a CybeRexExplorerItem.
        final String signature = fileEntity.getName() + ":" + fileEntity.getSize() + "@" + fileEntity.getDate().toDateTime().getMillis() +
                ((explorerItem.getFileType() == ExplorerItem.FileType.PROOF_SHEET)
                        ? String.valueOf(((CybeRexExplorerItem) explorerItem).getImages().hashCode())
                        : ("")) +
                "_thumbnail";
        final ImageView imageView = request.getImageView();
        final int placeholder = request.getPlaceholder();
        final boolean forceReload = request.isForceReload();
        final ThumbnailListener listener = request.getRequestListener();
        // All work for this view is keyed by requestKey, so a new request on the same view shares
        // its key with the earlier one.
        final String requestKey = viewKey(imageView);
        final boolean shouldUseDeviceConnection = !request.isLocal();

        // Local requests choose by file type: raw image first, then proof sheet, then any other
        // file by path.
        if (!shouldUseDeviceConnection) {
            if (explorerItem.getFileType().isRawImage()) {
                loadRawImageThumbnail(imageSize, requestKey, explorerItem, placeholder, forceReload, imageView, signature, request, listener);
            } else if (explorerItem.getFileType() == ExplorerItem.FileType.PROOF_SHEET) {
                loadCybeRexThumbnail(imageSize, requestKey, fileEntity, placeholder, forceReload, imageView, signature, request, listener);
            } else {
                loadFromUri(imageSize, fileEntity.getFullPath(), placeholder, forceReload, imageView, signature, request.getScaleTypeTransformation(), listener);
            }
        } else {
            // Cached meta is applied before the thumbnail URI is read below, so a URI that is
            // already known skips the device request.
            deviceManager.applyCachedMeta(fileEntity);
            // Paths containing ".meta" get no load at all; the detach listener uses the same check
            // before cancelling on the device.
            if (!fileEntity.getAbsolutePath().contains(".meta")) {
                if (fileEntity.getFileEntityMeta().getThumbnailUri() == null) {
                    // Without a URI, the device must prepare the thumbnail first, and
                    // runAfterReconnect may defer that request.
                    runAfterReconnect(requestKey, () -> requestThumbnailLoad(requestKey, fileEntity, explorerItem, imageSize, placeholder, forceReload, imageView, signature, request, listener));
                } else {
                    deviceState.loadThumbnail(fileEntity,
                            fileEntityMeta -> loadWhenMetaKnown(requestKey, explorerItem, imageSize, placeholder, forceReload, imageView, signature, request, listener, fileEntityMeta));
                }
            }
        }
    }

    private void loadCybeRexThumbnail(ImageSize imageSize, String requestKey, FileEntity entity, int placeholder, boolean forceReload, ImageView imageView, String signature, ThumbnailRequest request, ThumbnailListener<Bitmap> listener) {
        final String imagesKey = entity.getId();
        // The lookup is cached under requestKey so detach can remove it. Errors only log through
        // onSheetError and never reach the listener.
        requestManager.cacheSingle(
                requestKey,
                cybeRexRepository.loadCybeRex(imagesKey),
                cybeRex -> loadSheetThumbnail(imageSize, placeholder, forceReload, imageView, signature, request, listener, cybeRex),
                this::onSheetError
        );
    }

    private void loadRawImageThumbnail(ImageSize imageSize, String requestKey, ExplorerItem explorerItem, int placeholder, boolean forceReload, ImageView imageView, String signature, ThumbnailRequest request, ThumbnailListener<Bitmap> listener) {
        final GlideRawImage rawImage = new ExplorerItemMapper(explorerItem).createRawImageModel(true);
        logger.debug("Loading of thumbnail has been started: {}", rawImage);
        // Same orientation pattern as loadThumbnailFromItem: a value feeds applyRawWithSize as the
        // rotation, and an error goes to applyRawFallback, which loads without rotation.
        requestManager.cacheObservableWithError(
                requestKey,
                metaRepository.observeOrientation(explorerItem),
                integer -> applyRawWithSize(imageSize, rawImage, placeholder, forceReload, imageView, signature, request, listener, integer),
                throwable -> applyRawFallback(imageSize, rawImage, placeholder, forceReload, imageView, signature, request, listener, throwable)
        );
    }

    private void loadSheetThumbnail(ImageSize imageSize, int placeholder, boolean forceReload, ImageView imageView, String signature, ThumbnailRequest request, ThumbnailListener listener, CybeRex cybeRex) {
        // Sheet thumbnails are always requested with a 512 by 512 key, the same 512 that
        // applyGlideRequest passes to b0.
        loadFromCybeRexImage(imageSize, new CybeRexGlideKey(cybeRex, 512, 512), placeholder, forceReload,
                imageView, signature, request.getScaleTypeTransformation(), listener);
    }

    private void onSheetError(Throwable throwable) {
        logger.warn("Error while loading proof sheet: ", throwable);
    }

    private void applyRawWithSize(ImageSize imageSize, GlideRawImage rawImage, int placeholder, boolean forceReload, ImageView imageView, String signature, ThumbnailRequest request, ThumbnailListener listener, Integer integer) {
        applyGlideRequest(
                imageSize.f().s(rawImage),
                placeholder,
                forceReload,
                imageView,
                signature,
                integer,
                request.getScaleTypeTransformation(),
                listener
        );
    }

    private void applyRawFallback(ImageSize imageSize, GlideRawImage rawImage, int placeholder, boolean forceReload, ImageView imageView, String signature, ThumbnailRequest request, ThumbnailListener listener, Throwable throwable) {
        // The same request as applyRawWithSize, but with rotation 0 through applyGlideDefault.
        applyGlideDefault(
                imageSize.f().s(rawImage),
                placeholder,
                forceReload,
                imageView,
                signature,
                request.getScaleTypeTransformation(),
                listener
        );
    }

    private void loadFromCybeRexImage(ImageSize imageSize, CybeRexGlideKey sheetKey, int placeholder, boolean forceReload, ImageView imageView, String signature, ScaleTypeTransformation scaleTypeTransformation, ThumbnailListener<Bitmap> listener) {
        logger.debug("Loading of thumbnail has been started: {}", sheetKey);
        applyGlideDefault(imageSize.f().s(sheetKey), placeholder, forceReload, imageView, signature, scaleTypeTransformation, listener);
    }

    private void applyWithSize(ImageSize imageSize, GlideThumbnail glideThumbnail, int placeholder, boolean forceReload, ImageView imageView, String signature, ScaleTypeTransformation scaleTypeTransformation, ThumbnailListener listener, Integer rotation) {
        applyGlideRequest(
                imageSize.f().s(glideThumbnail),
                placeholder,
                forceReload,
                imageView,
                signature,
                rotation,
                scaleTypeTransformation,
                listener
        );
    }

    private void applyFallback(ImageSize imageSize, GlideThumbnail glideThumb, int placeholder, boolean forceReload, ImageView imageView, String signature, ScaleTypeTransformation scaleTypeTransformation, ThumbnailListener listener, Throwable throwable) {
        applyGlideDefault(imageSize.f().s(glideThumb), placeholder, forceReload, imageView, signature, scaleTypeTransformation, listener);
    }

    private void applyGlideDefault(GlideRequestBuilder<Bitmap> request, int placeholder, boolean forceReload, ImageView imageView, String signature, ScaleTypeTransformation scaleTypeTransformation, ThumbnailListener<Bitmap> listener) {
        // Rotation 0 means applyGlideRequest adds no RotateTransformation.
        applyGlideRequest(request, placeholder, forceReload, imageView, signature, 0, scaleTypeTransformation, listener);
    }

    private void applyGlideRequest(GlideRequestBuilder<Bitmap> request, int placeholder, boolean forceReload, final ImageView imageView, String signature, int rotation, ScaleTypeTransformation scaleTypeTransformation, final ThumbnailListener<Bitmap> listener) {
        // The options are built from the placeholder, 512, DiskCacheStrategy.c and a
        // CacheSignature over signature.
        RequestOptions options = new RequestOptions()
                .d0(placeholder)
                .b0(512)
                .k()
                .i(DiskCacheStrategy.c)
                .i0(new a3.CacheSignature(signature));

        // The request's own scale transformation is used when present; otherwise d() is applied
        // instead.
        if (scaleTypeTransformation != null) {
            options = options.n0(scaleTypeTransformation);
        } else {
            options = options.d();
        }

        // A forced reload adds a second CacheSignature made from the current time in milliseconds,
        // so two forced calls use different signature strings.
        if (forceReload) {
            options = options.i0(new a3.CacheSignature(String.valueOf(System.currentTimeMillis())));
        }

        // A nonzero orientation value, such as 90, adds a RotateTransformation; 0 adds none.
        if (rotation != 0) {
            options = options.n0(new RotateTransformation(rotation));
        }

        // The wrapper logs both outcomes and then delegates to the caller's listener, returning
        // false when there is none.
        request.p(new ThumbnailListener<Bitmap>() {
            @Override
            public boolean e(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                logger.warn("Loading of thumbnail failed: ", e);
                return listener != null && listener.e(e, model, target, isFirstResource);
            }

            @Override
            public boolean g(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                logger.debug("Loading of thumbnail succeed: {}", model);
                // Resets the mark that the detach listener sets to true, so a view that is rebound
                // and loads successfully reads as not canceled.
                imageView.setTag(R.id.thumbnail_canceled, false);
                return listener != null && listener.g(resource, model, target, dataSource, isFirstResource);
            }
        })
                .b(options)
                .n(imageView)
        ;
    }

    /**
     * The detach listener is registered before processing, so any work processRequest starts can
     * be cancelled. The listener removes itself, so it fires once per bind. A rebind replaces the
     * listener of the earlier bind on the same view.
     */
    public void bindRequest(final ThumbnailRequest request) {
        View.OnAttachStateChangeListener onAttachStateChangeListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Removing itself from both the view and the map keeps this listener to one
                // firing.
                v.removeOnAttachStateChangeListener(this);
                attachListeners.remove(v);
                final ExplorerItem explorerItem = request.getExplorerItem();
                final FileEntity fileEntity = explorerItem != null ? explorerItem.getFileEntity() : null;
                // Device-side cancel is skipped for forced reloads and ".meta" paths, the latter
                // matching processRequest, which never starts device work for them.
                if (fileEntity != null && !request.isForceReload() && !fileEntity.getAbsolutePath().contains(".meta")) {
                    deviceState.cancelThumbnail(fileEntity);
                }

                final String requestKey = viewKey(v);
                // Removing the subscription frees the key, so isInProgress stops reporting this
                // view. o() is called only when e() returns false.
                final Subscription requestDispose = requestManager.removeSubscription(requestKey);
                if (requestDispose != null && !requestDispose.e()) {
                    logger.debug("Cancel Thumbnail request {}", requestKey);
                    requestDispose.o();
                }
                // Set even when nothing was pending; a later successful load sets it back to
                // false.
                v.setTag(R.id.thumbnail_canceled, true);
            }
        };

        // put returns the listener of an earlier bind on this view. That listener is taken off the
        // view so only this bind's listener fires on detach.
        final View.OnAttachStateChangeListener previousListener =
                attachListeners.put(request.getImageView(), onAttachStateChangeListener);
        if (previousListener != null) {
            request.getImageView().removeOnAttachStateChangeListener(previousListener);
        }
        request.getImageView().addOnAttachStateChangeListener(onAttachStateChangeListener);
        // Runs synchronously, after the listener is in place.
        processRequest(request);
    }

    public void cancelAll() {
        // Clears all keyed work in requestManager; thumbnail work in deviceState and the attach
        // listeners are left as they are.
        requestManager.clearAll();
    }

    public boolean isInProgress(FileEntity entity, ImageView view) {
        // True while the device is still preparing this entity's thumbnail, or while any work is
        // keyed under the view.
        return deviceState.thumbnailInProgress(entity) || requestManager.isActiveKey(viewKey(view));
    }

    private String viewKey(View view) {
        // Distinct view objects get keys of their own, and one view keeps the same key across
        // rebinds.
        return String.valueOf(System.identityHashCode(view));
    }
}
