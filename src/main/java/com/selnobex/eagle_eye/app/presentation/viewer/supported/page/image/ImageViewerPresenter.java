/*
 * Loads the file behind one image viewer page and moves the view through loading, content and
 * error states. onViewReady starts watching changes to this item and then calls loadImage, which
 * chooses one of three paths by file type. Raw images wait for an orientation before showImage,
 * proof sheets load a CybeRex before showCybeRex, and other files go straight to showImageUri. The
 * load results arrive through imageLoadListener or logCybeRexError and set imageLoadFailed. The
 * toolbar and view switch to content or error only while viewVisible is true, which
 * refreshViewState sets and unbindView clears.
 */
package com.selnobex.eagle_eye.app.presentation.viewer.supported.page.image;

import com.bumptech.glide.load.DataSource;
import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.data.local.model.FileEntity;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.ScreenName;
import com.selnobex.eagle_eye.app.domain.model.dto.FileChangeDto;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.CybeRexExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.ToolbarAppearance;
import com.selnobex.eagle_eye.app.domain.model.state.VirtualDirectory;
import com.selnobex.eagle_eye.cyberex.model.CybeRex;
import com.selnobex.odonata.app.R;

import app.delegates.LetterBoxModeResolver;

import app.device.DeviceHelper;

import app.di2.Injector;

import g2.i_2;
import g2.p_2;

import app.glide.ExplorerItemMapper;
import app.glide.GlideRawImage;

import app.image.helper.FileTypes;

import app.injection.InjectorKey;
import app.injection.SupportedFileComponent;

import app.fenbelor.OperationEventPublisher;
import app.fenbelor.CybeRexInteractor;
import app.fenbelor.RawOrientationInteractor;

import app.prefs.AppPreferences;

import app.presenter.BasePresenter;

import app.toolbar.state.ToolbarStateHolder;

import x2.f_2;

import y2.h_2;

import java.util.Objects;

public class ImageViewerPresenter extends BasePresenter<ImageViewerView> {
    /**
     * Package-private so that ImageViewerPresenterMembersInjector can assign them. setUpView asks
     * the activity component to inject this presenter.
     */
    DeviceHelper storageInfo;
    FileExplorerModel explorerModel;
    OperationEventPublisher fileActionHandler;
    AppPreferences themeProvider;
    CybeRexInteractor cybeRexRepository;
    RawOrientationInteractor rawImageLoader;
    SystemResources systemResources;
    ToolbarStateHolder toolbarController;

    /**
     * onFileChanged replaces this with the changed file, so every later load and listener callback
     * reads the new item.
     */
    private ExplorerItem explorerItem;
    /**
     * refreshViewState sets this and unbindView clears it. Load results switch the screen state
     * only while it is true.
     */
    private boolean viewVisible;
    /**
     * Keeps the last load outcome, so refreshViewState can choose the error or content state when
     * the page becomes visible.
     */
    private boolean imageLoadFailed;

    ImageViewerPresenter(ExplorerItem explorerItem) {
        this.explorerItem = explorerItem;
    }

    /**
     * Starts at 1024, which needs 1024*1024*4 bytes. While the usable space is at or below that
     * need, it drops the size by 128 and recomputes size*size*4. With 3,000,000 bytes free: 1024
     * needs 4,194,304, 896 needs 3,211,264, and 768 needs 2,359,296, which fits, so 768 is
     * returned. The loop stops at 256 even when space is still short, so the result stays between
     * 256 and 1024.
     */
    private int calculatePreferredSize() {
        long availableSpace = storageInfo.getInternalUsableSpace();
        int size = 1024;
        long requiredSpace = 1024 * 1024 * 4;
        while (availableSpace <= requiredSpace) {
            size -= 128;
            requiredSpace = size * size * 4;
            if (size <= 256) {
                break;
            }
        }
        return size;
    }

