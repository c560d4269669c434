/*
 * Shows the details of one ExplorerItem as label/value rows: name, type, date, size, resolution or
 * duration, and parent path, plus a preview image or a type icon and, for videos, a play badge.
 * The item comes in through the fragment arguments written by newInstance, and createPresenter
 * turns it into the FileInfoPresenter that drives the FileInfoView callbacks here. Rows are keyed
 * by the hash of their title, so later calls such as showExtraMetadata update an existing row
 * instead of adding a second one.
 */
package com.selnobex.eagle_eye.app.presentation.info.page.file;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.glide.GlideRawImage;
import app.glide.GlideThumbnail;

import app.imagerotate.RotateTransformation;
import app.feature.ErrorLayoutId;
import app.injection.InfoComponent;
import app.injection.InjectorKey;
import app.di2.Injector;
import app.lifecycle2.HideViewOnLoadListener;
import app.ui.base.BaseFragment;
import app.util.AndroidUtils;
import app.util.CallUtils;
import app.util.DisplayFormats;
import app.util.FileUtils;

import com.selnobex.eagle_eye.app.data.local.model.FileEntity;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileEntityMeta;
import com.selnobex.eagle_eye.app.presentation.common.android.widget.InfoFieldWidget;
import com.selnobex.eagle_eye.app.presentation.common.mvp.delegate.LoadingDelegate;
import com.selnobex.odonata.app.R;

import g2.p_2;

import java.util.Map;
import java.util.Objects;

import org.parceler.Parcels;

@ErrorLayoutId(R.layout.fragment_info_file)
public class InfoFileFragment extends BaseFragment implements FileInfoView {

    /**
     * Set from outside by InfoFilePresenterModule's field object; the two click handlers
     * dereference it.
     */
    FileInfoPresenter presenter5;

    /**
     * Stays null until onViewCreated runs; showContent, showPreviewLoading, showLoading and
     * hideLoading all dereference it.
     */
    private LoadingDelegate loadingDelegate;

    @BindView(R.id.info_file_main_container) ViewGroup infoMainContainer;
    @BindView(R.id.info_file_type_icon) ImageView previewView;
    @BindView(R.id.info_file_preview) ImageView imageView;

    @BindView(R.id.info_file_play_container) View playContainer;
    @BindView(R.id.info_file_play_info) TextView playView;

    @BindView(R.id.info_file_progress_bar) ProgressBar thumbnailProgressBar;

    @BindView(R.id.info_file_space_view) View spaceView;

    @BindView(R.id.info_file_extra) ViewGroup infoExtraRootContainer;
    @BindView(R.id.info_file_extra_container) ViewGroup infoExtraContainer;

    @BindView(R.id.info_file_more) TextView moreView;
    @BindView(R.id.info_file_less) TextView lessView;

    /**
     * Forwards to the delegate's showProgressWithMask; showMetadata pairs it with
     * showPreviewLoading when the item has a preview.
     */
    public void showContent() {
        loadingDelegate.showProgressWithMask();
    }

    public void showPreviewLoading() {
        loadingDelegate.hideContent();
    }

