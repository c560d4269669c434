/*
 * Settings row that adds a switch and an image control. The switch's checked-change listener and a
 * row click both call the stored clickAction with this holder. setSwitchChecked changes the switch
 * state with the listener removed and then attaches a new listener, so changing the state from
 * code never fires the action.
 */
package com.selnobex.eagle_eye.app.presentation.settings.part.holder;

import com.selnobex.odonata.app.R;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.analytics.AnalyticsHelper;
import app.util.AndroidUtils;
import app.util.CallUtils;
import app.util.MenuLabelResources;

import butterknife.BindView;

import com.selnobex.eagle_eye.app.presentation.settings.page.main.SettingsPageItem;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import rx.functions.Action1;

/**
 * Settings row whose control is a switch or an image, chosen by SettingsPageItem.ControlType.
 */
public class SettingHolder extends BaseSettingHolder {

  protected static final Logger settingLogger = LoggerFactory.getLogger("SettingHolder");
  @BindView(R.id.settings_item_switch) SwitchCompat itemSwitch;
  @BindView(R.id.settings_item_image) ImageView imageView;
  /**
   * Kept so setSwitchChecked can attach a listener again after clearing it; it may be null.
   */
  private Action1<BaseSettingHolder> clickAction;

  public SettingHolder(SettingsPageItem setting, View itemView,
                       AnalyticsHelper analytics, final Action1<BaseSettingHolder> clickAction) {
    super(setting, itemView, analytics, clickAction);
    this.clickAction = clickAction;

    // Touches on the switch are reported with the same analytics event as the row.
    analytics.attachTouchListener(itemSwitch, setting.getAnalyticsEvent());
    // item switch
    CallUtils.ifPresent(clickAction, this::attachSwitchListener);

    // Each description is set only when MenuLabelResources returns a resource for this setting.
    CallUtils.ifPresent(MenuLabelResources.getSettingTitle(setting), this::updateTextDescription);
    CallUtils.ifPresent(MenuLabelResources.getSettingSwitchTitle(setting), this::updateSwitchDescription);
  }

  private void attachSwitchListener(Action1<BaseSettingHolder> action) throws Exception {
    // The listener is created only when clickAction is present, so a null action leaves the switch
    // with no listener.
    itemSwitch.setOnCheckedChangeListener(createCheckedListener(action));
  }

  private void updateTextDescription(Integer descriptionRes) throws Exception {
    TextView textView = this.textView;
    textView.setContentDescription(textView.getContext().getString(descriptionRes));
  }

  private void updateSwitchDescription(Integer descriptionRes) throws Exception {
    itemSwitch.setContentDescription(itemSwitch.getContext().getString(descriptionRes));
  }

  private void reattachSwitchListener(Action1<BaseSettingHolder> action) throws Exception {
    itemSwitch.setOnCheckedChangeListener(createCheckedListener(action));
  }

  private void onSwitchChanged(Action1<BaseSettingHolder> clickAction,
                               CompoundButton buttonView, boolean isChecked) {
    // The button and checked state are ignored; the action reads the state from the holder through
    // isSwitchOn.
    clickAction.call(this);
  }

  private CompoundButton.OnCheckedChangeListener createCheckedListener
          (final Action1<BaseSettingHolder> clickAction) {
    return (buttonView, isChecked) -> onSwitchChanged(clickAction, buttonView, isChecked);
  }

  @Override
  protected void bindSetting(SettingsPageItem setting) {
    super.bindSetting(setting);
    // A SWITCH control shows only the switch and an IMAGE control only the image; any other
    // control type hides both.
    AndroidUtils.showViews(setting.getControlType() == SettingsPageItem.ControlType.SWITCH, itemSwitch);
    AndroidUtils.showViews(setting.getControlType() == SettingsPageItem.ControlType.IMAGE, imageView);
  }

  /**
   * A row click flips a visible switch before clickAction runs, so isSwitchOn already shows the
   * new state; the flip goes round the switch listener, so clickAction runs once.
   */
  @Override
  protected void prepareClick() {
    boolean switchVisible = (itemSwitch.getVisibility() == View.VISIBLE);
    if (switchVisible) {
      setSwitchChecked(!itemSwitch.isChecked());
    }
  }

  @Override
  public void setItemEnabled(boolean on) {
    super.setItemEnabled(on);
    // The switch follows the row's enabled state; the image is not disabled.
    itemSwitch.setEnabled(on);
  }

  public boolean isSwitchOn() {
    return itemSwitch.isChecked();
  }

  public void setSwitchChecked(boolean isOn) {
    // Clearing the listener first keeps setChecked from calling clickAction.
    itemSwitch.setOnCheckedChangeListener(null);
    itemSwitch.setChecked(isOn);
    // If clickAction is null, the switch is left with no listener after this call.
    CallUtils.ifPresent(clickAction, this::reattachSwitchListener);
  }

}
