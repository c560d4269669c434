/*
 * Attaches each FilesViewHolder view field to the view in the item layout with the matching
 * resource id and reads the is_tablet boolean resource into tableModeEnabled. Required lookups
 * throw when the id is missing from the layout, so every layout variant used with this holder must
 * contain those views. videoDurationView and additionDataView use optional lookups and moreIcon a
 * plain findViewById, so those three can be null, which is why the holder checks them before use.
 * unbind sets every view field back to null and can run only once.
 */
package com.selnobex.eagle_eye.app.presentation.main.page.home.explorer_recycler;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

public class FilesViewHolder_ViewBinding implements Unbinder {
    private FilesViewHolder target;

    public FilesViewHolder_ViewBinding(FilesViewHolder target, View source) {
        this.target = target;

        target.thumbnailView = Utils.findRequiredViewAsType(source, R.id.file_thumbnail, "field 'thumbnailView'", ImageView.class);
        target.usedIcon = Utils.findRequiredViewAsType(source, R.id.file_used_icon, "field 'usedIcon'", ImageView.class);
        target.previewImageIcon = Utils.findRequiredViewAsType(source, R.id.file_preview_image_icon, "field 'previewImageIcon'", ImageView.class);
        target.selectBackground = Utils.findRequiredView(source, R.id.file_preview_background, "field 'selectBackground'");
        target.name = Utils.findRequiredViewAsType(source, R.id.file_preview_name, "field 'name'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.file_preview_date, "field 'date'", TextView.class);
        target.checkedImage = Utils.findRequiredView(source, R.id.file_checked, "field 'checkedImage'");
        target.uncheckedImage = Utils.findRequiredView(source, R.id.file_unchecked, "field 'uncheckedImage'");
        target.containerView = Utils.findRequiredViewAsType(source, R.id.file_preview_container, "field 'containerView'", ViewGroup.class);
        target.videoPlayIcon = Utils.findRequiredView(source, R.id.file_preview_play, "field 'videoPlayIcon'");
        target.rawIconView = Utils.findRequiredView(source, R.id.file_preview_raw, "field 'rawIconView'");
        target.warningView = Utils.findRequiredViewAsType(source, R.id.file_warning, "field 'warningView'", ImageView.class);
        // Optional because only some layout variants contain the grid duration label.
        target.videoDurationView = Utils.findOptionalViewAsType(source, R.id.file_preview_grid_duration, "field 'videoDurationView'", TextView.class);
        target.moreIcon = source.findViewById(R.id.file_preview_more);
        target.additionDataView = Utils.findOptionalViewAsType(source, R.id.file_addition_data, "field 'additionDataView'", TextView.class);
        // tableModeEnabled is read from resources, not from the layout, so it reflects the device
        // configuration.
        target.tableModeEnabled = source.getContext().getResources().getBoolean(R.bool.is_tablet);
    }

    @Override
    public void unbind() {
        FilesViewHolder target = this.target;
        // A second unbind call throws here, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.thumbnailView = null;
        target.usedIcon = null;
        target.previewImageIcon = null;
        target.selectBackground = null;
        target.name = null;
        target.date = null;
        target.checkedImage = null;
        target.uncheckedImage = null;
        target.containerView = null;
        target.videoPlayIcon = null;
        target.rawIconView = null;
        target.warningView = null;
        target.videoDurationView = null;
        target.moreIcon = null;
        // tableModeEnabled is a primitive and is not reset; only view references are released.
        target.additionDataView = null;
    }
}