    @Override
    protected void initialize() {
        Injector.getActivityComponent2(InjectorKey.InfoKey.INSTANCE).injectInfoFragment(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingDelegate = new LoadingDelegate(view);

        // OR-ing in UNDERLINE_TEXT_FLAG keeps any paint flags the links already have.
        moreView.setPaintFlags(moreView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        lessView.setPaintFlags(lessView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Reads back the ExplorerItem that newInstance wrapped under "fragment.info.file".
     * requireNonNull throws NullPointerException when the fragment has no arguments, for example
     * one built without newInstance.
     */
    public FileInfoPresenter createPresenter() {
        final ExplorerItem item = (ExplorerItem) Parcels.unwrap(
                Objects.requireNonNull(getArguments()).getParcelable("fragment.info.file"));
        return new FileInfoPresenter(item);
    }

    /**
     * Loads the preview again from the same raw image through showThumbnailProgress with
     * orientation 0, so no rotation is added.
     */
    @Override
    public void onThumbnailFailed(GlideRawImage glideImage) {
        showThumbnailProgress(glideImage, 0);
    }

    /**
     * Passes the thumbnail to showPreviewProgress with orientation 0, which applies no rotation.
     */
    @Override
    public void onPreviewLoaded(GlideThumbnail glideImage) {
        showPreviewProgress(glideImage, 0);
    }

    /**
     * Calls showLoading and then hideLoading, so the delegate runs hideProgressWithMask and then
     * showRegularContent before any row is added. The more link appears only when the map has
     * entries and the extra section is still collapsed.
     */
    @Override
    public void showExtraMetadata(ExplorerItem.FileType fileType, Map<String, String> extraMetadataMap) {
        showLoading();
        hideLoading();
        if (!extraMetadataMap.isEmpty() && infoExtraRootContainer.getVisibility() == View.GONE) {
            moreView.setVisibility(View.VISIBLE);
        }

        // Every entry becomes an extra row, and two keys are also copied to the main section.
        // Because rows are keyed by title, the copy finds the resolution or duration row that
        // showFileDetails already made and overwrites its value instead of adding a new row.
        for (Map.Entry<String, String> entry : extraMetadataMap.entrySet()) {
            addExtraInfoField(entry.getKey(), entry.getValue());

            if (TextUtils.equals(entry.getKey(), "Pixel size") &&
                !TextUtils.isEmpty(entry.getValue()) &&
                fileType == ExplorerItem.FileType.IMAGE) {

                addMainInfoField(R.string.info_more_resolution,
                                 entry.getValue());
            }

            if (TextUtils.equals(entry.getKey(), "Media duration") &&
                !TextUtils.isEmpty(entry.getValue()) &&
                fileType == ExplorerItem.FileType.VIDEO) {

                addMainInfoField(R.string.info_duration,
                                 entry.getValue());
            }
        }
    }

    @Override
    public void hideLoading() {
        loadingDelegate.showRegularContent();
    }

    @Override
    public void showLoading() {
        loadingDelegate.hideProgressWithMask();
    }

    @OnClick
    public void onMoreClick() {
        presenter5.onMoreInfoClicked();
    }

    @OnClick
    public void onLessClick() {
        presenter5.onLessInfoClicked();
    }

    /**
     * Expanded state: more link hidden, extra rows shown, spacer removed; showLessInfo below sets
     * each of the three views the opposite way.
     */
    @Override
    public void showMoreInfo() {
        moreView.setVisibility(View.GONE);
        infoExtraRootContainer.setVisibility(View.VISIBLE);
        spaceView.setVisibility(View.GONE);
    }


    @Override
    public void showLessInfo() {
        moreView.setVisibility(View.VISIBLE);
        infoExtraRootContainer.setVisibility(View.GONE);
        spaceView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showImage(Uri indexModel) {
        final x2.g_2 options = new x2.g_2().d();
        loadPreview(indexModel, options);
    }

    @Override
    public void showThumbnailProgress(GlideRawImage glideImage, int orientation) {
        x2.g_2 decode = new x2.g_2().d();

        // Orientation 0 uses the options as built; any other value adds a RotateTransformation
        // with that orientation through n0.
        loadPreview(glideImage, (orientation == 0) ? decode : decode.n0(new RotateTransformation(orientation)));
    }

    @Override
    public void showPreviewProgress(GlideThumbnail glideImage, int orientation) {
        x2.g_2 decode = new x2.g_2().d();

        loadPreview(glideImage, (orientation == 0) ? decode : decode.n0(new RotateTransformation(orientation)));
    }

    @Override
    public void closeScreen() {
        requireActivity().finish();
    }

    /**
     * Fills the main rows first, then picks the preview mode. With a preview, imageView and the
     * progress bar are shown and the type icon hidden; without one, only the type icon shows. For
     * videos the play container is shown either way, and its text is set only when a duration
     * exists.
     */
    @Override
    public void showMetadata(ExplorerItem item) {
        final FileEntity fileEntity = item.getFileEntity();
        final FileEntityMeta fileEntityMeta = fileEntity.getFileEntityMeta();

        showFileDetails(fileEntity, item.getFileType(), item.getUserFriendlyPath());
        previewView.setImageResource(item.getFileType().getDrawableId());

        boolean hasThumbnail = item.hasPreview();

        if (hasThumbnail) {
            AndroidUtils.showViews(true, imageView, thumbnailProgressBar);
            AndroidUtils.showViews(false, previewView);

            showContent();
            showPreviewLoading();
        } else {
            AndroidUtils.showViews(true, previewView);
            AndroidUtils.showViews(false, imageView);
        }

        if (item.getFileType() == ExplorerItem.FileType.VIDEO) {
            AndroidUtils.showViews(true, playContainer);

            if (fileEntityMeta.hasVideoDuration()) {
                playView.setText(fileEntityMeta.getShortVideoDuration());
            }
        }
    }

    private void showFileDetails(FileEntity fileEntity, ExplorerItem.FileType fileType, String userFriendlyPath) {
        boolean isFolder = (fileType == ExplorerItem.FileType.FOLDER);

        final FileEntityMeta fileEntityMeta = fileEntity.getFileEntityMeta();

        addMainInfoField(R.string.info_name, FileUtils.removeExtension(fileEntity.getName()));

        if (isFolder) {
            addMainInfoField(R.string.info_type, getString(R.string.info_type_folder).toUpperCase());
        } else if (!TextUtils.isEmpty(fileEntity.getExtension())) {
            addMainInfoField(R.string.info_type, fileEntity.getExtension().toUpperCase());
        }

        boolean is24HourFormat = DateFormat.is24HourFormat(getContext());

        addMainInfoField(R.string.info_date,
                DisplayFormats.formatDateTime(getResources(), fileEntity.getDate().toDateTime(), is24HourFormat).toUpperCase());

        // A size of -1 is skipped, and folders never get a size row.
        if (fileEntity.getSize() != -1 && !isFolder) {
            addMainInfoField(R.string.info_size, FileUtils.formatSize(fileEntity.getSize()));
        }

        if (fileType == ExplorerItem.FileType.IMAGE) {
            addMainInfoField(R.string.info_more_resolution,
                    fileEntityMeta.getNotNullImageSize());
        } else if (fileType == ExplorerItem.FileType.VIDEO) {
            addMainInfoField(R.string.info_duration, fileEntityMeta.getLongVideoDuration());
        }

        // The path row drops the file name and the one character before it. Example: path
        // "/DCIM/a.jpg" with name "a.jpg" gives namePos 6 and the path "/DCIM". A name at index 0
        // gives an empty string through Math.max, and addInfoField then hides or skips the row. If
        // the name is absent, the text before the last slash is used; with neither, no path row is
        // added.
        final int namePos = userFriendlyPath.lastIndexOf(fileEntity.getName());
        final int lastSlash = userFriendlyPath.lastIndexOf("/");

        if (namePos >= 0) {
            addMainInfoField(R.string.info_path, userFriendlyPath.substring(0, Math.max(0, namePos - 1)));
        } else if (lastSlash >= 0) {
            addMainInfoField(R.string.info_path, userFriendlyPath.substring(0, lastSlash));
        }
    }

    private void addMainInfoField(int title, String value) {
        addInfoField(infoMainContainer, getString(title), 0.3f, value);
    }

    private void addExtraInfoField(String title, String value) {
        addInfoField(infoExtraContainer, title, 0.4f, value);
    }

    private void addInfoField(ViewGroup infoContainer, String title, float labelWidthPercentage, String value) {
        // Masking with 0x0fffffff clears the top four bits, so the id is never negative; a hash of
        // -1, for example, becomes 268435455. Equal titles give the same id, which is how a row is
        // found again, and two titles whose masked hashes collide would share one row.
        final int infoFieldId = title.hashCode() & 0x0fffffff;
        InfoFieldWidget infoView = infoContainer.findViewById(infoFieldId);

        // Hiding in case if empty
        if (TextUtils.isEmpty(value)) {
            // An empty or null value only hides a row that already exists; no row is created for
            // it.
            CallUtils.ifPresent(infoView, InfoFileFragment::hideInfoField);
            return;
        }

        if (infoView == null) {
            infoView = new InfoFieldWidget(getContext());
            infoView.setId(infoFieldId);
            infoView.setLabelPercentageWidth(labelWidthPercentage);
            infoView.setLabel(title);

            // Index getChildCount() - 1 puts the new row before the container's last child; for an
            // empty container it is -1, which ViewGroup.addView treats as appending.
            infoContainer.addView(infoView, infoContainer.getChildCount() - 1);
        }

        infoView.setValue(value);
    }

    private static void hideInfoField(InfoFieldWidget infoFieldWidget) throws Exception {
        infoFieldWidget.setVisibility(View.GONE);
    }

    private void loadPreview(Object model, x2.g_2 options) {
        a2.e_2.v(this)
             .f()
             .s(model)
             .p(new HideViewOnLoadListener<Bitmap>(thumbnailProgressBar) {
                 // The listener is built with thumbnailProgressBar; this override makes
                 // previewView visible and then returns whatever the superclass returns.
                 @Override
                 public boolean e(p_2 e, Object model, y2.h_2<Bitmap> target, boolean isFirstResource) {
                     AndroidUtils.showViews(true, previewView);
                     return super.e(e, model, target, isFirstResource);
                 }
             })
             .b(options)
             .n(imageView);
    }

    /**
     * Wraps item with Parcels under the key that createPresenter reads back; a fragment built any
     * other way has no arguments and fails there.
     */
    public static InfoFileFragment newInstance(ExplorerItem item) {
        Bundle params = new Bundle();
        params.putParcelable("fragment.info.file", Parcels.wrap(item));

        InfoFileFragment fragment = new InfoFileFragment();
        fragment.setArguments(params);
        return fragment;
    }

}
