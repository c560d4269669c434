/*
 * Binds one ExplorerItem into a list or grid cell: text, date, selection and lock look,
 * used-reason icon and click handlers are set at once in bind. Size or duration details, the
 * warning icon and the thumbnail are deferred until a scroll-speed stream from ScrollSpeedTracker
 * emits, at which point onViewSettled runs. The thumbnail request goes through ThumbnailManager,
 * and its Glide listener compares the requested item with currentItem so a late result does not
 * paint a rebound cell. The visibility of overlays, name, date and extra text depends jointly on
 * isGridMode, the item's selected flag and thumbnailLoaded, and updateVisibilities recomputes them
 * all from these. Setters such as setSelected, setLocked and setSelectModes update both the
 * ExplorerItem and the views, so they require currentItem to be bound first.
 */
package com.selnobex.eagle_eye.app.presentation.main.page.home.explorer_recycler;

import a2.l_2;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.analytics.AnalyticsHelper;

import app.lifecycle2.SimpleGlideRequestListener;

import app.manager.ThumbnailManager;

import app.util.CallUtils;
import app.util.DisplayFormats;
import app.util.FileUtils;
import app.util.SourceChecks;

import butterknife.BindBool;
import butterknife.BindView;

import com.selnobex.eagle_eye.app.data.local.model.FileEntity;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileEntityMeta;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.CybeRexExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.ViewMode;
import com.selnobex.eagle_eye.app.domain.model.state.ThumbnailRequest;
import com.selnobex.odonata.app.R;

import explorer2.ExplorerItemListener;
import explorer2.ScrollSpeedTracker;

import g2.p_2;

import xn.m_2;

import y2.h_2;

import zn.a_2;

class FilesViewHolder extends ExplorerViewHolder<ExplorerItem> {

    @BindView
    ImageView thumbnailView;
    @BindView
    View selectBackground;
    @BindView
    View checkedImage;
    @BindView
    View uncheckedImage;
    @BindView
    TextView name;
    @BindView
    TextView date;
    @BindView
    ImageView usedIcon;
    @BindView
    ImageView previewImageIcon;
    @BindView
    ImageView warningView;
    @BindView
    View moreIcon;
    @BindView
    View videoPlayIcon;
    @BindView
    View rawIconView;
    @BindView
    ViewGroup containerView;
    @BindView
    TextView videoDurationView;
    @BindView
    TextView additionDataView;

    /**
     * Filled from the is_tablet boolean resource; when true, the extra data line keeps its margin
     * during selection shifts.
     */
    @BindBool
    boolean tableModeEnabled;

    private final ThumbnailManager thumbnailLoader;
    private final ScrollSpeedTracker debouncer;
    private final ExplorerItemListener listener;
    private final float unselectedMarginLeft;
    private final float selectedMarginLeft;
    private final int textMarginLeft;
    private final int selectedNameMarginLeft;
    private final AnalyticsHelper analytics;

    private boolean isGridMode;
    /**
     * False from the moment a load starts until the Glide ready callback runs for the current
     * item; it gates the play, raw, duration and text visibility rules.
     */
    private boolean thumbnailLoaded;

    /**
     * Set when the deferred details stream has fired and cleared on recycle; needsRebind returns
     * false while it is unset.
     */
    private boolean isLoaded;

    private final l_2 glideRequests;

    private m_2 thumbnailDisposable;

    /**
     * The item last bound; bind, bindNewName and onReload replace it, and all other setters read
     * or mutate it.
     */
    private ExplorerItem currentItem;

    FilesViewHolder(View v,
                    ExplorerItemListener listener,
                    l_2 glideRequests,
                    ThumbnailManager thumbnailLoader,
                    AnalyticsHelper analytics,
                    ScrollSpeedTracker debouncer) {
        super(v);
        this.listener = listener;
        this.glideRequests = glideRequests;
        this.thumbnailLoader = thumbnailLoader;
        this.analytics = analytics;
        this.debouncer = debouncer;
        // getDimension yields float pixels used as translations, while the two
        // getDimensionPixelSize values are whole pixels used as margins.
        unselectedMarginLeft = v.getContext().getResources().getDimension(R.dimen.explorer_item_margin_left);
        selectedMarginLeft = v.getContext().getResources().getDimension(R.dimen.explorer_item_margin_left_selected);
        textMarginLeft = v.getContext().getResources()
                .getDimensionPixelSize(R.dimen.explorer_text_margin_left);
        selectedNameMarginLeft = v.getContext().getResources()
                .getDimensionPixelSize(R.dimen.explorer_item_name_margin_left_selected);
        // Every layout pass re-squares the cell, so a grid cell follows its width after column
        // changes.
        v.addOnLayoutChangeListener(createLayoutChangeListener());
    }