    /**
     * Returns i_2.c only when the usable space is strictly more than twice the file size. With a
     * 40,000,000-byte file, 100,000,000 bytes free gives i_2.c and exactly 80,000,000 gives i_2.a.
     */
    private i_2 chooseSizeCategory(long fileSize) {
        long availableSpace = storageInfo.getInternalUsableSpace();
        logger.debug("Available space: {}, file size: {}", availableSpace, fileSize);
        if (availableSpace > 2 * fileSize) {
            return i_2.c;
        }
        return i_2.a;
    }

    /**
     * retryCount is the orientation emitted for a raw image. It serves as the rotation passed to
     * showImage and as a suffix on the cache key. Identifier "2048@5000_viewer_image" with 90
     * becomes "2048@5000_viewer_image90", so each orientation gets its own key.
     */
    private void showImageForSize(String identifier, FileEntity fileEntity, GlideRawImage imageModel, boolean ignoreCache, int preferredSize, i_2 sizeCategory, Integer retryCount) {
        String key = identifier + retryCount;
        getView().showImage(fileEntity.getName(), imageModel, ignoreCache, imageLoadListener, preferredSize, sizeCategory, key, retryCount);
    }

    /**
     * Runs when the orientation lookup fails. The raw image is still shown, with rotation 0 and
     * the identifier without a suffix. The throwable is not used.
     */
    private void showImageError(FileEntity fileEntity, GlideRawImage imageModel, boolean ignoreCache, int preferredSize, i_2 sizeCategory, String identifier, Throwable ignore) {
        getView().showImage(fileEntity.getName(), imageModel, ignoreCache, imageLoadListener, preferredSize, sizeCategory, identifier, 0);
    }

    private void showCybeRexImage(FileEntity fileEntity, boolean ignoreCache, int preferredSize, i_2 sizeCategory, String identifier, CybeRex sheet) {
        getView().showCybeRex(fileEntity.getName(), sheet, ignoreCache, imageLoadListener, preferredSize, sizeCategory, identifier);
    }

    /**
     * Unlike the failure path of imageLoadListener, this also hides loading and does not refresh
     * the use state.
     */
    private void logCybeRexError(Throwable throwable) {
        logger.warn("Error while loading proof sheet: ", throwable);
        getView().setLoadingVisible(false);
        imageLoadFailed = true;
        if (viewVisible) {
            showErrorState();
        }
    }

    /**
     * Compares the current item's file entity with the change's source entity through
     * Objects.equals, so two null entities count as the same file.
     */
    private Boolean isSameFile(FileChangeDto change) {
        return Objects.equals(explorerItem.getFileEntity(), change.getSourceFile().getFileEntity());
    }

    /**
     * Takes the changed item first, so changeUseState and loadImage both see it. A ROTATE change
     * always reloads and bypasses the cache. An OTHER change reloads only for items whose source
     * id matches the proof sheets virtual directory. Any other type only updates the use state.
     */
    private void onFileChanged(FileChangeDto change) {
        explorerItem = change.getChangedFile();
        getView().changeUseState(explorerItem.getUsedReason());
        switch (change.getType()) {
            case ROTATE:
                loadImage(true);
                break;
            case OTHER:
                if (VirtualDirectory.PROOF_SHEETS.getSourceId().equals(explorerItem.getSource().getId())) {
                    loadImage(true);
                }
                break;
            default:
                break;
        }
    }

    private void logChangeError(Throwable throwable) {
        logger.error("Error occurred while observe changing file: ", throwable);
    }

    /**
     * Passed to the view with every showImage, showImageUri and showCybeRex call; e handles a
     * failed load and g a successful one. Both refresh the use state and record the outcome in
     * imageLoadFailed. Both switch the screen state only while viewVisible, and both return false.
     */
    private f_2<Object> imageLoadListener = new f_2<Object>() {
        @Override
        public boolean e(p_2 exception, Object model, h_2<Object> target, boolean isFirstResource) {
            logger.error("Failed to show image '" + explorerItem.getFileEntity().getName() + "': ", exception);
            getView().changeUseState(explorerItem.getUsedReason());
            imageLoadFailed = true;
            if (viewVisible) {
                showErrorState();
            }
            return false;
        }

        @Override
        public boolean g(Object resource, Object model, h_2<Object> target, DataSource dataSource, boolean isFirstResource) {
            logger.debug("Show image: '{}', DataSource: {}", explorerItem.getFileEntity().getName(), dataSource);
            getView().changeUseState(explorerItem.getUsedReason());
            imageLoadFailed = false;
            if (viewVisible) {
                showContentState();
            }
            return false;
        }
    };

