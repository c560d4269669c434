/*
 * Turns each splash view call into a command object and fans it out to the attached views, keeping
 * commands in the queue of the Moxy MvpViewState base. Each dispatcher method builds one nested
 * ViewCommand from its arguments and hands it to viewCommands around the live view calls. Later,
 * the command's apply(view) repeats the same call on a single view. The strategy class each
 * command passes to super decides how viewCommands keeps or drops it. Several dispatcher methods
 * forward to a view method with a different name, and their command's apply calls that same
 * method.
 */
package com.selnobex.eagle_eye.app.presentation.splash;

import com.selnobex.eagle_eye.app.domain.model.entities.DialogError;
import com.selnobex.eagle_eye.app.domain.model.entities.LanguageItem;
import com.selnobex.eagle_eye.app.domain.model.entities.UpgradeStatus;
import com.selnobex.eagle_eye.app.domain.model.event.MergeFilesRequest;
import com.selnobex.eagle_eye.app.domain.model.state.CustomMode;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

// Records every view command before forwarding it to each attached view.
public class SplashViewDispatcher extends MvpViewState<com.selnobex.eagle_eye.app.presentation.splash.SplashView> implements com.selnobex.eagle_eye.app.presentation.splash.SplashView {

   /**
    * Every command method in this class keeps one order. It builds the command, passes it to viewCommands.beforeApply,
    * stops if hasNotView() is true, calls each view in views, then passes the same object to viewCommands.afterApply. The call to
    * viewCommands.beforeApply comes before the hasNotView() check, so it happens even when no view is called. Keep this order
    * in any method added here.
    */
   @Override
   public void disableIncorrectDateDialog() {

      // The command has no fields, so a replay carries nothing from this call except which view
      // method to repeat.
      DisableIncorrectDateDialogCommand cmd = new DisableIncorrectDateDialogCommand();
      viewCommands.beforeApply(cmd);

      // When hasNotView() is true, no view is called and viewCommands.afterApply is never reached for this command. When views is
      // empty, the loop does nothing and viewCommands.afterApply still runs.
      if (this.hasNotView()) return;
      // Views are called in the iteration order of views, and each one gets the identical argument values.
      for (com.selnobex.eagle_eye.app.presentation.splash.SplashView view : views) {
         view.disableIncorrectDateDialog();
      }

      // This runs only after every view has returned normally. An exception from any view in the
      // loop skips viewCommands.afterApply for this command.
      viewCommands.afterApply(cmd);
   }

   /**
    * The DialogError and the dismiss callback are stored by reference in the command, so a view
    * reached later through apply(view) gets these same objects.
    */
   @Override
   public void showNoDataAccessDialog(DialogError error, bo.a_2 ondismiss) {

      ShowNoDataAccessDialogCommand cmd = new ShowNoDataAccessDialogCommand(error, ondismiss);
      viewCommands.beforeApply(cmd);

      // Under Moxy's OneExecutionStateStrategy, beforeApply queues the command and afterApply
      // removes it. Returning here with no view therefore leaves the command queued, to run on the
      // next view that attaches.
      if (this.hasNotView()) return;
      for (com.selnobex.eagle_eye.app.presentation.splash.SplashView view : views) {
         view.showNoDataAccessDialog(error, ondismiss);
      }

      viewCommands.afterApply(cmd);
   }

   /**
    * Uses OneExecutionStateStrategy, so a call made while no view is attached waits in
    * viewCommands instead of being lost.
    */
   @Override
   public void tryOpenLauncherScreen() {

      TryOpenLauncherScreenCommand cmd = new TryOpenLauncherScreenCommand();
      viewCommands.beforeApply(cmd);

      if (this.hasNotView()) return;
      for (com.selnobex.eagle_eye.app.presentation.splash.SplashView view : views) {
         view.tryOpenLauncherScreen();
      }

      viewCommands.afterApply(cmd);
   }

