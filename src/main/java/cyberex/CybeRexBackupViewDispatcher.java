/*
 * Records each CybeRexBackupView call made on this dispatcher as a command object, then makes the
 * same call on every attached view. Each method builds a ViewAction subclass holding its arguments
 * and hands it to the inherited viewCommands queue with beforeApply. If no view is attached it
 * returns at that point; otherwise it loops over the views and then calls afterApply. Each
 * action's apply method repeats the one view call it was built for, which lets the queue replay it
 * onto a view. The strategy class and tag in each constructor tell the queue how to hold the
 * command: several tags are shared by more than one action, and actions are matched to methods by
 * their apply bodies.
 */
package cyberex;

import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import viewstate.BasePresenter;
import viewstate.ViewAction;
import app.storage.StorageProvider;
import com.selnobex.eagle_eye.app.domain.model.state.CybeRexBackupType;
import listupdate.UniqueReplaceStrategy;

import java.util.List;

// Records every view call as a command and forwards it to each attached view.
public class CybeRexBackupViewDispatcher extends BasePresenter<CybeRexBackupView> implements CybeRexBackupView {
   @Override
   public void showInitialType(CybeRexBackupType cybeRexBackupType) {
       // Every method in this class follows the same order: build the command, record it, return
       // if no view is attached, call the views, then finish with afterApply.
       BackupProgressForTypeEvent event = new BackupProgressForTypeEvent(cybeRexBackupType);
       // Recording comes before the no-views check, so the call enters the queue even when nothing
       // is on screen to receive it.
       viewCommands.beforeApply(event);
       // An early return here skips afterApply as well as the loop, so the command stays in
       // whatever state beforeApply left it.
       if (hasNoViews()) {
           return;
       }

       // Each attached view gets the same argument object; nothing is copied or checked for null
       // first.
       for (CybeRexBackupView view : views) {
           view.showInitialType(cybeRexBackupType);
       }


       // Runs only after every attached view has had the call.
       viewCommands.afterApply(event);
   }

   /**
    * Its tag is also used by BackupProgressShownEvent, BackupProgressHiddenEvent and
    * BackupCompleteEvent, so showInitialType, showLoading, showError and showWarning all reach
    * UniqueReplaceStrategy under one key.
    */
   public class BackupProgressForTypeEvent extends ViewAction<CybeRexBackupView> {
      /**
       * Holds the type from the showInitialType call so a replay passes that same value.
       */
      public final CybeRexBackupType type;

      BackupProgressForTypeEvent(CybeRexBackupType type) {
         super("CybeRexBackupView::backup_progress_visibility", UniqueReplaceStrategy.class);

         this.type = type;
      }

      @Override
      public void apply(CybeRexBackupView view) {
         view.showInitialType(this.type);
      }
   }

   @Override
   public void showProgress() {
       // The command built here replays showProgress. Its proof_sheet_delete_progress tag is also
       // used by the command navigateBack records.
       DeleteProgressHiddenEvent event = new DeleteProgressHiddenEvent();
       viewCommands.beforeApply(event);
       if (hasNoViews()) {
           return;
       }

       for (CybeRexBackupView view : views) {
           view.showProgress();
       }


       viewCommands.afterApply(event);
   }

   @Override
   public void showItems(List<CybeRexBackupItem> items) {
       // This is the only call here whose command uses AddToEndSingleStrategy. In Moxy, that
       // strategy removes earlier queued commands of the same class before adding the new one, so
       // at most one items command waits for replay.
       ShowBackupItemsEvent event = new ShowBackupItemsEvent(items);
       viewCommands.beforeApply(event);
       if (hasNoViews()) {
           return;
       }

       for (CybeRexBackupView view : views) {
           // An empty or null list reaches the views unchanged; this method adds no guard.
           view.showItems(items);
       }


       viewCommands.afterApply(event);
   }

   /**
    * Replays showLoading and takes no arguments. It shares the backup_progress_visibility tag with
    * three other commands.
    */
   public class BackupProgressShownEvent extends ViewAction<CybeRexBackupView> {
      BackupProgressShownEvent() {
         super("CybeRexBackupView::backup_progress_visibility", UniqueReplaceStrategy.class);
      }

      @Override
      public void apply(CybeRexBackupView view) {
         view.showLoading();
      }
   }