    /**
     * The viewer look sets background id 0 and the viewer app bar drawable, while
     * applyNormalToolbar sets only the normal background color.
     */
    private void applyViewerToolbar() {
        toolbarController.postAppearance(ToolbarAppearance.builder()
                .backgroundId(0)
                .appBarBackgroundId(R.drawable.bg_viewer_toolbar)
                .build());
    }

    private void applyNormalToolbar() {
        toolbarController.postAppearance(ToolbarAppearance.builder()
                .backgroundId(R.color.toolbar_normal_mode)
                .build());
    }

    private void showContentState() {
        applyViewerToolbar();
        getView().showContent();
    }

    private void showErrorState() {
        applyNormalToolbar();
        getView().showError();
    }

    /**
     * ignoreCache is true for reloads after a rotate or a proof sheet change and false for the
     * first show. A null file entity ends the call before any view update.
     */
    private void loadImage(boolean ignoreCache) {
        FileEntity fileEntity = explorerItem.getFileEntity();
        if (fileEntity == null) {
            logger.warn("File entity is null, ignore loading image");
            return;
        }
        int preferredSize = calculatePreferredSize();
        i_2 sizeCategory = chooseSizeCategory(fileEntity.getSize());
        // The cache key is built from the entity's size and date in millis. A 2048-byte file with
        // date millis 5000 gives "2048@5000_viewer_image", so a new size or date produces a new
        // key.
        String identifier = fileEntity.getSize() + "@" + fileEntity.getDate().toDateTime().getMillis() + "_viewer_image";

        logger.debug("Try show image '{}', prefer image size: {}, force: {}, used reason: {}", fileEntity.getName(), preferredSize,
                ignoreCache, explorerItem.getUsedReason());

        // Loading is shown and the old image released before the use check below. A busy item
        // therefore shows the loading indicator with no stale image.
        getView().setLoadingVisible(true);
        getView().releaseImage();

        // Loading goes on only for a null reason, CLONE or INGEST. Any other reason returns with
        // loading still visible, and a reload can then come only from onFileChanged.
        if (explorerItem.getUsedReason() != null && explorerItem.getUsedReason() != FileOperation.Type.CLONE &&
                explorerItem.getUsedReason() != FileOperation.Type.INGEST) {
            logger.warn("Image is used, don't load image but show progress bar");
            return;
        }
        // Raw images wait for rawImageLoader to emit an orientation before they are shown. An
        // error still shows the image, unrotated, through showImageError.
        if (explorerItem.getFileType().isRawImage()) {
            GlideRawImage imageModel = new ExplorerItemMapper(explorerItem).createRawImageModel(false);
            rxHelper.subscribe(
                    rawImageLoader.observeOrientation(explorerItem),
                    orientation -> showImageForSize(identifier, fileEntity, imageModel, ignoreCache, preferredSize, sizeCategory, orientation),
                    throwable -> showImageError(fileEntity, imageModel, ignoreCache, preferredSize, sizeCategory, identifier, throwable)
            );
        } else if (explorerItem.getFileType() == ExplorerItem.FileType.PROOF_SHEET) {
            String fileId = explorerItem.getFileEntity().getId();
            // Adding the hash of the images list gives the key a new value when the sheet's images
            // change. This cast assumes every PROOF_SHEET item is a CybeRexExplorerItem.
            String identifierWithHash = identifier + ((CybeRexExplorerItem) explorerItem).getImages().hashCode();
            // A failure here is logged, hides loading, sets imageLoadFailed and switches to the
            // error state while the view is visible.
            rxHelper.subscribeSingle(
                    cybeRexRepository.loadCybeRex(fileId),
                    sheet -> showCybeRexImage(fileEntity, ignoreCache, preferredSize, sizeCategory, identifierWithHash, sheet),
                    throwable -> logCybeRexError(throwable)
            );
        } else {
            boolean isGifFile = FileTypes.isGifExtension(fileEntity.getExtension());
            getView().showImageUri(fileEntity.getName(), fileEntity.getFullPath(), ignoreCache, imageLoadListener, preferredSize,
                    sizeCategory, identifier, isGifFile);
        }
    }