   /**
    * The filesize parameter ends up in the command field named size. Both callbacks are held by
    * reference, so a later apply(view) passes these same callback objects to that view.
    */
   @Override
   public void showAppUpdateReadyDialog(String version, long filesize, bo.a_2 onSuccess, bo.a_2 onFailure) {

      // SkipStrategy means viewCommands does not keep this command. If hasNotView() returns true,
      // the call reaches no view at all, either now or later.
      ShowAppUpdateReadyDialogCommand cmd = new ShowAppUpdateReadyDialogCommand(version, filesize, onSuccess, onFailure);
      viewCommands.beforeApply(cmd);

      if (this.hasNotView()) return;
      for (com.selnobex.eagle_eye.app.presentation.splash.SplashView view : views) {
         view.showAppUpdateReadyDialog(version, filesize, onSuccess, onFailure);
      }

      viewCommands.afterApply(cmd);
   }

   /**
    * Each call to this method and to disableIncorrectVersionDialog becomes its own queued command.
    * While no view is attached, both can wait and then run on the next view in the order they were
    * called.
    */
   @Override
   public void showIncorrectVersionDialog() {

      ShowIncorrectVersionDialogCommand cmd = new ShowIncorrectVersionDialogCommand();
      viewCommands.beforeApply(cmd);

      if (this.hasNotView()) return;
      for (com.selnobex.eagle_eye.app.presentation.splash.SplashView view : views) {
         view.showIncorrectVersionDialog();
      }

      viewCommands.afterApply(cmd);
   }

   /**
    * This method is named showUpgradeInfoDialog, but it forwards to view.showUpgradeDialog.
    * ShowUpgradeDialogCommand.apply calls the same method, so live and replayed calls reach the
    * same view method.
    */
   @Override
   public void showUpgradeInfoDialog(String version, int upgradeMode) {

      // version and upgradeMode pass straight through with no range check on upgradeMode, so any
      // int reaches both the view and the stored command.
      ShowUpgradeDialogCommand cmd = new ShowUpgradeDialogCommand(version, upgradeMode);
      viewCommands.beforeApply(cmd);

      if (this.hasNotView()) return;
      for (com.selnobex.eagle_eye.app.presentation.splash.SplashView view : views) {
         view.showUpgradeDialog(version, upgradeMode);
      }

      viewCommands.afterApply(cmd);
   }

   /**
    * The views and ShowUsbPermissionDialogCommand.apply both call showUsbPermissionDialog with the
    * same readOnly flag, not a method named showUsbPermissionDialog2.
    */
   @Override
   public void showUsbPermissionDialog2(boolean readOnly) {

      // With SkipStrategy, a request made while no view is attached is dropped, not shown once a
      // view appears.
      ShowUsbPermissionDialogCommand cmd = new ShowUsbPermissionDialogCommand(readOnly);
      viewCommands.beforeApply(cmd);

      if (this.hasNotView()) return;
      for (com.selnobex.eagle_eye.app.presentation.splash.SplashView view : views) {
         view.showUsbPermissionDialog(readOnly);
      }

      viewCommands.afterApply(cmd);
   }

   @Override
   public void showToast(CharSequence text) {

      // text is not checked for null here. Whatever is passed goes to each view and into the
      // stored command as is.
      ShowToastCommand cmd = new ShowToastCommand(text);
      viewCommands.beforeApply(cmd);

      if (this.hasNotView()) return;
      for (com.selnobex.eagle_eye.app.presentation.splash.SplashView view : views) {
         view.showToast(text);
      }

      viewCommands.afterApply(cmd);
   }

   /**
    * The url string goes to every attached view unchanged; nothing here parses or validates it.
    */
   @Override
   public void openStore(String url) {

      OpenStoreCommand cmd = new OpenStoreCommand(url);
      viewCommands.beforeApply(cmd);

      if (this.hasNotView()) return;
      for (com.selnobex.eagle_eye.app.presentation.splash.SplashView view : views) {
         view.openStore(url);
      }

      viewCommands.afterApply(cmd);
   }

   /**
    * Forwards to view.closeApp. CloseAppCommand uses the tag closeApp, so this method's own name
    * never shows up in viewCommands.
    */
   @Override
   public void closeApp2() {

      CloseAppCommand cmd = new CloseAppCommand();
      viewCommands.beforeApply(cmd);

      if (this.hasNotView()) return;
      for (com.selnobex.eagle_eye.app.presentation.splash.SplashView view : views) {
         view.closeApp();
      }

      viewCommands.afterApply(cmd);
   }

