/*
 * Binds the fragment's view fields from layout ids, sets click listeners on the version container
 * and the disable button, and reads the tablet flag from resources. Butter Knife's required
 * lookups throw when an id is missing or the view has the wrong type, and the description strings
 * name the field and method in that error. The two clickable views are kept so that unbind can
 * remove their listeners before clearing the fragment's fields. Calling unbind a second time
 * throws.
 */
package com.selnobex.eagle_eye.app.presentation.info.page.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnobex.eagle_eye.app.presentation.common.android.widget.InfoFieldWidget;
import com.selnobex.odonata.app.R;

public class InfoDeviceFragment_ViewBinding implements Unbinder {

    /**
     * Becomes null in unbind; a null value marks the bindings as already cleared.
     */
    private InfoDeviceFragment target;
    private View versionClickView;
    private View cloneDisableClickView;

    public InfoDeviceFragment_ViewBinding(InfoDeviceFragment target, View source) {
        this.target = target;

        target.iconView = Utils.findRequiredViewAsType(
                source, R.id.info_device_icon, "field 'iconView'", ImageView.class
        );
        target.nameView = Utils.findRequiredViewAsType(
                source, R.id.info_device_name, "field 'nameView'", InfoFieldWidget.class
        );

        View view;
        // One lookup serves both the field and the click handler, so the error text names both.
        view = Utils.findRequiredView(source, R.id.info_device_version, "field 'versionContainer' and method 'onVersionClick'");
        target.versionContainer = Utils.castView(view, R.id.info_device_version, "field 'versionContainer'", ConstraintLayout.class);
        versionClickView = view;
        // Butter Knife's debouncing listener filters rapid repeated clicks before doClick calls
        // the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVersionClick();
            }
        });

        target.versionLabelView = Utils.findRequiredViewAsType(
                source, R.id.info_device_version_label, "field 'versionLabelView'", TextView.class
        );
        target.versionValueView = Utils.findRequiredViewAsType(
                source, R.id.info_device_version_value, "field 'versionValueView'", TextView.class
        );
        target.versionSubValueView = Utils.findRequiredViewAsType(
                source, R.id.info_device_version_subvalue, "field 'versionSubValueView'", TextView.class
        );
        target.versionIconView = Utils.findRequiredViewAsType(
                source, R.id.info_device_version_icon, "field 'versionIconView'", ImageView.class
        );
        target.versionNextVersionView = Utils.findRequiredViewAsType(
                source, R.id.info_device_version_next_version, "field 'versionNextVersionView'", TextView.class
        );

        target.capacityView = Utils.findRequiredViewAsType(
                source, R.id.info_device_capacity, "field 'capacityView'", InfoFieldWidget.class
        );
        target.freeView = Utils.findRequiredViewAsType(
                source, R.id.info_device_free, "field 'freeView'", InfoFieldWidget.class
        );
        target.usedView = Utils.findRequiredViewAsType(
                source, R.id.info_device_used, "field 'usedView'", InfoFieldWidget.class
        );
        target.batteryView = Utils.findRequiredViewAsType(
                source, R.id.info_device_battery, "field 'batteryView'", InfoFieldWidget.class
        );

        // No click binding is set for the clone button here; showSourceFiles attaches its listener
        // at runtime.
        target.cloneButton = Utils.findRequiredViewAsType(
                source, R.id.info_device_clone, "field 'cloneButton'", TextView.class
        );
        view = Utils.findRequiredView(
                source, R.id.info_device_clone_disable, "field 'cloneDisableButton' and method 'onCloneDisableClick'"
        );
        target.cloneDisableButton = Utils.castView(view, R.id.info_device_clone_disable, "field 'cloneDisableButton'", TextView.class);
        cloneDisableClickView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloneDisableClick();
            }
        });

        // Read from the resources of the view's context, so the value follows the resource
        // qualifiers of the current configuration.
        target.isTablet = source.getContext().getResources().getBoolean(R.bool.is_tablet);
    }

    /**
     * Fields are nulled before the listeners are removed; isTablet is a primitive and keeps its
     * value.
     */
    @Override
    public void unbind() {
        InfoDeviceFragment targetReference = this.target;
        if (targetReference == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            targetReference.iconView = null;
            targetReference.nameView = null;
            targetReference.versionContainer = null;
            targetReference.versionLabelView = null;
            targetReference.versionValueView = null;
            targetReference.versionSubValueView = null;
            targetReference.versionIconView = null;
            targetReference.versionNextVersionView = null;
            targetReference.capacityView = null;
            targetReference.freeView = null;
            targetReference.usedView = null;
            targetReference.batteryView = null;
            targetReference.cloneButton = null;
            targetReference.cloneDisableButton = null;
            // The anonymous listeners hold the target, so removing them frees the fragment from
            // the views.
            this.versionClickView.setOnClickListener(null);
            this.versionClickView = null;
            this.cloneDisableClickView.setOnClickListener(null);
            this.cloneDisableClickView = null;
        }
    }
}