    private View.OnLayoutChangeListener createLayoutChangeListener() {
        return this::onLayoutChanged;
    }

    /**
     * Any image with getValid() false marks the set as invalid; an empty image list leaves it
     * valid. When the item has a used reason, neither branch runs and the warning keeps its
     * previous visibility.
     */
    private void updateWarningIcon() {
        if (currentItem instanceof CybeRexExplorerItem) {
            boolean hasInvalidItems = false;
            CybeRexExplorerItem cybeRexItem = (CybeRexExplorerItem) currentItem;
            for (final CybeRexExplorerItem.ImageItem imageItem : cybeRexItem.getImages()) {
                hasInvalidItems |= !imageItem.getValid();
            }
            if (hasInvalidItems && cybeRexItem.getUsedReason() == null) {
                final int yellowColor = ContextCompat.getColor(itemView.getContext(), R.color.yellow);
                warningView.setVisibility(View.VISIBLE);
                warningView.setImageResource(R.drawable.ic_warning);
                warningView.setImageTintList(ColorStateList.valueOf(yellowColor));
            } else if (!hasInvalidItems && cybeRexItem.getUsedReason() == null) {
                warningView.setVisibility(View.GONE);
            }
        } else {
            warningView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a line such as "0:42, 12 MB" for a video with a known duration; for a multi-image
     * item with 3 images the second part is the plural string for 3 instead of a size. Only one of
     * duration or image size is added, chosen by file type.
     */
    private void bindAdditionData(TextView view, FileEntity fileEntity) {
        if (view != null && fileEntity != null) {
            final StringBuilder buffer = new StringBuilder();
            // The meta comes from currentItem, not from the fileEntity argument, so currentItem
            // must already point to the same item.
            FileEntityMeta meta = currentItem.getFileEntity().getFileEntityMeta();
            if (currentItem.getFileType() == ExplorerItem.FileType.VIDEO && meta.hasVideoDuration()) {
                buffer.append(String.format("%s, ", meta.getShortVideoDuration()));
            } else if (currentItem.getFileType() == ExplorerItem.FileType.IMAGE && meta.hasImageSize()) {
                buffer.append(String.format("%s, ", meta.getNotNullImageSize()));
            }
            if (currentItem instanceof CybeRexExplorerItem) {
                final int photoCount = ((CybeRexExplorerItem) currentItem).getImages().size();
                buffer.append(itemView.getResources().getQuantityString(R.plurals.explorer_item_proof_sheet_photos,
                        photoCount, photoCount));
            } else {
                buffer.append(FileUtils.formatSize(fileEntity.getSize()));
            }
            view.setText(buffer);
        }
    }

    private void onLayoutChanged(View v,
                                 int left, int top, int right, int bottom,
                                 int oldLeft, int oldTop, int oldRight, int oldBottom) {
        squareLayout(v);
    }

    private void setMoreDescription(View v) throws Exception {
        v.setContentDescription(itemView.getContext().getString(R.string.menu_more));
    }

    /**
     * isLoaded becomes true even when fileEntity is null; the boolean value is not used, only the
     * fact that the stream emitted.
     */
    private void onViewSettled(FileEntity fileEntity, ExplorerItem item, Boolean settled) {
        isLoaded = true;
        if (fileEntity != null) {
            bindAdditionData(additionDataView, fileEntity);
            updateWarningIcon();
            loadThumbnail(item, false);
        }
    }

    private void onItemClick(ExplorerItem item, View v) {
        listener.onItemSelected(item);
    }

    private boolean onItemLongClick(ExplorerItem item, View v) {
        listener.onItemLongPressed(item);
        return true;
    }

    private void onMoreClick(ExplorerItem item, View v) {
        listener.onItemMoreClicked(item);
    }

    private static Boolean negateValue(Boolean v) {
        return !v;
    }

    private static Boolean negateResult(Boolean result) {
        return !result;
    }

    /**
     * The type's drawable is shown first as a placeholder and thumbnailLoaded is reset, so
     * overlays stay hidden until the request succeeds. Items without a preview keep the
     * placeholder; in grid mode any old bitmap is also cleared so a recycled cell does not show
     * another file's image.
     */
    private void loadThumbnail(ExplorerItem item, boolean reloaded) {
        final int thumbnail = item.getFileType().getDrawableId();
        final boolean isLocal = SourceChecks.isLocalSource(item.getSource());
        setPreviewIcon(thumbnail);
        thumbnailLoaded = false;
        updateVisibilities();
        if (item.hasPreview()) {
            // reloaded is passed as forceReload, so onReload asks for a fresh image while bind's
            // deferred path may reuse a cached one.
            ThumbnailRequest request = ThumbnailRequest.Companion.builder()
                    .glide(glideRequests)
                    .forceReload(reloaded)
                    .explorerItem(item)
                    .imageView(thumbnailView)
                    .isLocal(isLocal)
                    .requestListener(new SimpleGlideRequestListener<Bitmap>() {
                        @Override
                        protected void onResourceReady() {
                            // The holder may have been rebound to another item while loading
                            if (!item.equals(currentItem)) {
                                logger.warn("Target view holder is different from source: {} != {}",
                                        item.getFileEntity().getName(), currentItem.getFileEntity().getName());
                                thumbnailView.setImageBitmap(null);
                                previewImageIcon.setVisibility(View.VISIBLE);
                                return;
                            }
                            // Only after the match check is the thumbnail treated as shown, which
                            // is what lets updateVisibilities reveal the overlays and hide name
                            // and date in grid mode.
                            thumbnailLoaded = true;
                            updateVisibilities();
                            bindAdditionData(additionDataView, item.getFileEntity());
                            updateWarningIcon();
                            // A selected item keeps its placeholder icon visible, matching
                            // setSelected, which hides the thumbnail of selected grid items.
                            if (previewImageIcon != null && !item.isSelected()) {
                                previewImageIcon.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public boolean e(p_2 e, Object model, h_2<Bitmap> target, boolean isFirstResource) {
                            final FileEntity entity = item.getFileEntity();
                            if (e != null && entity != null) {
                                logger.warn("Error occurred while loading image: '{}' => {}",
                                        entity.getName(), e.getMessage());
                            }
                            thumbnailView.setImageBitmap(null);
                            previewImageIcon.setVisibility(View.VISIBLE);
                            return false;
                        }
                    }).build();
            thumbnailLoader.bindRequest(request);
        } else if (isGridMode) {
            thumbnailView.setImageBitmap(null);
        }
    }

    /**
     * Relies on currentItem already being set, which is why bind assigns it before calling this.
     */
    private void resetPreview() {
        thumbnailLoaded = false;
        if (thumbnailView != null) {
            thumbnailView.setImageBitmap(null);
        }
        setPreviewIcon(currentItem.getFileType().getDrawableId());
        name.setVisibility(View.VISIBLE);
        date.setVisibility(View.VISIBLE);
        warningView.setVisibility(View.GONE);
    }

    /**
     * The click lambdas capture the item passed here, so callbacks report that item even if
     * currentItem changes later. Handlers are only installed when a listener exists.
     */
    private void bindActions(ExplorerItem item) {
        analytics.attachTouchListener(itemView, AnalyticsEvent.MAIN_FILE_ITEM);
        if (moreIcon != null) {
            // INVISIBLE rather than GONE keeps the button's space, so the row layout does not
            // shift when select modes toggle.
            final int visibility = item.isInSelectMode() || item.isInSelectDestinationMode() ? View.INVISIBLE : View.VISIBLE;
            moreIcon.setVisibility(visibility);
            analytics.attachTouchListener(moreIcon, AnalyticsEvent.MAIN_FILE_ITEM_MORE);
        }
        if (listener != null) {
            itemView.setOnClickListener(v -> onItemClick(item, v));
            itemView.setOnLongClickListener(v -> onItemLongClick(item, v));
            if (moreIcon != null) {
                moreIcon.setOnClickListener(v -> onMoreClick(item, v));
            }
        }
    }

    private void setPreviewIcon(int res) {
        previewImageIcon.setVisibility(View.VISIBLE);
        previewImageIcon.setImageResource(res);
    }

    private void updateVisibilities() {
        // The play and raw badges need a loaded thumbnail and are hidden for a selected item in
        // grid mode; in list mode selection does not hide them.
        videoPlayIcon.setVisibility((currentItem.isVideo() && (!currentItem.isSelected() || !isGridMode)) && thumbnailLoaded ? View.VISIBLE : View.INVISIBLE);
        rawIconView.setVisibility((currentItem.getFileType().isRawImage() && (!currentItem.isSelected() || !isGridMode)) && thumbnailLoaded ? View.VISIBLE : View.INVISIBLE);
        if (videoDurationView != null) {
            FileEntityMeta meta = currentItem.getFileEntity().getFileEntityMeta();
            if (meta.hasVideoDuration() && thumbnailLoaded) {
                // The duration text shows only in grid mode for an unselected video whose
                // thumbnail has loaded and whose meta has a duration.
                videoDurationView.setVisibility(currentItem.isVideo() && isGridMode && !currentItem.isSelected() ? View.VISIBLE : View.INVISIBLE);
                videoDurationView.setText(meta.getShortVideoDuration());
            } else {
                videoDurationView.setVisibility(View.INVISIBLE);
            }
        }
        // In grid mode an unselected cell with a loaded thumbnail shows only the image; name, date
        // and extra data return whenever the item is selected or no thumbnail is loaded.
        name.setVisibility(isGridMode && !currentItem.isSelected() && thumbnailLoaded ? View.GONE : View.VISIBLE);
        date.setVisibility(isGridMode && !currentItem.isSelected() && thumbnailLoaded ? View.GONE : View.VISIBLE);
        if (additionDataView != null) {
            additionDataView.setVisibility(isGridMode && !currentItem.isSelected() && thumbnailLoaded ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Sets height to the current width only in grid mode, for example a 320 px wide cell becomes
     * 320 px tall; list rows keep their own height.
     */
    private void squareLayout(View v) {
        if (isGridMode) {
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            layoutParams.height = v.getWidth();
            v.setLayoutParams(layoutParams);
        }
    }

    /**
     * itemView is cast to ViewGroup, so the item layout's root must be a ViewGroup or this throws
     * ClassCastException.
     */
    private void setLockedState(boolean locked) {
        if (moreIcon != null) {
            moreIcon.setEnabled(!locked);
        }
        itemView.setClickable(!locked);
        itemView.setEnabled(!locked);
        for (int i = 0; i < ((ViewGroup) itemView).getChildCount(); i++) {
            final View child = ((ViewGroup) itemView).getChildAt(i);
            // The used-reason icon is the only child kept at full opacity, so a locked item still
            // shows why it is in use.
            if (child.getId() != R.id.file_used_icon) {
                child.setAlpha(locked ? 0.3f : 1.0f);
            }
        }
        // A locked item with a loaded thumbnail hides the placeholder; otherwise the placeholder
        // is shown.
        previewImageIcon.setVisibility(locked && thumbnailLoaded ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * selected here means select mode, not item selection: bind passes isInSelectMode. Shifts
     * apply in list mode only; grid cells keep their positions.
     */
    private void animateSelectionState(boolean selected, boolean animated) {
        if (!isGridMode) {
            final float marginLeft = selected ? selectedMarginLeft : unselectedMarginLeft;
            // With margins of 8 and 40 px, the thumbnail moves to 40 while the used and warning
            // icons move by the difference, 32, so they keep their place relative to the
            // thumbnail.
            final float usedIconMargin = selected ? selectedMarginLeft - unselectedMarginLeft : 0f;
            int nameMarginLeft = textMarginLeft;
            if (selected) {
                nameMarginLeft += selectedNameMarginLeft;
            }
            if (animated) {
                thumbnailView.animate().translationX(marginLeft).setDuration(200).start();
                previewImageIcon.animate().translationX(marginLeft).setDuration(200).start();
                usedIcon.animate().translationX(usedIconMargin).setDuration(200).start();
                videoPlayIcon.animate().translationX(marginLeft).setDuration(200).start();
                rawIconView.animate().translationX(marginLeft).setDuration(200).start();
                warningView.animate().translationX(usedIconMargin).setDuration(200).start();
                setMarginAnimated(name, nameMarginLeft, true);
                setMarginAnimated(date, nameMarginLeft, true);
                if (additionDataView != null && !tableModeEnabled) {
                    setMarginAnimated(additionDataView, nameMarginLeft, true);
                }
            } else {
                thumbnailView.setTranslationX(marginLeft);
                previewImageIcon.setTranslationX(marginLeft);
                usedIcon.setTranslationX(usedIconMargin);
                videoPlayIcon.setTranslationX(marginLeft);
                rawIconView.setTranslationX(marginLeft);
                warningView.setTranslationX(usedIconMargin);
                setMarginAnimated(name, nameMarginLeft, false);
                setMarginAnimated(date, nameMarginLeft, false);
                if (additionDataView != null && !tableModeEnabled) {
                    setMarginAnimated(additionDataView, nameMarginLeft, false);
                }
            }
        }

        // The empty check circle shows for every item while select mode is on, in both list and
        // grid mode.
        uncheckedImage.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    private void updateUsedIcon(FileOperation.Type type) {
        setUsedIconImage(usedIcon, type);
    }

    /**
     * Only the name text and the click handlers are refreshed; the thumbnail, selection and
     * deferred details keep their previous state.
     */
    @Override
    public void bindNewName(ExplorerItem item) {
        currentItem = item;
        name.setText(item.getFileEntity().getName());
        bindActions(item);
    }

    /**
     * Steps run in this order because each one reads currentItem and isGridMode, which must be
     * assigned first. Selection is applied without animation so recycled cells appear already in
     * place.
     */
    @Override
    public void bind(ExplorerItem item, ViewMode mode) {
        currentItem = item;
        isGridMode = mode == ViewMode.GRID;
        resetPreview();
        setSelected(item.isSelected());
        setHighlighted(item.isHighlighted());
        animateSelectionState(item.isInSelectMode(), false);
        setLockedState(item.isLocked());
        updateUsedIcon(item.getUsedReason());
        bindActions(item);
        final FileEntity fileEntity = item.getFileEntity();
        if (fileEntity != null) {
            name.setText(fileEntity.getName());
            date.setText(DisplayFormats.formatDateTime(itemView.getResources(), fileEntity.getDate().toDateTime(), DateFormat.is24HourFormat(itemView.getContext())));
            itemView.setContentDescription(fileEntity.getName());
            CallUtils.ifPresent(moreIcon, this::setMoreDescription);
        }
        // Any earlier handle has o() called on it before being overwritten, so the holder keeps a
        // reference only to the subscription for the latest item.
        if (thumbnailDisposable != null) {
            thumbnailDisposable.o();
        }
        // Details and thumbnail are loaded only once scrolling has slowed down
        thumbnailDisposable = debouncer.observeScrollSpeed(1200)
                .i0(a_2.c())
                .U0(FilesViewHolder::negateValue)
                .F(FilesViewHolder::negateResult)
                .J0(value -> onViewSettled(fileEntity, item, value));
    }

    /**
     * True only when details were loaded, the thumbnail view carries a Boolean true
     * thumbnail_canceled tag, the loader has no request in progress for this file, and the file
     * meta is still empty.
     */
    @Override
    public boolean needsRebind() {
        final Boolean recycled = (Boolean) thumbnailView.getTag(R.id.thumbnail_canceled);
        return isLoaded && (recycled != null && recycled && !thumbnailLoader.isInProgress(currentItem.getFileEntity(), thumbnailView)
                && currentItem.getFileEntity().getFileEntityMeta().isEmpty());
    }

    /**
     * Resetting isLoaded makes needsRebind return false until the next bind emits again.
     */
    @Override
    public void onRecycled() {
        isLoaded = false;
        if (thumbnailDisposable != null) {
            thumbnailDisposable.o();
        }
    }

    /**
     * Forces a fresh thumbnail and rebinds the actions, but leaves text, selection and details as
     * they were.
     */
    @Override
    public void onReload(ExplorerItem item) {
        currentItem = item;
        loadThumbnail(item, true);
        bindActions(item);
    }

    /**
     * The parameter is the highlight flag; the background stays visible while either highlighted
     * or selected.
     */
    @Override
    public void setHighlighted(boolean selected) {
        currentItem.setHighlighted(selected);
        selectBackground.setVisibility(!selected && !currentItem.isSelected() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setLocked(boolean locked) {
        currentItem.setLocked(locked);
        setLockedState(locked);
    }

    /**
     * wasHighlighted is not used; select mode changes are animated here, unlike in bind.
     */
    @Override
    public void setSelectModes(boolean inSelectMode, boolean inSelectDestination, boolean wasHighlighted) {
        currentItem.setInSelectMode(inSelectMode);
        currentItem.setInSelectDestinationMode(inSelectDestination);
        animateSelectionState(inSelectMode, true);
        if (moreIcon != null) {
            moreIcon.setVisibility(inSelectMode || inSelectDestination ? View.INVISIBLE : View.VISIBLE);
        }
        updateUsedIcon(currentItem.getUsedReason());
    }

    @Override
    public void setSelected(boolean selected) {
        currentItem.setSelected(selected);
        checkedImage.setVisibility(selected ? View.VISIBLE : View.GONE);
        selectBackground.setVisibility(selected ? View.VISIBLE : View.GONE);
        // Selecting a grid cell hides the thumbnail and shows the placeholder icon, so the
        // selected state looks the same whether or not a thumbnail has loaded.
        if (isGridMode) {
            thumbnailView.setVisibility(selected ? View.INVISIBLE : View.VISIBLE);
        }
        if (isGridMode && previewImageIcon != null && selected) {
            previewImageIcon.setVisibility(View.VISIBLE);
        }
        updateVisibilities();
    }

    @Override
    public void setUsedReason(FileOperation.Type type) {
        currentItem.setUsedReason(type);
        updateUsedIcon(type);
    }
}