   /**
    * Same shape as showNoDataAccessDialog but with its own command class and tag, so viewCommands
    * holds error dialogs and no-access dialogs as separate commands even when the arguments are
    * equal.
    */
   @Override
   public void showErrorDialog(DialogError error, bo.a_2 ondismiss) {

      ShowErrorDialogCommand cmd = new ShowErrorDialogCommand(error, ondismiss);
      viewCommands.beforeApply(cmd);

      if (this.hasNotView()) return;
      for (com.selnobex.eagle_eye.app.presentation.splash.SplashView view : views) {
         view.showErrorDialog(error, ondismiss);
      }

      viewCommands.afterApply(cmd);
   }

   /**
    * Forwards to view.showUpgradeState. Its command shares the tag
    * BaseActivityView::upgrade_dialog and the strategy class with ShowUpgradeDialogCommand.
    */
   @Override
   public void showUpgradeStateDialog(UpgradeStatus.UpgradeState upgradeState) {

      ShowUpgradeStateCommand cmd = new ShowUpgradeStateCommand(upgradeState);
      viewCommands.beforeApply(cmd);

      if (this.hasNotView()) return;
      for (com.selnobex.eagle_eye.app.presentation.splash.SplashView view : views) {
         view.showUpgradeState(upgradeState);
      }

      viewCommands.afterApply(cmd);
   }

   /**
    * The show and hide USB permission commands both use SkipStrategy. With no view attached,
    * neither is kept, so a hide made then is never replayed.
    */
   @Override
   public void hideUsbPermissionDialog2() {

      HideUsbPermissionDialogCommand cmd = new HideUsbPermissionDialogCommand();
      viewCommands.beforeApply(cmd);

      if (this.hasNotView()) return;
      for (com.selnobex.eagle_eye.app.presentation.splash.SplashView view : views) {
         view.hideUsbPermissionDialog();
      }

      viewCommands.afterApply(cmd);
   }

   @Override
   public void showRateAppDialog() {

      // OneExecutionStateStrategy applies here too: the request stays queued until a view runs it
      // once.
      ShowRateAppDialogCommand cmd = new ShowRateAppDialogCommand();
      viewCommands.beforeApply(cmd);

      if (this.hasNotView()) return;
      for (com.selnobex.eagle_eye.app.presentation.splash.SplashView view : views) {
         view.showRateAppDialog();
      }

      viewCommands.afterApply(cmd);
   }

   @Override
   public void showMergeFilesDialog(MergeFilesRequest mergeFilesRequest) {

      // The show uses SkipStrategy, while hideMergeFilesDialog uses OneExecutionStateStrategy.
      // With no view attached, the show is lost, but a later hide is still queued for the next
      // view.
      ShowMergeFilesDialogCommand cmd = new ShowMergeFilesDialogCommand(mergeFilesRequest);
      viewCommands.beforeApply(cmd);

      if (this.hasNotView()) return;
      for (com.selnobex.eagle_eye.app.presentation.splash.SplashView view : views) {
         view.showMergeFilesDialog(mergeFilesRequest);
      }

      viewCommands.afterApply(cmd);
   }

   @Override
   public void updateLanguage(LanguageItem language) {

      // The LanguageItem is held by reference in the command, so a queued replay passes the same
      // object given here.
      UpdateLanguageCommand cmd = new UpdateLanguageCommand(language);
      viewCommands.beforeApply(cmd);

      if (this.hasNotView()) return;
      for (com.selnobex.eagle_eye.app.presentation.splash.SplashView view : views) {
         view.updateLanguage(language);
      }

      viewCommands.afterApply(cmd);
   }

   @Override
   public void showIncorrectDateDialog() {

      // Like disableIncorrectDateDialog, this command has no fields and uses
      // OneExecutionStateStrategy, so the two queue independently in call order.
      ShowIncorrectDateDialogCommand cmd = new ShowIncorrectDateDialogCommand();
      viewCommands.beforeApply(cmd);

      if (this.hasNotView()) return;
      for (com.selnobex.eagle_eye.app.presentation.splash.SplashView view : views) {
         view.showIncorrectDateDialog();
      }

      viewCommands.afterApply(cmd);
   }

