/*
 * Stands in as the CloneDisableDialogView that the presenter calls. Each call is wrapped in a
 * ViewCommand and handed to viewCommands so its strategy can record it. It is then forwarded to
 * the attached views and reported as applied. ShowSelectedDevicesEvent uses Moxy's
 * OneExecutionStateStrategy, so a selection is delivered once rather than replayed. The two button
 * commands share one tag under UniqueReplaceStrategy. Each command's apply calls the matching view
 * method again, which is how stored commands reach a view that attaches later.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.clonedisable;

import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;

import java.util.Iterator;
import java.util.List;

import listupdate.UniqueReplaceStrategy;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

// Records view commands and forwards them to every attached view.
public class CloneDisableViewImpl extends MvpViewState<CloneDisableDialogView> implements CloneDisableDialogView {

   @Override
   public void showSelectedDevices(List<FileSource> devices) {
      // The command is passed to this.viewCommands.beforeApply before forwarding and to this.viewCommands.afterApply after; forwarding runs
      // only when hasNotView() is false.
      ShowSelectedDevicesEvent command = new ShowSelectedDevicesEvent(devices);
      this.viewCommands.beforeApply(command);
      if (!this.hasNotView()) {
         Iterator iterator = this.views.iterator();

         while (iterator.hasNext()) {
            ((CloneDisableDialogView)iterator.next()).showSelectedDevices(devices);
         }

         this.viewCommands.afterApply(command);
      }
   }

   @Override
   public void enableConfirmButton() {
      // The enable command is the DisableButtonEnabledEvent class and the disable command is
      // DisableButtonDisabledEvent.
      DisableButtonEnabledEvent command = new DisableButtonEnabledEvent();
      this.viewCommands.beforeApply(command);
      if (!this.hasNotView()) {
         Iterator iterator = this.views.iterator();

         while (iterator.hasNext()) {
            ((CloneDisableDialogView)iterator.next()).enableConfirmButton();
         }

         this.viewCommands.afterApply(command);
      }
   }

   @Override
   public void disableConfirmButton() {
      DisableButtonDisabledEvent command = new DisableButtonDisabledEvent();
      this.viewCommands.beforeApply(command);
      if (!this.hasNotView()) {
         Iterator iterator = this.views.iterator();

         while (iterator.hasNext()) {
            ((CloneDisableDialogView)iterator.next()).disableConfirmButton();
         }

         this.viewCommands.afterApply(command);
      }
   }

   public class DisableButtonDisabledEvent extends ViewCommand<CloneDisableDialogView> {
      DisableButtonDisabledEvent() {
         super("CloneDisableView::disable_button_enabled", UniqueReplaceStrategy.class);
      }

      @Override
      public void apply(CloneDisableDialogView view) {
         view.disableConfirmButton();
      }
   }

   public class DisableButtonEnabledEvent extends ViewCommand<CloneDisableDialogView> {
      DisableButtonEnabledEvent() {
         // This is the same tag as DisableButtonDisabledEvent, so the enable and disable commands
         // differ only by class.
         super("CloneDisableView::disable_button_enabled", UniqueReplaceStrategy.class);
      }

      @Override
      public void apply(CloneDisableDialogView view) {
         view.enableConfirmButton();
      }
   }

   public class ShowSelectedDevicesEvent extends ViewCommand<CloneDisableDialogView> {
      /**
       * Holds the list reference as given; apply passes this same list to the view.
       */
      public final List<FileSource> devices;

      ShowSelectedDevicesEvent(List<FileSource> devices) {
         super("showSelectedDevices", OneExecutionStateStrategy.class);
         this.devices = devices;
      }

      @Override
      public void apply(CloneDisableDialogView view) {
         view.showSelectedDevices(this.devices);
      }
   }
}