   @Override
   public void onRetry() {
       // This command replays onRetry. It shares the progress_bar_visibility tag with
       // ProgressBarShownEvent, which showDialog records.
       ProgressBarHiddenEvent event = new ProgressBarHiddenEvent();
       viewCommands.beforeApply(event);
       if (hasNoViews()) {
           return;
       }

       for (CybeRexBackupView view : views) {
           view.onRetry();
       }


       viewCommands.afterApply(event);
   }

   /**
    * The two commands under the progress_bar_visibility tag both take no arguments, so a replay
    * carries no data from the original call.
    */
   public class ProgressBarHiddenEvent extends ViewAction<CybeRexBackupView> {
      ProgressBarHiddenEvent() {
         super("CybeRexBackupView::progress_bar_visibility", UniqueReplaceStrategy.class);
      }

      @Override
      public void apply(CybeRexBackupView view) {
         view.onRetry();
      }
   }

   @Override
   public void refreshItems() {
       // The command uses OneExecutionStateStrategy. In Moxy, afterApply is the step that drops
       // such a command after it has run. The early return below therefore leaves it queued when
       // no view is attached.
       ShowDeleteFailedDialogEvent event = new ShowDeleteFailedDialogEvent();
       viewCommands.beforeApply(event);
       if (hasNoViews()) {
           return;
       }

       for (CybeRexBackupView view : views) {
           view.refreshItems();
       }


       viewCommands.afterApply(event);
   }

   /**
    * Replays refreshItems. It uses OneExecutionStateStrategy with a tag no other event in this class
    * uses.
    */
   public class ShowDeleteFailedDialogEvent extends ViewAction<CybeRexBackupView> {
      ShowDeleteFailedDialogEvent() {
         super("showCybeRexDeleteFailedDialog", OneExecutionStateStrategy.class);
      }

      @Override
      public void apply(CybeRexBackupView view) {
         view.refreshItems();
      }
   }

   @Override
   public void showConfirm() {
       // Records CloudStorageListUncheckedEvent. showSuccess records CloudStorageListCheckedEvent
       // under the same cloud_storage_list_checked tag, so these two calls share one key.
       CloudStorageListUncheckedEvent event = new CloudStorageListUncheckedEvent();
       viewCommands.beforeApply(event);
       if (hasNoViews()) {
           return;
       }

       for (CybeRexBackupView view : views) {
           view.showConfirm();
       }


       viewCommands.afterApply(event);
   }

   @Override
   public void showSuccess() {
       // Argument-free command; its replay calls showSuccess.
       CloudStorageListCheckedEvent event = new CloudStorageListCheckedEvent();
       viewCommands.beforeApply(event);
       if (hasNoViews()) {
           return;
       }

       for (CybeRexBackupView view : views) {
           view.showSuccess();
       }


       viewCommands.afterApply(event);
   }

   @Override
   public void showNetworkError() {
       // Recorded as a one-shot command, so whether it is replayed depends on whether afterApply
       // ran for it.
       ShowCancelConfirmDialogEvent event = new ShowCancelConfirmDialogEvent();
       viewCommands.beforeApply(event);
       if (hasNoViews()) {
           return;
       }

       for (CybeRexBackupView view : views) {
           view.showNetworkError();
       }


       viewCommands.afterApply(event);
   }

   @Override
   public void dismiss() {
       // BinVisibleEvent shares the bin_visibility tag with BinHiddenEvent, the command
       // onBackupStarted records.
       BinVisibleEvent event = new BinVisibleEvent();
       viewCommands.beforeApply(event);
       if (hasNoViews()) {
           return;
       }

       for (CybeRexBackupView view : views) {
           view.dismiss();
       }


       viewCommands.afterApply(event);
   }

   @Override
   public void showItemDetails(CybeRexBackupItem item) {
       // The item reference is kept in the command, and a replay passes that same object. Its
       // cloud_radio_checked tag is also used by the commands from showRetry and showSelectedType.
       CloudItemSelectedEvent event = new CloudItemSelectedEvent(item);
       viewCommands.beforeApply(event);
       if (hasNoViews()) {
           return;
       }

       for (CybeRexBackupView view : views) {
           view.showItemDetails(item);
       }


       viewCommands.afterApply(event);
   }

   @Override
   public void showEmptyState() {
       // Recorded as a one-shot command whose replay calls showEmptyState.
       OpenCybeRexBinEvent event = new OpenCybeRexBinEvent();
       viewCommands.beforeApply(event);
       if (hasNoViews()) {
           return;
       }

       for (CybeRexBackupView view : views) {
           view.showEmptyState();
       }


       viewCommands.afterApply(event);
   }