   @Override
   public void openWelcomeScreen() {

      // With no view attached, this call waits in viewCommands and runs once on the next view that
      // attaches.
      OpenWelcomeScreenCommand cmd = new OpenWelcomeScreenCommand();
      viewCommands.beforeApply(cmd);

      if (this.hasNotView()) return;
      for (com.selnobex.eagle_eye.app.presentation.splash.SplashView view : views) {
         view.openWelcomeScreen();
      }

      viewCommands.afterApply(cmd);
   }

   @Override
   public void hideMergeFilesDialog(int progress) {

      // progress is not bounds-checked, so any int, negative included, reaches the view and the
      // stored command.
      HideMergeFilesDialogCommand cmd = new HideMergeFilesDialogCommand(progress);
      viewCommands.beforeApply(cmd);

      if (this.hasNotView()) return;
      for (com.selnobex.eagle_eye.app.presentation.splash.SplashView view : views) {
         view.hideMergeFilesDialog(progress);
      }

      viewCommands.afterApply(cmd);
   }

   @Override
   public void disableIncorrectVersionDialog() {

      // Nothing links this command to ShowIncorrectVersionDialogCommand in viewCommands. If both
      // are queued, both run on the next view.
      DisableIncorrectVersionDialogCommand cmd = new DisableIncorrectVersionDialogCommand();
      viewCommands.beforeApply(cmd);

      if (this.hasNotView()) return;
      for (com.selnobex.eagle_eye.app.presentation.splash.SplashView view : views) {
         view.disableIncorrectVersionDialog();
      }

      viewCommands.afterApply(cmd);
   }

   @Override
   public void updateCustomMode(boolean sensorTypeEnabled, CustomMode customMode) {

      // The flag and the CustomMode travel in one command, so a replay always gives the view the
      // pair from the same call.
      UpdateCustomModeCommand cmd = new UpdateCustomModeCommand(sensorTypeEnabled, customMode);
      viewCommands.beforeApply(cmd);

      if (this.hasNotView()) return;
      for (com.selnobex.eagle_eye.app.presentation.splash.SplashView view : views) {
         view.updateCustomMode(sensorTypeEnabled, customMode);
      }

      viewCommands.afterApply(cmd);
   }

   /**
    * Each nested command captures its call's arguments in final fields when it is built, and
    * apply(view) repeats the original call on one view with exactly those values. The first super
    * argument is the method name for every command except the two upgrade commands.
    */
   public class ShowToastCommand extends ViewCommand<com.selnobex.eagle_eye.app.presentation.splash.SplashView> {

      /**
       * The CharSequence is stored without a copy. If a mutable CharSequence changes after the
       * call, apply(view) shows the changed contents.
       */
      public final CharSequence text;

      /**
       * Like every command here, this constructor has no access modifier, so only code in this
       * package can build commands. Each command is also an inner class instance that holds a
       * reference to its SplashViewDispatcher.
       */
      ShowToastCommand(CharSequence text) {

         super("showToast", OneExecutionStateStrategy.class);
         this.text = text;
      }

      @Override
      public void apply(com.selnobex.eagle_eye.app.presentation.splash.SplashView view) {

         view.showToast(text);
      }
   }

   public class HideMergeFilesDialogCommand extends ViewCommand<com.selnobex.eagle_eye.app.presentation.splash.SplashView> {

      /**
       * The int captured at call time; apply passes this exact value to hideMergeFilesDialog.
       */
      public final int progress;

      HideMergeFilesDialogCommand(int progress) {

         super("hideMergeFilesDialog", OneExecutionStateStrategy.class);
         this.progress = progress;
      }

      @Override
      public void apply(com.selnobex.eagle_eye.app.presentation.splash.SplashView view) {

         view.hideMergeFilesDialog(progress);
      }
   }

   public class ShowMergeFilesDialogCommand extends ViewCommand<com.selnobex.eagle_eye.app.presentation.splash.SplashView> {

