/*
 * Renders firmware labels as list rows, each an HTML-formatted line of text plus a switch. A row's
 * switch is on when the label itself is marked selected or its id is in the set last passed to
 * setSelectedIds. Mandatory labels have both text and switch disabled. User toggles go to the
 * listener as the label and its new state.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.firmware;

import android.content.res.Resources;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import app.util.CallUtils;
import ui.recycler2.BaseListAdapter;
import ui.recycler2.BaseViewHolder;

import com.selnobex.eagle_eye.app.domain.model.dto.FirmwareLabelDto;
import com.selnobex.odonata.app.R;

import java.util.HashSet;
import java.util.Set;

public class FirmwareLabelsAdapter extends BaseListAdapter<FirmwareLabelDto, FirmwareLabelsAdapter.FirmwareLabelViewHolder> {

    private final Resources resources;
    private final Set<String> selectedIds;
    private FirmwareLabelCheckListener listener;

    FirmwareLabelsAdapter(Resources resources) {
        this.resources = resources;
        this.selectedIds = new HashSet<>();
    }

    public void setListener(FirmwareLabelCheckListener listener) {
        this.listener = listener;
    }

    /**
     * Copies ids into the adapter's own set, so later changes to the caller's set have no effect,
     * then rebinds every row.
     */
    public void setSelectedIds(Set<String> ids) {
        selectedIds.clear();
        selectedIds.addAll(ids);
        notifyDataSetChanged();
    }

    @Override
    public FirmwareLabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = inflateItemView(R.layout.item_firmware_label, parent);
        return new FirmwareLabelViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FirmwareLabelViewHolder viewHolder, int position) {
        final FirmwareLabelDto label = getItemAt(position);
        if (label == null) return;

        final String requiredText = label.getMandatory()
                ? "(" + resources.getString(R.string.firmware_settings_label_required) + ")"
                : "";
        // For a mandatory label with id X and description D, the text is <b>X:</b> D (R), where R
        // is the required-label string. Optional labels end with a trailing space instead.
        final String fullText = String.format("<b>%s:</b> %s %s", label.getId(), label.getDescription(), requiredText);
        viewHolder.textView.setText(Html.fromHtml(fullText));
        viewHolder.textView.setEnabled(!label.getMandatory());

        // Detach the listener while restoring state so recycling does not report a toggle
        viewHolder.switchView.setOnCheckedChangeListener(null);
        // A label whose isSelected is true stays checked even when its id is absent from
        // selectedIds.
        viewHolder.switchView.setChecked(label.isSelected() || selectedIds.contains(label.getId()));
        viewHolder.switchView.setEnabled(!label.getMandatory());
        viewHolder.switchView.setOnCheckedChangeListener((button, checked) -> onLabelToggled(label, button, checked));
    }

    private void onLabelToggled(FirmwareLabelDto label, CompoundButton button, boolean checked) {
        // The button argument is unused. notifyListener declares Exception so that it fits the
        // callback type that CallUtils.ifPresent takes.
        CallUtils.ifPresent(listener, fw -> notifyListener(label, checked, fw));
    }

    private static void notifyListener(FirmwareLabelDto label, boolean checked, FirmwareLabelCheckListener fw) throws Exception {
        fw.onLabelChecked(label, checked);
    }

    static class FirmwareLabelViewHolder extends BaseViewHolder<FirmwareLabelDto> {
        @BindView(R.id.firmware_label_text) TextView textView;
        @BindView(R.id.firmware_label_switch) SwitchCompat switchView;

        FirmwareLabelViewHolder(View view) {
            super(view);
        }
    }
}
