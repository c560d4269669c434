/*
 * Fragment that shows one storage device's name, icon, capacity, free and used figures, battery
 * level, firmware version and clone controls, changing only when its InfoDevicePresenter calls the
 * InfoDeviceView methods. newInstance stores the FileSource in the arguments with Parceler under
 * "fragment.info.device", and createPresenter reads it back under the same key, so the two keys
 * must match. InfoDeviceFragment_ViewBinding fills the view fields and sends clicks on the version
 * row and the disable button to the presenter. After the view is created, a posted pass measures
 * all field labels and the version label and gives them one shared width.
 */
package com.selnobex.eagle_eye.app.presentation.info.page.device;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import butterknife.BindBool;
import butterknife.BindView;
import butterknife.OnClick;

import com.selnobex.eagle_eye.app.domain.model.entities.DevicePrintableStorage;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog;
import com.selnobex.eagle_eye.app.presentation.common.android.widget.InfoFieldWidget;
import com.selnobex.odonata.app.R;

import app.feature.LayoutId;
import app.ui.base.BaseFragment;
import app.di2.Injector;
import app.injection.InfoComponent;
import app.injection.InjectorKey;
import app.util.AndroidUtils;
import app.util.DisplayFormats;

import java.util.Arrays;
import java.util.List;

import org.parceler.Parcels;

/**
 * The layout is named by annotation, and every later change on screen comes through an
 * InfoDeviceView callback from the presenter.
 */
@LayoutId(R.layout.fragment_info_device)
public class InfoDeviceFragment extends BaseFragment implements InfoDeviceView {

    /**
     * Filled from the is_tablet boolean resource by the binding class; deviceIconRes uses it to
     * choose the tablet or phone icon for LOCAL sources.
     */
    @BindBool
    boolean isTablet;
    @BindView
    ImageView iconView;
    @BindView
    InfoFieldWidget nameView;
    @BindView
    ConstraintLayout versionContainer;
    @BindView
    TextView versionLabelView;
    @BindView
    TextView versionValueView;
    @BindView
    TextView versionSubValueView;
    @BindView
    ImageView versionIconView;
    @BindView
    TextView versionNextVersionView;
    @BindView
    InfoFieldWidget capacityView;
    @BindView
    InfoFieldWidget freeView;
    @BindView
    InfoFieldWidget usedView;
    @BindView
    InfoFieldWidget batteryView;
    @BindView
    TextView cloneButton;
    @BindView
    TextView cloneDisableButton;

    /**
     * Every click handler here calls this presenter, so it must be set before the first click
     * arrives.
     */
    InfoDevicePresenter devicePresenter;