      public final MergeFilesRequest mergeFilesRequest;

      /**
       * The request object is kept by reference. Since SkipStrategy keeps no copy in viewCommands,
       * apply(view) runs only when something holds this command directly.
       */
      ShowMergeFilesDialogCommand(MergeFilesRequest mergeFilesRequest) {

         // Only this command, ShowAppUpdateReadyDialogCommand, ShowUsbPermissionDialogCommand and
         // HideUsbPermissionDialogCommand pass SkipStrategy; every other command passes OneExecutionStateStrategy or the
         // upgrade strategy. When copying a command as a template, check which class the new one
         // should pass.
         super("showMergeFilesDialog", SkipStrategy.class);
         this.mergeFilesRequest = mergeFilesRequest;
      }

      @Override
      public void apply(com.selnobex.eagle_eye.app.presentation.splash.SplashView view) {

         view.showMergeFilesDialog(mergeFilesRequest);
      }
   }

   public class ShowRateAppDialogCommand extends ViewCommand<com.selnobex.eagle_eye.app.presentation.splash.SplashView> {

      /**
       * A tag and a strategy are all this command carries.
       */
      ShowRateAppDialogCommand() {

         super("showRateAppDialog", OneExecutionStateStrategy.class);
      }

      @Override
      public void apply(com.selnobex.eagle_eye.app.presentation.splash.SplashView view) {

         view.showRateAppDialog();
      }
   }

   public class ShowAppUpdateReadyDialogCommand extends ViewCommand<com.selnobex.eagle_eye.app.presentation.splash.SplashView> {

      /**
       * apply passes these four fields in declaration order. Swapping onSuccess and onFailure in
       * the constructor call would swap the callbacks at the view.
       */
      public final     String     version;
      public final     long       size;
      public final bo.a_2 onSuccess;
      public final bo.a_2 onFailure;

      ShowAppUpdateReadyDialogCommand(String version, long size, bo.a_2 onSuccess, bo.a_2 onFailure) {

         super("showAppUpdateReadyDialog", SkipStrategy.class);
         this.version = version;
         this.size = size;
         this.onSuccess = onSuccess;
         this.onFailure = onFailure;
      }

      @Override
      public void apply(com.selnobex.eagle_eye.app.presentation.splash.SplashView view) {

         view.showAppUpdateReadyDialog(version, size, onSuccess, onFailure);
      }
   }

   public class HideUsbPermissionDialogCommand extends ViewCommand<com.selnobex.eagle_eye.app.presentation.splash.SplashView> {

      /**
       * Its tag hideUsbPermissionDialog matches the view method that apply calls, not the
       * dispatcher method hideUsbPermissionDialog2.
       */
      HideUsbPermissionDialogCommand() {

         super("hideUsbPermissionDialog", SkipStrategy.class);
      }

      @Override
      public void apply(com.selnobex.eagle_eye.app.presentation.splash.SplashView view) {

         view.hideUsbPermissionDialog();
      }
   }

   public class ShowUsbPermissionDialogCommand extends ViewCommand<com.selnobex.eagle_eye.app.presentation.splash.SplashView> {

      public final boolean readOnly;

      /**
       * readOnly is copied as a primitive, so later changes by the caller cannot affect a replay.
       */
      ShowUsbPermissionDialogCommand(boolean readOnly) {

         super("showUsbPermissionDialog", SkipStrategy.class);
         this.readOnly = readOnly;
      }

      @Override
      public void apply(com.selnobex.eagle_eye.app.presentation.splash.SplashView view) {

         view.showUsbPermissionDialog(readOnly);
      }
   }

   public class ShowNoDataAccessDialogCommand extends ViewCommand<com.selnobex.eagle_eye.app.presentation.splash.SplashView> {

      /**
       * Same fields as ShowErrorDialogCommand, but a different tag, showNoDataAccessDialog, which
       * is the only thing that tells the two apart in viewCommands.
       */
      public final DialogError   error;
      public final bo.a_2 ondismiss;