   @Override
   public void showError() {
       // BackupProgressHiddenEvent replays showError under the backup_progress_visibility tag
       // shared with three other commands.
       BackupProgressHiddenEvent event = new BackupProgressHiddenEvent();
       viewCommands.beforeApply(event);
       if (hasNoViews()) {
           return;
       }

       for (CybeRexBackupView view : views) {
           view.showError();
       }


       viewCommands.afterApply(event);
   }

   @Override
   public void navigateBack() {
       // DeleteProgressShownEvent replays navigateBack under the proof_sheet_delete_progress tag
       // that showProgress also uses.
       DeleteProgressShownEvent event = new DeleteProgressShownEvent();
       viewCommands.beforeApply(event);
       if (hasNoViews()) {
           return;
       }

       for (CybeRexBackupView view : views) {
           view.navigateBack();
       }


       viewCommands.afterApply(event);
   }

   @Override
   public void showSelectedType(CybeRexBackupType cybeRexBackupType) {
       // The selected type is stored in the command so a replay passes the value from this call.
       BackupTypeSelectedEvent event = new BackupTypeSelectedEvent(cybeRexBackupType);
       viewCommands.beforeApply(event);
       if (hasNoViews()) {
           return;
       }

       for (CybeRexBackupView view : views) {
           view.showSelectedType(cybeRexBackupType);
       }


       viewCommands.afterApply(event);
   }

   @Override
   public void showRetry() {
       // Records CloudRadioCheckedEvent, an argument-free command that replays showRetry.
       CloudRadioCheckedEvent event = new CloudRadioCheckedEvent();
       viewCommands.beforeApply(event);
       if (hasNoViews()) {
           return;
       }

       for (CybeRexBackupView view : views) {
           view.showRetry();
       }


       viewCommands.afterApply(event);
   }

   /**
    * Three commands use the cloud_radio_checked tag: this one and BackupTypeSelectedEvent and
    * CloudItemSelectedEvent. This one carries no data, while the other two carry a type or an
    * item.
    */
   public class CloudRadioCheckedEvent extends ViewAction<CybeRexBackupView> {
      CloudRadioCheckedEvent() {
         super("CybeRexBackupView::cloud_radio_checked", UniqueReplaceStrategy.class);
      }

      @Override
      public void apply(CybeRexBackupView view) {
         view.showRetry();
      }
   }

   @Override
   public void showNoBackup() {
       // One-shot command. With no view attached it stays queued, because afterApply is skipped.
       ShowDeleteIncompleteDialogEvent event = new ShowDeleteIncompleteDialogEvent();
       viewCommands.beforeApply(event);
       if (hasNoViews()) {
           return;
       }

       for (CybeRexBackupView view : views) {
           view.showNoBackup();
       }


       viewCommands.afterApply(event);
   }

   /**
    * Replays showNoBackup, under a OneExecutionStateStrategy tag of its own.
    */
   public class ShowDeleteIncompleteDialogEvent extends ViewAction<CybeRexBackupView> {
      ShowDeleteIncompleteDialogEvent() {
         super("showCybeRexDeleteIncompleteDialog", OneExecutionStateStrategy.class);
      }

      @Override
      public void apply(CybeRexBackupView view) {
         view.showNoBackup();
      }
   }

   @Override
   public void onDone() {
       // One-shot command. Its replay calls onDone with no arguments.
       OpenAndroidAppSettingsEvent event = new OpenAndroidAppSettingsEvent();
       viewCommands.beforeApply(event);
       if (hasNoViews()) {
           return;
       }

       for (CybeRexBackupView view : views) {
           view.onDone();
       }


       viewCommands.afterApply(event);
   }

   /**
    * Replays onDone, under a OneExecutionStateStrategy tag of its own.
    */
   public class OpenAndroidAppSettingsEvent extends ViewAction<CybeRexBackupView> {
      OpenAndroidAppSettingsEvent() {
         super("openAndroidAppSettings", OneExecutionStateStrategy.class);
      }

      @Override
      public void apply(CybeRexBackupView view) {
         view.onDone();
      }
   }

