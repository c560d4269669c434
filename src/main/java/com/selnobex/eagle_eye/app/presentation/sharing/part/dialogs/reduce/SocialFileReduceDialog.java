/*
 * Dialog that asks whether media files should be made smaller before they are shared to one or
 * more social media types, and shows a preview of each affected file. newInstance packs a map from
 * media type to file infos into the arguments. handleArguments unwraps that map and collects the
 * distinct explorer items from it. createDialog uses those two fields to build the title and
 * message, fill a horizontal preview list and wire three buttons, and each button reports to the
 * presenter before it dismisses the dialog. The confirm callback must be set before the presenter
 * is created, because createPresenter hands over the value it holds at that moment.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.part.dialogs.reduce;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayout;
import com.selnobex.eagle_eye.app.data.local.model.FileEntity;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaInfo.MediaFileInfo;
import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaType;
import com.selnobex.odonata.app.R;

import dialog.BaseDialogFragment;
import dialog.DialogsHelper;
import app.lifecycle2.SimpleGlideRequestListener;
import moxy.MvpView;
import rx.functions.Action1;
import ui.recycler2.BaseListAdapter;
import ui.recycler2.BaseViewHolder;
import app.util.CollectionUtils;
import app.util.DisplayFormats;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.parceler.Parcels;

public class SocialFileReduceDialog extends BaseDialogFragment implements MvpView {
    /**
     * Assigned from outside by SocialFileReducePresenterProvider's binding rather than in this
     * class.
     */
    SocialFileReducePresenter presenter;
    /**
     * Distinct items drawn from all media types. They pass through a HashSet, so their order
     * follows that set's iteration order, not the input order.
     */
    private final List<ExplorerItem> explorerItems = new ArrayList<>();
    /**
     * The map given to newInstance, restored from the arguments by handleArguments.
     */
    private final Map<SocialMediaType, List<MediaFileInfo>> mediaFilesByType = new HashMap<>();

    /**
     * Read only in createPresenter, so a value set after the presenter exists does not reach it.
     */
    private Action1<Boolean> confirmCallback;

    static class ImageAdapter extends BaseListAdapter<ExplorerItem, ImageAdapter.ImageViewHolder> {
        private final Context context;

        ImageAdapter(Context context) {
            this.context = context;
        }

        @Override
        public void onBindViewHolder(ImageViewHolder holder, int position) {
            // A null item returns without touching the views, so a recycled holder keeps whatever
            // it showed before.
            ExplorerItem item = getItem(position);
            if (item == null) {
                return;
            }

            FileEntity fileEntity = item.getFileEntity();
            x2.g_2 options = new x2.g_2().d();

            holder.nameView.setText(fileEntity.getName());
            // The preview container is made visible on every bind, so a recycled row covers its
            // old image until the new one is ready.
            holder.previewContainer.setVisibility(View.VISIBLE);

            a2.e_2.t(context)
                .t(fileEntity.getFullPath())
                .b(options)
                .a(new SimpleGlideRequestListener<Drawable>() {
                    // Once the resource is ready, the placeholder container is hidden so the
                    // loaded image shows.
                    @Override
                    protected void onResourceReady() {
                        holder.previewContainer.setVisibility(View.GONE);
                    }
                })
                .n(holder.imageView);
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflateItemView(R.layout.item_social_media_file_size_limit, parent);

            return new ImageViewHolder(view);
        }

        /**
         * The fields below are filled and cleared by the generated ViewBinding class, which looks
         * them up by the same ids.
         */
        static class ImageViewHolder extends BaseViewHolder<ExplorerItem> {
            @BindView(R.id.social_media_file_size_limit_image)
            ImageView imageView;
            @BindView(R.id.social_media_file_size_limit_preview)
            ViewGroup previewContainer;
            @BindView(R.id.social_media_file_size_limit_name)
            TextView nameView;

            ImageViewHolder(View view) {
                super(view);
            }
        }
    }

    // Buttons that fit on one line are laid out as a reversed row, otherwise they are stacked in a column.
    private void updateFlexDirection(FlexboxLayout buttonsContainer) {
        // The line count comes from a layout pass, which is why createDialog defers this call
        // through post instead of calling it directly.
        boolean singleLines = buttonsContainer.getFlexLines().size() == 1;

        if (singleLines) {
            buttonsContainer.setFlexDirection(FlexDirection.ROW_REVERSE);
        } else {
            buttonsContainer.setFlexDirection(FlexDirection.COLUMN);
        }
    }

    /**
     * Uses the enum constant's name, passed through DisplayFormats.capitalize, as the label inside
     * the message.
     */
    private static String getTypeName(SocialMediaType type) {
        return DisplayFormats.capitalize(type.name());
    }

    /**
     * Positive choice: the presenter receives true, meaning the files should be reduced, and then
     * the dialog closes.
     */
    private void onPositiveClick(View v) {
        presenter.confirm(true);

        dismiss();
    }

    /**
     * Neutral choice: the presenter receives false, so sharing goes on without reducing the files.
     */
    private void onNeutralClick(View v) {
        presenter.confirm(false);

        dismiss();
    }

    /**
     * Negative choice: cancel does not invoke the confirm callback, it only logs an analytics
     * event.
     */
    private void onNegativeClick(View v) {
        presenter.cancel();

        dismiss();
    }

    private void refreshButtonLayout(FlexboxLayout buttonsContainer) {
        updateFlexDirection(buttonsContainer);
    }

    public static SocialFileReduceDialog newInstance(Map<SocialMediaType, List<MediaFileInfo>> mediaFilesByType) {
        Bundle args = new Bundle();
        // handleArguments reads the same "SOCIAL_MEDIA_ITEMS" key, so the two places must change
        // together.
        args.putParcelable("SOCIAL_MEDIA_ITEMS", Parcels.wrap(mediaFilesByType));

        SocialFileReduceDialog socialFileLimitFragment = new SocialFileReduceDialog();
        socialFileLimitFragment.setArguments(args);

        return socialFileLimitFragment;
    }

    @Override
    public Dialog createDialog() {
        // fileCount is the size of the largest per-type list, not the total. For example, lists of
        // 3 and 5 files give 5, and that number picks the plural form. An empty map leaves it at
        // 0.
        int fileCount = 0;

        for (List<MediaFileInfo> mediaFiles : mediaFilesByType.values()) {
            fileCount = Math.max(fileCount, mediaFiles.size());
        }

        // Type labels are joined with a comma and no space, in the key order of the HashMap.
        String types = TextUtils.join(",", CollectionUtils.mapAll(mediaFilesByType.keySet(), SocialFileReduceDialog::getTypeName));
        String title = getResources().getQuantityString(R.plurals.social_media_file_reduce_title, fileCount);
        // The joined type labels are passed as the format argument of the plural message.
        String message = getResources().getQuantityString(R.plurals.social_media_file_reduce_message, fileCount, types);

        t1.f_2.d_2 builder = DialogsHelper.createThemedBuilder(getContext());
        View root = View.inflate(getContext(), R.layout.dialog_social_reduce_file, null);

        builder.M(title);
        builder.m(root, false);
        builder.f(false);

        t1.f_2 dialog = builder.d();

        RecyclerView recyclerView = root.findViewById(R.id.file_reduce_recycler);
        TextView messageView = root.findViewById(R.id.file_reduce_message);
        FlexboxLayout buttonsContainer = root.findViewById(R.id.file_reduce_buttons_container);
        Button positiveButton = root.findViewById(R.id.file_reduce_positive);
        Button neutralButton = root.findViewById(R.id.file_reduce_neutral);
        Button negativeButton = root.findViewById(R.id.file_reduce_negative);

        BaseListAdapter<ExplorerItem, ImageAdapter.ImageViewHolder> adapter = new ImageAdapter(getContext());
        // The adapter receives the contents of explorerItems, which handleArguments has filled.
        adapter.replaceItems(explorerItems);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        messageView.setText(message);

        positiveButton.setText(R.string.social_media_file_reduce_positive);
        positiveButton.setOnClickListener(this::onPositiveClick);

        neutralButton.setText(R.string.continue_text);
        neutralButton.setOnClickListener(this::onNeutralClick);

        negativeButton.setText(R.string.cancel);
        negativeButton.setOnClickListener(this::onNegativeClick);

        // With cancelling turned off, back presses and outside touches cannot close the dialog.
        // Only the three buttons can, and each one reports to the presenter first.
        setCancelable(false);

        // Posting the call delays the direction choice until the container has had a chance to lay
        // out its buttons into flex lines.
        buttonsContainer.post(() -> refreshButtonLayout(buttonsContainer));

        return dialog;
    }

    @Override
    protected void handleArguments(Bundle args) {
        // Clearing first keeps entries from earlier arguments from lingering when this method runs
        // again.
        mediaFilesByType.clear();
        mediaFilesByType.putAll((Map<SocialMediaType, List<MediaFileInfo>>) Parcels.unwrap(args.getParcelable("SOCIAL_MEDIA_ITEMS")));

        // The set drops an item that appears under several media types, using ExplorerItem's
        // equals and hashCode.
        Set<ExplorerItem> entities = new HashSet<>();

        for (List<MediaFileInfo> list : mediaFilesByType.values()) {
            for (MediaFileInfo info : list) {
                entities.add(info.getItem());
            }
        }

        explorerItems.clear();
        explorerItems.addAll(entities);
    }

    /**
     * Called by the provider binding's d method, and it captures whatever confirmCallback holds at
     * that moment, which may be null.
     */
    public SocialFileReducePresenter createPresenter() {
        return new SocialFileReducePresenter(confirmCallback);
    }

    public void setConfirmCallback(Action1<Boolean> callback) {
        this.confirmCallback = callback;
    }
}