      ShowNoDataAccessDialogCommand(DialogError error, bo.a_2 ondismiss) {

         super("showNoDataAccessDialog", OneExecutionStateStrategy.class);
         this.error = error;
         this.ondismiss = ondismiss;
      }

      @Override
      public void apply(com.selnobex.eagle_eye.app.presentation.splash.SplashView view) {

         view.showNoDataAccessDialog(error, ondismiss);
      }
   }

   public class ShowErrorDialogCommand extends ViewCommand<com.selnobex.eagle_eye.app.presentation.splash.SplashView> {

      public final DialogError   error;
      public final bo.a_2 ondismiss;

      ShowErrorDialogCommand(DialogError error, bo.a_2 ondismiss) {

         super("showErrorDialog", OneExecutionStateStrategy.class);
         this.error = error;
         this.ondismiss = ondismiss;
      }

      @Override
      public void apply(com.selnobex.eagle_eye.app.presentation.splash.SplashView view) {

         view.showErrorDialog(error, ondismiss);
      }
   }

   public class CloseAppCommand extends ViewCommand<com.selnobex.eagle_eye.app.presentation.splash.SplashView> {

      /**
       * Tagged closeApp to match the view method apply calls, not the dispatcher method closeApp2.
       */
      CloseAppCommand() {

         super("closeApp", OneExecutionStateStrategy.class);
      }

      @Override
      public void apply(com.selnobex.eagle_eye.app.presentation.splash.SplashView view) {

         view.closeApp();
      }
   }

   public class UpdateCustomModeCommand extends ViewCommand<com.selnobex.eagle_eye.app.presentation.splash.SplashView> {

      /**
       * Both values are captured together in the constructor and passed together by apply, keeping
       * them paired.
       */
      public final boolean    sensorTypeEnabled;
      public final CustomMode customMode;

      UpdateCustomModeCommand(boolean sensorTypeEnabled, CustomMode customMode) {

         super("updateCustomMode", OneExecutionStateStrategy.class);
         this.sensorTypeEnabled = sensorTypeEnabled;
         this.customMode = customMode;
      }

      @Override
      public void apply(com.selnobex.eagle_eye.app.presentation.splash.SplashView view) {

         view.updateCustomMode(sensorTypeEnabled, customMode);
      }
   }

   public class UpdateLanguageCommand extends ViewCommand<com.selnobex.eagle_eye.app.presentation.splash.SplashView> {

      public final LanguageItem language;

      /**
       * The tag matches the method name here, unlike the upgrade commands below.
       */
      UpdateLanguageCommand(LanguageItem language) {

         super("updateLanguage", OneExecutionStateStrategy.class);
         this.language = language;
      }

      @Override
      public void apply(com.selnobex.eagle_eye.app.presentation.splash.SplashView view) {

         view.updateLanguage(language);
      }
   }

   public class ShowUpgradeStateCommand extends ViewCommand<com.selnobex.eagle_eye.app.presentation.splash.SplashView> {

      public final UpgradeStatus.UpgradeState upgradeState;

      /**
       * Tagged BaseActivityView::upgrade_dialog, not showUpgradeState. If this string changes, it
       * must change in ShowUpgradeDialogCommand too, or the two commands stop sharing a tag.
       */
      ShowUpgradeStateCommand(UpgradeStatus.UpgradeState upgradeState) {

         super("BaseActivityView::upgrade_dialog", listupdate.UniqueReplaceStrategy.class);
         this.upgradeState = upgradeState;
      }

      @Override
      public void apply(com.selnobex.eagle_eye.app.presentation.splash.SplashView view) {

         view.showUpgradeState(upgradeState);
      }
   }

   public class ShowUpgradeDialogCommand extends ViewCommand<com.selnobex.eagle_eye.app.presentation.splash.SplashView> {

      public final String version;
      public final int    upgradeMode;

      /**
       * Shares its tag and listupdate.UniqueReplaceStrategy with ShowUpgradeStateCommand. apply
       * calls showUpgradeDialog even though the dispatcher method is showUpgradeInfoDialog.
       */
      ShowUpgradeDialogCommand(String version, int upgradeMode) {

         super("BaseActivityView::upgrade_dialog", listupdate.UniqueReplaceStrategy.class);
         this.version = version;
         this.upgradeMode = upgradeMode;
      }

