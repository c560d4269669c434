package com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.clonedisable;

import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;

import java.util.Iterator;
import java.util.List;

import listupdate.UniqueReplaceStrategy;

// Records view commands and forwards them to every attached view.
public class CloneDisableViewImpl extends y1.a_2<CloneDisableDialogView> implements CloneDisableDialogView {

   @Override
   public void showSelectedDevices(List<FileSource> devices) {
      // The command is passed to this.c.b before forwarding and to this.c.a after; forwarding runs
      // only when S5() is false.
      ShowSelectedDevicesEvent command = new ShowSelectedDevicesEvent(devices);
      this.c.b(command);
      if (!this.S5()) {
         Iterator iterator = this.e.iterator();

         while (iterator.hasNext()) {
            ((CloneDisableDialogView)iterator.next()).showSelectedDevices(devices);
         }

         this.c.a(command);
      }
   }

   @Override
   public void enableConfirmButton() {
      DisableButtonEnabledEvent command = new DisableButtonEnabledEvent();
      this.c.b(command);
      if (!this.S5()) {
         Iterator iterator = this.e.iterator();

         while (iterator.hasNext()) {
            ((CloneDisableDialogView)iterator.next()).enableConfirmButton();
         }

         this.c.a(command);
      }
   }

   @Override
   public void disableConfirmButton() {
      DisableButtonDisabledEvent command = new DisableButtonDisabledEvent();
      this.c.b(command);
      if (!this.S5()) {
         Iterator iterator = this.e.iterator();

         while (iterator.hasNext()) {
            ((CloneDisableDialogView)iterator.next()).disableConfirmButton();
         }

         this.c.a(command);
      }
   }

   public class DisableButtonDisabledEvent extends y1.b_2<CloneDisableDialogView> {
      DisableButtonDisabledEvent() {
         // This tag is shared with DisableButtonEnabledEvent, so enable and disable commands carry
         // the same key under UniqueReplaceStrategy; renaming one splits them.
         super("CloneDisableView::disable_button_enabled", UniqueReplaceStrategy.class);
      }

      @Override
      public void a(CloneDisableDialogView view) {
         view.disableConfirmButton();
      }
   }

   public class DisableButtonEnabledEvent extends y1.b_2<CloneDisableDialogView> {
      DisableButtonEnabledEvent() {
         // Same tag as DisableButtonDisabledEvent; keep the two equal.
         super("CloneDisableView::disable_button_enabled", UniqueReplaceStrategy.class);
      }

      @Override
      public void a(CloneDisableDialogView view) {
         view.enableConfirmButton();
      }
   }

   public class ShowSelectedDevicesEvent extends y1.b_2<CloneDisableDialogView> {
      public final List<FileSource> devices;

      /**
       * Keeps the list reference as given; the presenter passes a fresh copy.
       */
      ShowSelectedDevicesEvent(List<FileSource> devices) {
         super("showSelectedDevices", z1.d_2.class);
         this.devices = devices;
      }

      @Override
      public void a(CloneDisableDialogView view) {
         view.showSelectedDevices(this.devices);
      }
   }
}