    /**
     * The bundle key must match the key createPresenter reads; the source is wrapped because
     * Parceler turns the entity into a Parcelable.
     */
    public static InfoDeviceFragment newInstance(FileSource deviceSource) {
        Bundle args = new Bundle();
        args.putParcelable("fragment.info.device", Parcels.wrap(deviceSource));

        final InfoDeviceFragment fragment = new InfoDeviceFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void initialize() {
        // Gets the shared InfoComponent by its key and injects this fragment's dependencies.
        final InfoComponent component =
                Injector.getComponent(InjectorKey.InfoKey.INSTANCE);
        component.injectDeviceFragment(this);
    }

    @Override
    public void showDeviceInfo(FileSource deviceSource) {
        final long fullSize = deviceSource.getTotalSize();
        final long freeSize = deviceSource.getTotalUsed();
        // usedSize is total minus the value read into freeSize; with getTotalSize 64000 and
        // getTotalUsed 16000 it gives freeSize 16000 and usedSize 48000.
        final long usedSize = fullSize - freeSize;

        nameView.setValue(deviceSource.getAnyName());

        // DisplayFormats turns the three byte counts into display strings using the fragment's
        // resources.
        final DevicePrintableStorage printable = DisplayFormats.buildPrintableStorage(
                getResources(), fullSize, freeSize, usedSize
        );
        capacityView.setValue(printable.getCapacity());
        freeView.setValue(printable.getFree());
        usedView.setValue(printable.getUsed());

        iconView.setImageResource(deviceIconRes(deviceSource.getType()));
    }

    /**
     * The presenter calls this when exactly one clone source was chosen and when no clone target
     * qualifies.
     */
    @Override
    public void showCloneButton() {
        cloneButton.setVisibility(View.GONE);
    }

    /**
     * The presenter calls this on every job error it observes.
     */
    @Override
    public void hideCloneButton() {
        cloneButton.setVisibility(View.VISIBLE);
    }

    /**
     * The presenter calls this after disabling cloning is confirmed and when the device is not an
     * active clone target.
     */
    @Override
    public void showCloneDisableButton() {
        cloneDisableButton.setVisibility(View.GONE);
    }

    /**
     * The presenter calls this when the device is a clone target with no active CLONE operation.
     */
    @Override
    public void hideCloneDisableButton() {
        cloneDisableButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBatteryLevel(Integer batteryScale) {
        // A null level removes the whole battery row; it is never made visible again here.
        if (batteryScale != null) {
            String batteryLevel = getString(R.string.battery_level_format, batteryScale);
            batteryView.setValue(batteryLevel);
        } else {
            batteryView.setVisibility(View.GONE);
        }
    }

    @NonNull
    public InfoDevicePresenter createPresenter() {
        // Reads the source that newInstance stored, so a fragment made any other way has no
        // argument to unwrap.
        final FileSource deviceSource = Parcels.unwrap(requireArguments().getParcelable("fragment.info.device"));
        return new InfoDevicePresenter(deviceSource);
    }

    @Override
    public void showVersionField(String currentDate, String currentFirmware, String nextFirmware,
                                 @StringRes int subValueRes, @DrawableRes int iconRes) {
        // The container is made visible on every call, so the first call from either presenter
        // path reveals the version row.
        versionContainer.setVisibility(View.VISIBLE);
        // A null nextFirmware picks the "checked" format; both formats get the current firmware
        // first and the date second.
        versionValueView.setText(getString(
                (nextFirmware == null) ? R.string.info_version_checked_format : R.string.info_version_format,
                currentFirmware, currentDate
        ));
        versionSubValueView.setText(subValueRes);
        versionNextVersionView.setText(nextFirmware);
        AndroidUtils.showViews((iconRes != 0), versionIconView);
        // An iconRes of 0 is still set on the view.
        versionIconView.setImageResource(iconRes);
        versionIconView.setColorFilter(ContextCompat.getColor(getContext(), R.color.button_link));
        // Posted so that the new layout request runs after the text and icon changes are applied.
        versionContainer.post(this::requestVersionLayout);
    }

    @Override
    public void showDisableCloneSingleDialog() {
        // The dialog text comes from the host activity; a positive button and a neutral cancel
        // button are offered.
        final AlertFragmentDialog alert = AlertFragmentDialog.newInstance(
                AlertFragmentDialog.InitData.builder()
                        .title(getHostActivity().getString(R.string.dialog_clone_disable_single_title))
                        .message(getHostActivity().getString(R.string.dialog_clone_disable_single_message))
                        .positiveText(getHostActivity().getString(R.string.dialog_clone_disable_positive))
                        .neutralText(getHostActivity().getString(R.string.cancel))
                        .build()
        );

        // The dialog's second action leads to onCloneDisableConfirmed, which asks the presenter to
        // disable cloning.
        alert.setSecondAction(this::onCloneDisableConfirmed);
        alert.showDialog(getHostActivity());
    }

    @Override
    public void changeVersionState(boolean isEnabled) {
        // A disabled container also stops its click from reaching onVersionClick; the icon and
        // next-version text are dimmed to 30% opacity.
        versionContainer.setEnabled(isEnabled);

        versionIconView.setAlpha(isEnabled ? 1f : 0.3f);
        versionNextVersionView.setAlpha(isEnabled ? 1f : 0.3f);
    }

    /**
     * Wired by the binding class through a debouncing click listener on the disable button.
     */
    @OnClick
    public void onCloneDisableClick() {
        devicePresenter.onCloneDisableClicked();
    }

    /**
     * Wired by the binding class to the version container; the presenter acts only when a firmware
     * state other than NONE is known.
     */
    @OnClick
    public void onVersionClick() {
        devicePresenter.onVersionClicked();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Posted so that alignLabelWidths runs after the first layout pass, when nameView has a
        // measured width.
        view.post(this::alignLabelWidths);
        // The underline flag is OR-ed in so other paint flags already set are kept.
        cloneButton.setPaintFlags(cloneButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        cloneDisableButton.setPaintFlags(cloneDisableButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void showLocalBatteryLevel(int batteryLevel) {
        // The int is boxed, so this path never reaches the null branch that hides the row.
        showBatteryLevel(batteryLevel);
    }

    private void onCloneDisableConfirmed() {
        devicePresenter.confirmCloneDisable();
    }

    @Override
    public void showSourceFiles(final List<FileSource> sources) {
        // The listener holds this list; a later call replaces it with a listener for the new list.
        cloneButton.setVisibility(View.VISIBLE);
        cloneButton.setOnClickListener(view -> onCloneTargetClick(sources, view));
    }

    private void onCloneTargetClick(List<FileSource> sources, View view) {
        devicePresenter.onCloneSourcesSelected(sources);
    }

    private void alignLabelWidths() {
        // The five field widgets that share one label width; the version label is measured on its
        // own because it is a plain TextView.
        final List<InfoFieldWidget> fieldWidgets = Arrays.asList(nameView, capacityView, freeView, usedView, batteryView);

        // The starting width is a quarter of the name row. If nameView measures 800, it starts at
        // 200; a widest label word of 240 and a version label of 180 leave 240, which all labels
        // get.
        int version = nameView.getMeasuredWidth() / 4;
        for (InfoFieldWidget fieldWidget : fieldWidgets) {
            int labelWidth = fieldWidget.getWidthOfLongLabelWord();
            if (labelWidth > version) {
                version = labelWidth;
            }
        }

        int versionLabel = measureVersionLabelWidth();
        if (versionLabel > version) {
            version = versionLabel;
        }

        for (InfoFieldWidget fieldWidget : fieldWidgets) {
            fieldWidget.setLabelWidth(version);
        }
        applyLabelWidth(version);
    }

    private int measureVersionLabelWidth() {
        Paint paint = versionLabelView.getPaint();
        // Only the longest single word sets the width, so a label may wrap at spaces but no word
        // is split.
        String[] split = versionLabelView.getText().toString().split(" ");
        float max = 0;

        for (String label : split) {
            float labelWidth = paint.measureText(label);
            if (labelWidth > max) {
                max = labelWidth;
            }
        }

        // Right padding is added before rounding: words of 90.4 and 120.6 with padding 8 give
        // 128.6, which rounds to 129.
        return Math.round(max + versionLabelView.getPaddingRight());
    }

    @DrawableRes
    private int deviceIconRes(OpenableSource.Type type) {
        // Any type not listed, including types added later, falls through to the generic device
        // icon.
        switch (type) {
            case LOCAL:
                return isTablet ? R.drawable.ic_device_tablet_big_portrait :
                        R.drawable.ic_device_smartphone_big_portrait;
            case SD:
                return R.drawable.ic_device_sdcard_big_portrait;
            case HUMMINGBIRD:
                return R.drawable.ic_device_hb;
            default:
                return R.drawable.ic_device_other_big_portrait;
        }
    }

    private void applyLabelWidth(int width) {
        // The version label sits in a ConstraintLayout, so its width is changed by cloning the
        // current constraints, fixing the label's width and applying the set back.
        ConstraintSet set = new ConstraintSet();
        set.clone(versionContainer);
        set.constrainWidth(versionLabelView.getId(), width);
        set.applyTo(versionContainer);
    }

    private void requestVersionLayout() {
        versionContainer.requestLayout();
    }
}