    /**
     * Only changes whose source file entity equals the current item's entity pass the filter.
     * Errors in the stream are only logged.
     */
    private void observeFileChanges() {
        getLifecycleHelper().subscribe(
                explorerModel.observeFileChanged().filter(change -> isSameFile(change)),
                change -> onFileChanged(change),
                throwable -> logChangeError(throwable)
        );
    }

    @Override
    protected ScreenName getAnalyticsScreen() {
        if (explorerItem.getFileType() == ExplorerItem.FileType.PROOF_SHEET) {
            return ScreenName.VIEWER_PROOF_SHEET;
        }
        return ScreenName.VIEWER_IMAGE;
    }

    @Override
    public void bindView(ImageViewerView view) {
        super.bindView(view);

        // Sets the background every time a view binds. The color id comes from the letterbox mode
        // resolved from the system resources and preferences.
        getView().changeBackground(new LetterBoxModeResolver(systemResources, themeProvider).resolveMode().getColorId());
    }

    @Override
    public void unbindView(ImageViewerView view) {
        super.unbindView(view);
        // Cleared so that load callbacks arriving while no view is bound only record
        // imageLoadFailed and leave the screen state alone.
        viewVisible = false;
    }

    /**
     * Shows the progress bar unless the item is being rotated.
     */
    void showLoadingUnlessRotating() {
        if (explorerItem.getUsedReason() != FileOperation.Type.ROTATE) {
            getView().setProgressBarVisible(true);
        }
    }

    /**
     * Hands the current item to the publisher; after a file change, this is the changed item.
     */
    void performFileAction() {
        fileActionHandler.publishItem(explorerItem);
    }

    /**
     * Marks the page visible and shows the state that matches the last load result. That state is
     * error after a failure and content otherwise, which includes the time before any load
     * finishes, because imageLoadFailed starts false.
     */
    void refreshViewState() {
        viewVisible = true;
        if (imageLoadFailed) {
            showErrorState();
        } else {
            showContentState();
        }
    }

    @Override
    protected void setUpView() {
        Injector.<SupportedFileComponent>getActivityComponent2(InjectorKey.SupportedViewerKey.INSTANCE)
                .injectImageViewerModule(this);
    }

    @Override
    protected void onViewReady() {
        // Change observation starts before the first load, which allows the cache. A change to the
        // item that arrives during that load still triggers its own reload.
        observeFileChanges();
        loadImage(false);
    }

    /**
     * Static pass-throughs to the private helpers, with the presenter as the first argument.
     */
    public static void forwardShowImageForSize(ImageViewerPresenter presenter, String identifier, FileEntity fileEntity, GlideRawImage imageModel, boolean ignoreCache, int preferredSize, i_2 sizeCategory, Integer retryCount) {
        presenter.showImageForSize(identifier, fileEntity, imageModel, ignoreCache, preferredSize, sizeCategory, retryCount);
    }

    public static void forwardShowImageError(ImageViewerPresenter presenter, FileEntity fileEntity, GlideRawImage imageModel, boolean ignoreCache, int preferredSize, i_2 sizeCategory, String identifier, Throwable throwable) {
        presenter.showImageError(fileEntity, imageModel, ignoreCache, preferredSize, sizeCategory, identifier, throwable);
    }

    static void forwardShowContentState(ImageViewerPresenter presenter) {
        presenter.showContentState();
    }

    static void forwardShowErrorState(ImageViewerPresenter presenter) {
        presenter.showErrorState();
    }
}