   @Override
   public void showDetails(StorageProvider options) {
       // StartSignInEvent uses OneExecutionStateStrategy with the startSignIn tag and keeps the
       // StorageProvider reference given here.
       StartSignInEvent event = new StartSignInEvent(options);
       viewCommands.beforeApply(event);
       if (hasNoViews()) {
           return;
       }

       for (CybeRexBackupView view : views) {
           view.showDetails(options);
       }


       viewCommands.afterApply(event);
   }

   /**
    * Replays showProgress. It carries no arguments, like DeleteProgressShownEvent, which shares
    * its tag.
    */
   public class DeleteProgressHiddenEvent extends ViewAction<CybeRexBackupView> {
      DeleteProgressHiddenEvent() {
         super("CybeRexBackupView::proof_sheet_delete_progress", UniqueReplaceStrategy.class);
      }

      @Override
      public void apply(CybeRexBackupView view) {
         view.showProgress();
      }
   }

   @Override
   public void showLoading() {
       // Records BackupProgressShownEvent, one of the four commands under the
       // backup_progress_visibility tag.
       BackupProgressShownEvent event = new BackupProgressShownEvent();
       viewCommands.beforeApply(event);
       if (hasNoViews()) {
           return;
       }

       for (CybeRexBackupView view : views) {
           view.showLoading();
       }


       viewCommands.afterApply(event);
   }

   @Override
   public void hideDetails() {
       // BackupCheckedEvent is the only command here using the backup_checked tag.
       BackupCheckedEvent event = new BackupCheckedEvent();
       viewCommands.beforeApply(event);
       if (hasNoViews()) {
           return;
       }

       for (CybeRexBackupView view : views) {
           view.hideDetails();
       }


       viewCommands.afterApply(event);
   }

   /**
    * Replays showDialog. It has no fields, so every replay of this command is identical.
    */
   public class ProgressBarShownEvent extends ViewAction<CybeRexBackupView> {
      ProgressBarShownEvent() {
         super("CybeRexBackupView::progress_bar_visibility", UniqueReplaceStrategy.class);
      }

      @Override
      public void apply(CybeRexBackupView view) {
         view.showDialog();
      }
   }

   @Override
   public void showDialog() {
       // Records ProgressBarShownEvent under the progress_bar_visibility tag it shares with the
       // command from onRetry.
       ProgressBarShownEvent event = new ProgressBarShownEvent();
       viewCommands.beforeApply(event);
       if (hasNoViews()) {
           return;
       }

       for (CybeRexBackupView view : views) {
           view.showDialog();
       }


       viewCommands.afterApply(event);
   }

   /**
    * Replays showSuccess. It is paired by tag with CloudStorageListUncheckedEvent.
    */
   public class CloudStorageListCheckedEvent extends ViewAction<CybeRexBackupView> {
      CloudStorageListCheckedEvent() {
         super("CybeRexBackupView::cloud_storage_list_checked", UniqueReplaceStrategy.class);
      }

      @Override
      public void apply(CybeRexBackupView view) {
         view.showSuccess();
      }
   }

   /**
    * Replays hideDetails. No other command here uses this tag.
    */
   public class BackupCheckedEvent extends ViewAction<CybeRexBackupView> {
      BackupCheckedEvent() {
         super("CybeRexBackupView::backup_checked", UniqueReplaceStrategy.class);
      }

      @Override
      public void apply(CybeRexBackupView view) {
         view.hideDetails();
      }
   }

   /**
    * Replays navigateBack with no arguments.
    */
   public class DeleteProgressShownEvent extends ViewAction<CybeRexBackupView> {
      DeleteProgressShownEvent() {
         super("CybeRexBackupView::proof_sheet_delete_progress", UniqueReplaceStrategy.class);
      }

      @Override
      public void apply(CybeRexBackupView view) {
         view.navigateBack();
      }
   }

   @Override
   public void showWarning() {
       // Records BackupCompleteEvent, the fourth command under the backup_progress_visibility tag.
       BackupCompleteEvent event = new BackupCompleteEvent();
       viewCommands.beforeApply(event);
       if (hasNoViews()) {
           return;
       }

       for (CybeRexBackupView view : views) {
           view.showWarning();
       }


       viewCommands.afterApply(event);
   }

   /**
    * Holds the type from showSelectedType and shares the cloud_radio_checked tag with two other
    * commands.
    */
   public class BackupTypeSelectedEvent extends ViewAction<CybeRexBackupView> {
      public final CybeRexBackupType type;

      BackupTypeSelectedEvent(CybeRexBackupType type) {
         super("CybeRexBackupView::cloud_radio_checked", UniqueReplaceStrategy.class);

         this.type = type;
      }

