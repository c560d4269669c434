/*
 * Settings row that adds a version area to the base row. Clicks on the version container take
 * their own action through dispatchClick, so prepareClick still runs first. The constructor sets
 * accessibility descriptions only when MenuLabelResources returns a resource for the setting.
 * Setters change the version text, icon and state, and show, hide or dim the version area.
 */
package com.selnobex.eagle_eye.app.presentation.settings.part.holder;

import com.selnobex.odonata.app.R;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.analytics.AnalyticsHelper;
import app.util.AndroidUtils;
import app.util.CallUtils;
import app.util.MenuLabelResources;

import butterknife.BindView;

import com.selnobex.eagle_eye.app.presentation.settings.page.main.SettingsPageItem;
import rx.functions.Action1;

public class FirmwareHolder extends BaseSettingHolder {

    @BindView(R.id.settings_item_version_container) ViewGroup versionContainer;
    @BindView(R.id.settings_item_image) ImageView versionIcon;
    @BindView(R.id.settings_item_version) TextView versionView;
    @BindView(R.id.settings_item_version_state) TextView versionStateView;

    public FirmwareHolder(SettingsPageItem setting, View itemView,
                          AnalyticsHelper analytics, final Action1<BaseSettingHolder> clickAction,
                          Action1<BaseSettingHolder> versionClickAction) {
        super(setting, itemView, analytics, clickAction);

        // Uses versionClickAction rather than the row's clickAction, but both paths go through
        // dispatchClick.
        versionContainer.setOnClickListener(v -> onVersionContainerClicked(versionClickAction, v));
        // The description is set only when a resource is present; otherwise the content
        // description is left untouched.
        CallUtils.ifPresent(MenuLabelResources.getSettingStatus(setting), this::updateSubtextDescription);
        CallUtils.ifPresent(MenuLabelResources.getFirmwareVersionTitle(setting), this::updateVersionDescription);
    }

    private void updateSubtextDescription(Integer descriptionRes) throws Exception {
        // descriptionRes is a string resource id, resolved through the view's context.
        subtextView.setContentDescription(subtextView.getContext().getString(descriptionRes));
    }

    private void updateVersionDescription(Integer descriptionRes) throws Exception {
        versionView.setContentDescription(versionView.getContext().getString(descriptionRes));
    }

    private void onVersionContainerClicked(Action1<BaseSettingHolder> clickAction, View v) {
        dispatchClick(clickAction);
    }

    @Override
    public void setItemEnabled(boolean on) {
        super.setItemEnabled(on);

        applyVersionEnabled(on);

        // Unlike the base row, the subtext is dimmed here as well.
        subtextView.setAlpha(on ? 1.0f : 0.3f);
    }

    /**
     * Public so the version area can be dimmed while the rest of the row stays enabled.
     */
    public void applyVersionEnabled(boolean on) {
        versionContainer.setEnabled(on);

        versionView.setAlpha(on ? 1.0f : 0.3f);
        versionIcon.setAlpha(on ? 1.0f : 0.3f);
        versionStateView.setAlpha(on ? 1.0f : 0.3f);
    }

    public void setVersionVisible(boolean on) {
        AndroidUtils.showViews(on, versionContainer);
    }

    public void setVersionState(int versionStateRes) {
        // An id with no matching string resource clears the text instead of throwing.
        try {
            versionStateView.setText(versionStateRes);
        } catch (Resources.NotFoundException ex) {
            versionStateView.setText(null);
        }
    }

    public void setVersionText(String text) {
        versionView.setText(text);
    }

    public void setVersionIcon(int iconRes) {
        versionIcon.setImageResource(iconRes);
    }

}
