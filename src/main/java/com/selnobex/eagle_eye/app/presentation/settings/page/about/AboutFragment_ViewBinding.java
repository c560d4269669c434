/*
 * Connects the fragment's fields to views in its layout and wires five of those views to its
 * handler methods. The constructor looks up each id in source, casts the view to the field's type
 * and assigns it. For clickable views it also stores the view and sets listeners that call back
 * into the fragment. unbind must be called exactly once, after which every field is null and every
 * listener set here is removed.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.about;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.eagle_eye.app.presentation.common.android.widget.InfoFieldWidget;
import com.selnobex.eagle_eye.app.presentation.common.android.widget.InfoFwVersionFieldWidget;
import com.selnobex.odonata.app.R;

import n1.b_2;

public class AboutFragment_ViewBinding implements Unbinder {

   /**
    * Non-null from construction until unbind. Its null state is how a second unbind is detected.
    */
   private AboutFragment target;
	/**
	 * These views are kept only so unbind can clear the listeners set on them.
	 */
	private View appVersionTouch;
	private View appLicenseTouch;
	private View deviceLicenseTouch;
	private View firmwareTouch;
	private View updateTouch;

   public AboutFragment_ViewBinding(final AboutFragment fragment, View source) {
      this.target = fragment;

      // findRequiredViewAsType fails if the id is missing or the view has another type. The quoted
      // text names the field in that failure.
      fragment.nameView = Utils.findRequiredViewAsType(source, R.id.about_name, "field 'nameView'", InfoFieldWidget.class);
      fragment.capacityView = Utils.findRequiredViewAsType(source, R.id.about_capacity, "field 'capacityView'", InfoFieldWidget.class);
      fragment.freeView = Utils.findRequiredViewAsType(source, R.id.about_free, "field 'freeView'", InfoFieldWidget.class);
      fragment.usedView = Utils.findRequiredViewAsType(source, R.id.about_used, "field 'usedView'", InfoFieldWidget.class);
      fragment.batteryView = Utils.findRequiredViewAsType(source, R.id.about_battery, "field 'batteryView'", InfoFieldWidget.class);
		// One local variable is reused for each view that both fills a field and takes a listener.
		View view;
		view = Utils.findRequiredView(source, R.id.about_app_version, "field 'appVersionView' and method 'onAppUpdateClick'");
		// castView checks the found view against InfoFwVersionFieldWidget, the type of
		// appVersionView.
		fragment.appVersionView = Utils.castView(view, R.id.about_app_version, "field 'appVersionView'", InfoFwVersionFieldWidget.class);
		appVersionTouch = view;
		// The anonymous listener captures fragment, so it keeps the fragment reachable from the
		// view until unbind clears it.
		view.setOnClickListener(new b_2() {
			@Override
			public void b(View clicked) {
				fragment.onAppUpdateClick();
			}
		});
      fragment.serialNumberView = Utils.findRequiredViewAsType(source, R.id.about_serial_number, "field 'serialNumberView'", InfoFieldWidget.class);
		view = Utils.findRequiredView(source, R.id.about_update, "field 'updateView' and method 'onUpdateRegistrationClick'");
		fragment.updateView = Utils.castView(view, R.id.about_update, "field 'updateView'", TextView.class);
		updateTouch = view;
		view.setOnClickListener(new b_2() {
			@Override
			public void b(View clicked) {
				fragment.onUpdateRegistrationClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.about_app_license, "field 'appLicenseView' and method 'onAppLicenseClick'");
		fragment.appLicenseView = Utils.castView(view, R.id.about_app_license, "field 'appLicenseView'", TextView.class);
		appLicenseTouch = view;
		view.setOnClickListener(new b_2() {
			@Override
			public void b(View clicked) {
				fragment.onAppLicenseClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.about_device_license, "field 'deviceLicenseView' and method 'onDeviceLicenseClick'");
		fragment.deviceLicenseView = Utils.castView(view, R.id.about_device_license, "field 'deviceLicenseView'", TextView.class);
		deviceLicenseTouch = view;
		view.setOnClickListener(new b_2() {
			@Override
			public void b(View clicked) {
				fragment.onDeviceLicenseClick();
			}
		});
		// The firmware row is the only view here with two handlers: one for clicks and one for
		// long clicks.
		view = Utils.findRequiredView(source, R.id.about_fw_version_field, "field 'fwVersionFieldWidget', method 'onFirmwareClick', and method 'onFirmwareVersionClick'");
		fragment.fwVersionFieldWidget = Utils.castView(view, R.id.about_fw_version_field, "field 'fwVersionFieldWidget'", InfoFwVersionFieldWidget.class);
		firmwareTouch = view;
		view.setOnClickListener(new b_2() {
			@Override
			public void b(View clicked) {
				fragment.onFirmwareClick();
			}
		});
		view.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View clicked) {
				// Returns the handler's result, true, which tells Android the long press was
				// consumed.
				return fragment.onFirmwareVersionClick();
			}
		});
   }

   @Override
   public void unbind() {
      AboutFragment fragment = this.target;
      // A second call to unbind throws, because the first call set target to null.
      if (fragment == null) {
         throw new IllegalStateException("Bindings already cleared.");
      }
      this.target = null;

      // After this, fragment code that reaches for a view gets NullPointerException rather than a
      // detached view.
      fragment.nameView = null;
      fragment.capacityView = null;
      fragment.freeView = null;
      fragment.usedView = null;
      fragment.batteryView = null;
      fragment.appVersionView = null;
      fragment.serialNumberView = null;
      fragment.updateView = null;
      fragment.appLicenseView = null;
      fragment.deviceLicenseView = null;
      fragment.fwVersionFieldWidget = null;

		// Removing each listener drops the anonymous class, and the fragment it captured, from the
		// view.
		this.appVersionTouch.setOnClickListener(null);
		this.appVersionTouch = null;

		this.updateTouch.setOnClickListener(null);
		this.updateTouch = null;

		this.appLicenseTouch.setOnClickListener(null);
		this.appLicenseTouch = null;

		this.deviceLicenseTouch.setOnClickListener(null);
		this.deviceLicenseTouch = null;

		this.firmwareTouch.setOnClickListener(null);
		// Only the firmware view had a long-click listener set here, so it is the only one with
		// both listeners cleared.
		this.firmwareTouch.setOnLongClickListener(null);
		this.firmwareTouch = null;
   }
}