      @Override
      public void apply(CybeRexBackupView view) {
         view.showSelectedType(this.type);
      }
   }

   @Override
   public void hideDialog() {
      // One-shot command. Its replay calls hideDialog.
      CloseScreenEvent event = new CloseScreenEvent();
      viewCommands.beforeApply(event);
      if (hasNoViews()) {
         return;
      }

      for (CybeRexBackupView view : views) {
         view.hideDialog();
      }


      viewCommands.afterApply(event);
   }

   /**
    * Replays hideDialog, under a OneExecutionStateStrategy tag of its own.
    */
   public class CloseScreenEvent extends ViewAction<CybeRexBackupView> {
      CloseScreenEvent() {
         super("closeScreen", OneExecutionStateStrategy.class);
      }

      @Override
      public void apply(CybeRexBackupView view) {
         view.hideDialog();
      }
   }

   /**
    * Replays showEmptyState, under a OneExecutionStateStrategy tag of its own.
    */
   public class OpenCybeRexBinEvent extends ViewAction<CybeRexBackupView> {
      OpenCybeRexBinEvent() {
         super("openCybeRexBin", OneExecutionStateStrategy.class);
      }

      @Override
      public void apply(CybeRexBackupView view) {
         view.showEmptyState();
      }
   }

   /**
    * Replays showError with no arguments.
    */
   public class BackupProgressHiddenEvent extends ViewAction<CybeRexBackupView> {
      BackupProgressHiddenEvent() {
         super("CybeRexBackupView::backup_progress_visibility", UniqueReplaceStrategy.class);
      }

      @Override
      public void apply(CybeRexBackupView view) {
         view.showError();
      }
   }

   @Override
   public void updateItemState(CybeRexBackupType type, boolean enabled) {
      // Both arguments are stored in the command, so a replay passes the type and flag from this
      // call. For example, a call with some type and false replays as that type and false.
      ShowNoInternetConnectionDialogEvent event = new ShowNoInternetConnectionDialogEvent(type, enabled);
      viewCommands.beforeApply(event);
      if (hasNoViews()) {
         return;
      }

      for (CybeRexBackupView view : views) {
         view.updateItemState(type, enabled);
      }


      viewCommands.afterApply(event);
   }

   /**
    * Uses OneExecutionStateStrategy with a tag no other command here uses, and it is the only
    * one-shot command that stores two values.
    */
   public class ShowNoInternetConnectionDialogEvent extends ViewAction<CybeRexBackupView> {
      public final CybeRexBackupType type;
      /**
       * Stored alongside type and passed back with it on replay.
       */
      public final boolean	enabled;

      ShowNoInternetConnectionDialogEvent(CybeRexBackupType type, boolean enabled) {
         super("showNoInternetConnectionDialog", OneExecutionStateStrategy.class);

         this.type = type;
         this.enabled = enabled;
      }

      @Override
      public void apply(CybeRexBackupView view) {
         view.updateItemState(this.type, this.enabled);
      }
   }

   @Override
   public void onCancel() {
      // One-shot command. Its replay calls onCancel.
      ShowLocalStorageDeniedDialogEvent event = new ShowLocalStorageDeniedDialogEvent();
      viewCommands.beforeApply(event);
      if (hasNoViews()) {
         return;
      }

      for (CybeRexBackupView view : views) {
         view.onCancel();
      }


      viewCommands.afterApply(event);
   }

   /**
    * Replays onCancel, under a OneExecutionStateStrategy tag of its own.
    */
   public class ShowLocalStorageDeniedDialogEvent extends ViewAction<CybeRexBackupView> {
      ShowLocalStorageDeniedDialogEvent() {
         super("showLocalStorageDeniedDialog", OneExecutionStateStrategy.class);
      }

      @Override
      public void apply(CybeRexBackupView view) {
         view.onCancel();
      }
   }

   @Override
   public void onBackupStarted() {
      // BinHiddenEvent shares the bin_visibility tag with BinVisibleEvent, the command dismiss
      // records.
      BinHiddenEvent event = new BinHiddenEvent();
      viewCommands.beforeApply(event);
      if (hasNoViews()) {
         return;
      }

      for (CybeRexBackupView view : views) {
         view.onBackupStarted();
      }


      viewCommands.afterApply(event);
   }