      @Override
      public void apply(com.selnobex.eagle_eye.app.presentation.splash.SplashView view) {

         view.showUpgradeDialog(version, upgradeMode);
      }
   }

   public class TryOpenLauncherScreenCommand extends ViewCommand<com.selnobex.eagle_eye.app.presentation.splash.SplashView> {

      /**
       * Built only by tryOpenLauncherScreen; apply repeats that call with no arguments.
       */
      TryOpenLauncherScreenCommand() {

         super("tryOpenLauncherScreen", OneExecutionStateStrategy.class);
      }

      @Override
      public void apply(com.selnobex.eagle_eye.app.presentation.splash.SplashView view) {

         view.tryOpenLauncherScreen();
      }
   }

   public class OpenWelcomeScreenCommand extends ViewCommand<com.selnobex.eagle_eye.app.presentation.splash.SplashView> {

      OpenWelcomeScreenCommand() {

         super("openWelcomeScreen", OneExecutionStateStrategy.class);
      }

      @Override
      public void apply(com.selnobex.eagle_eye.app.presentation.splash.SplashView view) {

         view.openWelcomeScreen();
      }
   }

   public class DisableIncorrectDateDialogCommand extends ViewCommand<com.selnobex.eagle_eye.app.presentation.splash.SplashView> {

      /**
       * Paired with ShowIncorrectDateDialogCommand only by name; both use
       * OneExecutionStateStrategy and keep no state.
       */
      DisableIncorrectDateDialogCommand() {

         super("disableIncorrectDateDialog", OneExecutionStateStrategy.class);
      }

      @Override
      public void apply(com.selnobex.eagle_eye.app.presentation.splash.SplashView view) {

         view.disableIncorrectDateDialog();
      }
   }

   public class ShowIncorrectDateDialogCommand extends ViewCommand<com.selnobex.eagle_eye.app.presentation.splash.SplashView> {

      /**
       * Queued commands run in call order, so a show queued after a disable still runs last on the
       * next view.
       */
      ShowIncorrectDateDialogCommand() {

         super("showIncorrectDateDialog", OneExecutionStateStrategy.class);
      }

      @Override
      public void apply(com.selnobex.eagle_eye.app.presentation.splash.SplashView view) {

         view.showIncorrectDateDialog();
      }
   }

   public class DisableIncorrectVersionDialogCommand extends ViewCommand<com.selnobex.eagle_eye.app.presentation.splash.SplashView> {

      /**
       * Built only by disableIncorrectVersionDialog, and it carries no state beyond its tag and
       * strategy.
       */
      DisableIncorrectVersionDialogCommand() {

         super("disableIncorrectVersionDialog", OneExecutionStateStrategy.class);
      }

      @Override
      public void apply(com.selnobex.eagle_eye.app.presentation.splash.SplashView view) {

         view.disableIncorrectVersionDialog();
      }
   }

   public class ShowIncorrectVersionDialogCommand extends ViewCommand<com.selnobex.eagle_eye.app.presentation.splash.SplashView> {

      /**
       * Tagged showIncorrectVersionDialog, matching both the dispatcher method and the view method
       * apply calls.
       */
      ShowIncorrectVersionDialogCommand() {

         super("showIncorrectVersionDialog", OneExecutionStateStrategy.class);
      }

      @Override
      public void apply(com.selnobex.eagle_eye.app.presentation.splash.SplashView view) {

         view.showIncorrectVersionDialog();
      }
   }

   public class OpenStoreCommand extends ViewCommand<com.selnobex.eagle_eye.app.presentation.splash.SplashView> {

      public final String url;

      /**
       * The url captured here is the only value apply passes. A null url reaches the view
       * unchanged, since nothing checks it.
       */
      OpenStoreCommand(String url) {

         super("openStore", OneExecutionStateStrategy.class);
         this.url = url;
      }

      @Override
      public void apply(com.selnobex.eagle_eye.app.presentation.splash.SplashView view) {

         view.openStore(url);
      }
   }
}
