/*
 * Fills a DeviceHolder's three view fields from its item layout and clears them again. The
 * constructor does every lookup, so the fields are set once the binding is built, and unbind can
 * run only once per binding.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.clonedisable;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

public class CloneDisableDialog$DevicesAdapter$DeviceHolder_ViewBinding implements Unbinder {
   private CloneDisableDialog.DevicesAdapter.DeviceHolder target;

   /**
    * Each lookup is a required one, so the row layout must contain all three ids; the two typed
    * lookups also cast to TextView and CheckBox.
    */
   public CloneDisableDialog$DevicesAdapter$DeviceHolder_ViewBinding(CloneDisableDialog.DevicesAdapter.DeviceHolder target, View source) {
      this.target = target;
      target.textView = Utils.findRequiredViewAsType(source, R.id.clone_disable_item_text, "field 'textView'", TextView.class);
      target.checkView = Utils.findRequiredViewAsType(source, R.id.clone_disable_item_check, "field 'checkView'", CheckBox.class);
      target.dividerView = Utils.findRequiredView(source, R.id.clone_disable_item_divider, "field 'dividerView'");
   }

   @Override
   public void unbind() {
      CloneDisableDialog.DevicesAdapter.DeviceHolder target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.textView = null;
         target.checkView = null;
         target.dividerView = null;
      }
   }
}