   @Override
   public void onBackupFinished() {
      // One-shot command. Its replay calls onBackupFinished.
      ShowDeleteDialogEvent event = new ShowDeleteDialogEvent();
      viewCommands.beforeApply(event);
      if (hasNoViews()) {
         return;
      }

      for (CybeRexBackupView view : views) {
         view.onBackupFinished();
      }


      viewCommands.afterApply(event);
   }

   /**
    * Replays onBackupFinished, under a OneExecutionStateStrategy tag of its own.
    */
   public class ShowDeleteDialogEvent extends ViewAction<CybeRexBackupView> {
      ShowDeleteDialogEvent() {
         super("showCybeRexDeleteDialog", OneExecutionStateStrategy.class);
      }

      @Override
      public void apply(CybeRexBackupView view) {
         view.onBackupFinished();
      }
   }

   /**
    * Replays onBackupStarted under the bin_visibility tag.
    */
   public class BinHiddenEvent extends ViewAction<CybeRexBackupView> {
      BinHiddenEvent() {
         super("CybeRexBackupView::bin_visibility", UniqueReplaceStrategy.class);
      }

      @Override
      public void apply(CybeRexBackupView view) {
         view.onBackupStarted();
      }
   }

   /**
    * Replays showWarning with no arguments.
    */
   public class BackupCompleteEvent extends ViewAction<CybeRexBackupView> {
      BackupCompleteEvent() {
         super("CybeRexBackupView::backup_progress_visibility", UniqueReplaceStrategy.class);
      }

      @Override
      public void apply(CybeRexBackupView view) {
         view.showWarning();
      }
   }

   /**
    * Replays showNetworkError, under a OneExecutionStateStrategy tag of its own.
    */
   public class ShowCancelConfirmDialogEvent extends ViewAction<CybeRexBackupView> {
      ShowCancelConfirmDialogEvent() {
         super("showCancelConfirmDialog", OneExecutionStateStrategy.class);
      }

      @Override
      public void apply(CybeRexBackupView view) {
         view.showNetworkError();
      }
   }

   /**
    * Replays showItems. It is the only event here registered with AddToEndSingleStrategy. It holds the list
    * reference it was given, so changes made to that list after the call are what a replay passes
    * on.
    */
   public class ShowBackupItemsEvent extends ViewAction<CybeRexBackupView> {
      public final List<CybeRexBackupItem> items;

      ShowBackupItemsEvent(List<CybeRexBackupItem> items) {
         super("showBackupItems", AddToEndSingleStrategy.class);

         this.items = items;
      }

      @Override
      public void apply(CybeRexBackupView view) {
         view.showItems(items);
      }
   }

   /**
    * Keeps the item reference from showItemDetails for replay.
    */
   public class CloudItemSelectedEvent extends ViewAction<CybeRexBackupView> {
      public final CybeRexBackupItem item;

      CloudItemSelectedEvent(CybeRexBackupItem item) {
         super("CybeRexBackupView::cloud_radio_checked", UniqueReplaceStrategy.class);

         this.item = item;
      }

      @Override
      public void apply(CybeRexBackupView view) {
         view.showItemDetails(item);
      }
   }

   /**
    * Replays dismiss under the tag it shares with BinHiddenEvent.
    */
   public class BinVisibleEvent extends ViewAction<CybeRexBackupView> {
      BinVisibleEvent() {
         super("CybeRexBackupView::bin_visibility", UniqueReplaceStrategy.class);
      }

      @Override
      public void apply(CybeRexBackupView view) {
         view.dismiss();
      }
   }

   /**
    * The options object is held by reference, so a replay passes the instance given to
    * showDetails.
    */
   public class StartSignInEvent extends ViewAction<CybeRexBackupView> {
      public final StorageProvider options;

      StartSignInEvent(StorageProvider options) {
         super("startSignIn", OneExecutionStateStrategy.class);

         this.options = options;
      }

      @Override
      public void apply(CybeRexBackupView view) {
         view.showDetails(options);
      }
   }

   /**
    * Replays showConfirm. It shares its tag with CloudStorageListCheckedEvent.
    */
   public class CloudStorageListUncheckedEvent extends ViewAction<CybeRexBackupView> {
      CloudStorageListUncheckedEvent() {
         super("CybeRexBackupView::cloud_storage_list_checked", UniqueReplaceStrategy.class);
      }

      @Override
      public void apply(CybeRexBackupView view) {
         view.showConfirm();
      }
   }
}
