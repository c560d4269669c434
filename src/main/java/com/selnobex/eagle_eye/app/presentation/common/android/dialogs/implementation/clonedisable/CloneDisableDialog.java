/*
 * Shows a list of FileSource devices with a checkbox on each row and lets the user confirm a
 * selection of them. The device list travels in the fragment arguments: newInstance wraps it,
 * handleArguments unwraps it, and createDialog hands it to a DevicesAdapter. Each row tap updates
 * the adapter's own selection, then tells CloneDisablePresenter, which keeps its own set and calls
 * back enableConfirmButton or disableConfirmButton. On confirm the presenter passes the selection
 * to the supplier from setDevicesSupplier, which must be set before the presenter is created.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.clonedisable;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;


import butterknife.BindView;

import android.widget.Button;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.odonata.app.R;

import app.util.CallUtils;

import dialog.BaseDialogFragment;
import dialog.DialogsHelper;

import io.reactivex.functions.BiConsumer;
import rx.functions.Action1;
import ui.recycler2.BaseListAdapter;
import ui.recycler2.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class CloneDisableDialog extends BaseDialogFragment implements CloneDisableDialogView {

    /**
     * Assigned from outside by CloneDisableDialogBinder's PresenterBinding, which builds it
     * through createPresenter; null until that runs.
     */
    CloneDisablePresenter presenter;

    private DevicesAdapter adapter;

    private Button positiveButton;

    /**
     * Set from the CLONE_DEVICES argument in handleArguments and read by createDialog to fill the
     * adapter.
     */
    private List<FileSource> devices;

    /**
     * Read only in createPresenter; a later setDevicesSupplier call does not reach a presenter
     * that already exists.
     */
    private Action1<List<FileSource>> devicesSupplier;

    private void onPositiveButtonClicked(t1.f_2 materialDialog, t1.b_2 dialogAction) {
        presenter.confirm();
    }

    private void onDeviceToggled(FileSource fileSource, Boolean isChecked) {
        presenter.setDeviceSelected(fileSource, isChecked);
    }

    public static CloneDisableDialog newInstance(List<FileSource> devices) {
        Bundle args = new Bundle();

        // Parcels.wrap makes the list Parcelable so it fits in the Bundle; handleArguments
        // reverses it under the same key.
        args.putParcelable("CLONE_DEVICES", Parcels.wrap(devices));

        CloneDisableDialog fragment = new CloneDisableDialog();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog createDialog() {
        t1.f_2.d_2 builder = DialogsHelper.createThemedBuilder(getContext());

        builder.L(R.string.dialog_clone_disable_multiple_title);
        builder.H(R.string.dialog_clone_disable_positive);
        // Routes this callback to presenter.confirm; neither callback argument is used.
        builder.D((materialDialog, dialogAction) -> onPositiveButtonClicked(materialDialog, dialogAction));

        builder.v(R.string.cancel);

        // A new adapter is made on every createDialog, so its selection starts empty; the
        // presenter keeps its own set and resends it through showSelectedDevices in attachView.
        adapter = new DevicesAdapter();
        adapter.replaceItems(devices);

        builder.a(adapter, new LinearLayoutManager(getContext()));

        t1.f_2 alertDialog = builder.d();
        // The positive button is kept for enableConfirmButton and disableConfirmButton and starts
        // disabled, so nothing can be confirmed until the presenter holds at least one selected
        // device.
        positiveButton = alertDialog.e(t1.b_2.POSITIVE);
        positiveButton.setEnabled(false);
        // Taps are forwarded to the presenter as the device and its new checked state.
        adapter.setSelectionListener((fileSource, isChecked) -> onDeviceToggled(fileSource, isChecked));

        return alertDialog;
    }

    @Override
    public void showSelectedDevices(List<FileSource> devices) {
        // Adds the given devices to the adapter's selection and rebinds all rows; entries already
        // there are not cleared first.
        adapter.addDevices(devices);
    }

    @Override
    protected void handleArguments(Bundle args) {
        super.handleArguments(args);

        this.devices = (List<FileSource>) Parcels.unwrap(args.getParcelable("CLONE_DEVICES"));
    }

    @Override
   public void enableConfirmButton() {
        // positiveButton stays null until createDialog has run.
        CallUtils.ifPresent(positiveButton, button -> enableButton(button));
    }

    public CloneDisablePresenter createPresenter() {
        return new CloneDisablePresenter(devicesSupplier);
    }

    private static void enableButton(Button button) throws Exception {
        button.setEnabled(true);
    }

    public void setDevicesSupplier(Action1<List<FileSource>> devicesSupplier) {
        this.devicesSupplier = devicesSupplier;
    }

    @Override
   public void disableConfirmButton() {
        CallUtils.ifPresent(positiveButton, button -> disableButton(button));
    }

    private static void disableButton(Button button) throws Exception {
        button.setEnabled(false);
    }

    static class DevicesAdapter extends BaseListAdapter<FileSource, DevicesAdapter.DeviceHolder> {

        private BiConsumer<FileSource, Boolean> selectionListener;

        /**
         * Adapter-side copy of the selection that decides each checkbox on bind; it is kept in
         * step with the presenter only through onItemClicked and addDevices.
         */
        private final List<FileSource> selectedDevices = new ArrayList<>();

        private static void notifySelectionListener(FileSource data, boolean newState, BiConsumer<FileSource, Boolean> selectionListener) throws Exception {
            selectionListener.accept(data, newState);
        }

        private void onItemClicked(DeviceHolder holder, FileSource fileSource, View view) {
            boolean newState;
            // The new state is the opposite of what the row shows now: tapping an unchecked row
            // gives true.
            newState = !holder.checkView.isChecked();

            // Local state changes first, so the rows rebind with the new check; the listener then
            // lets the presenter update its set and the button. For example, the first tap on any
            // row takes the presenter's set from 0 to 1 device and enables confirm.
            setSelected(fileSource, newState);
            CallUtils.ifPresent(selectionListener, (BiConsumer<FileSource, Boolean> listener) -> notifySelectionListener(fileSource, newState, listener));
        }

        @Override
        public void onBindViewHolder(DeviceHolder holder, int position) {
            FileSource device = getItem(position);
            // A position with no item leaves the holder as it is.
            if (device == null) {
                return;
            }

            boolean isSelected = selectedDevices.contains(device);
            // setChecked is called only on a change, since a recycled holder may already show the
            // right state.
            if (holder.checkView.isChecked() != isSelected) {
                holder.checkView.setChecked(isSelected);
            }
            holder.textView.setText(device.getSourceName());
            // The first row has no divider; every later row shows one.
            holder.dividerView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

            // The listener is replaced on each bind so that it captures this row's current holder
            // and device.
            holder.itemView.setOnClickListener(view -> onItemClicked(holder, device, view));
        }

        @Override
        public DeviceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DeviceHolder(inflateItemView(R.layout.item_clone_disable, parent));
        }

        void setSelected(FileSource fileSource, boolean newState) {
            if (newState) {
                selectedDevices.add(fileSource);
            } else {
                selectedDevices.remove(fileSource);
            }
            // notifyDataSetChanged rebinds every row, which is how the checkboxes follow the list.
            this.notifyDataSetChanged();
        }

        void addDevices(List<FileSource> devices) {
            selectedDevices.addAll(devices);
            this.notifyDataSetChanged();
        }

        static class DeviceHolder extends BaseViewHolder<FileSource> {

            DeviceHolder(View itemView) {
                super(itemView);
            }

            @BindView(R.id.clone_disable_item_text)
            TextView textView;

            @BindView(R.id.clone_disable_item_check)
            CheckBox checkView;

            @BindView(R.id.clone_disable_item_divider)
            View dividerView;
        }

        public void setSelectionListener(BiConsumer<FileSource, Boolean> selectionListener) {
            this.selectionListener = selectionListener;
        }


    }
}
