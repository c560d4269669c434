/*
 * Gives each CopiesView call its own ViewCommand class, 25 in all, with a tag string and a Moxy
 * strategy. Check, enable and visibility calls come in pairs whose two commands share one tag and
 * UniqueReplaceStrategy. The three confirmation commands keep their boolean for replay.
 * MvpViewState replays the commands held in viewCommands through apply when a view attaches.
 * Command class names do not always echo the method names, as with the progress and ask-full
 * calls, so match commands by what their apply calls.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.copies;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;


import listupdate.UniqueReplaceStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Records the commands sent to CopiesView and forwards them to the attached views.
 */
public class CopiesViewBroadcaster extends MvpViewState<CopiesView> implements CopiesView {
	/**
	 * Every method follows one order: build a new command, pass it to viewCommands.beforeApply, return if hasNotView() is true,
	 * call the method on each view in views, then pass the same command to viewCommands.afterApply. An early return skips
	 * the views and viewCommands.afterApply but not viewCommands.beforeApply.
	 */
	@Override
	public void checkVerification() {
		// ShowVerificationChecked shares the verification_checked tag with the command from
		// uncheckVerification.
		ShowVerificationChecked command = new ShowVerificationChecked();
		viewCommands.beforeApply(command);
		if (hasNotView()) {
			return;
		}
		for (CopiesView view : views) {
			view.checkVerification();
		}
		viewCommands.afterApply(command);
	}

	/**
	 * Pairs with disableOptimize under the optimize_enabled tag.
	 */
	@Override
	public void enableOptimize() {
		ShowOptimizeEnabled command = new ShowOptimizeEnabled();
		viewCommands.beforeApply(command);
		if (hasNotView()) {
			return;
		}
		for (CopiesView view : views) {
			view.enableOptimize();
		}
		viewCommands.afterApply(command);
	}

	/**
	 * HideIncrementalEnabled shares incremental_enabled with the command that enableIncremental
	 * builds.
	 */
	@Override
	public void disableIncremental() {
		HideIncrementalEnabled command = new HideIncrementalEnabled();
		viewCommands.beforeApply(command);
		if (hasNotView()) {
			return;
		}
		for (CopiesView view : views) {
			view.disableIncremental();
		}
		viewCommands.afterApply(command);
	}

	/**
	 * The argument is stored in the command, so a later call to its apply method repeats the dialog
	 * with the same value.
	 */
	@Override
	public void confirmShowLogs(boolean showLogs) {
		ShowBackupLogsDialog command = new ShowBackupLogsDialog(showLogs);
		viewCommands.beforeApply(command);
		if (hasNotView()) {
			return;
		}
		for (CopiesView view : views) {
			view.confirmShowLogs(showLogs);
		}
		viewCommands.afterApply(command);
	}

	/**
	 * A one-execution command: with no view attached, beforeApply has already queued it and
	 * afterApply is not reached, so the dialog waits in viewCommands for the next view.
	 */
	@Override
	public void confirmVerificationEnable(boolean verification) {
		ShowVerificationEnabledDialog command = new ShowVerificationEnabledDialog(verification);
		viewCommands.beforeApply(command);
		if (hasNotView()) {
			return;
		}
		for (CopiesView view : views) {
			view.confirmVerificationEnable(verification);
		}
		viewCommands.afterApply(command);
	}

	/**
	 * Pairs with disableIncremental under incremental_enabled.
	 */
	@Override
	public void enableIncremental() {
		ShowIncrementalEnabled command = new ShowIncrementalEnabled();
		viewCommands.beforeApply(command);
		if (hasNotView()) {
			return;
		}
		for (CopiesView view : views) {
			view.enableIncremental();
		}
		viewCommands.afterApply(command);
	}

	/**
	 * Counterpart of checkVerification under verification_checked.
	 */
	@Override
	public void uncheckVerification() {
		HideVerificationChecked command = new HideVerificationChecked();
		viewCommands.beforeApply(command);
		if (hasNotView()) {
			return;
		}
		for (CopiesView view : views) {
			view.uncheckVerification();
		}
		viewCommands.afterApply(command);
	}

	/**
	 * Builds ShowAskFullVisibility, not ShowAskFull: this call controls whether the ask-full row
	 * is shown, under ask_full_visibility.
	 */
	@Override
	public void showAskFull() {
		ShowAskFullVisibility command = new ShowAskFullVisibility();
		viewCommands.beforeApply(command);
		if (hasNotView()) {
			return;
		}
		for (CopiesView view : views) {
			view.showAskFull();
		}
		viewCommands.afterApply(command);
	}

	/**
	 * Pairs with checkBackupLogs under backup_logs_checked.
	 */
	@Override
	public void uncheckBackupLogs() {
		HideBackupLogsChecked command = new HideBackupLogsChecked();
		viewCommands.beforeApply(command);
		if (hasNotView()) {
			return;
		}
		for (CopiesView view : views) {
			view.uncheckBackupLogs();
		}
		viewCommands.afterApply(command);
	}

	/**
	 * Builds HideAskFull under ask_full, the checked state of ask-full, apart from its visibility.
	 */
	@Override
	public void uncheckAskFull() {
		HideAskFull command = new HideAskFull();
		viewCommands.beforeApply(command);
		if (hasNotView()) {
			return;
		}
		for (CopiesView view : views) {
			view.uncheckAskFull();
		}
		viewCommands.afterApply(command);
	}

	/**
	 * Pairs with uncheckIncremental under incremental_checked.
	 */
	@Override
	public void checkIncremental() {
		ShowIncrementalChecked command = new ShowIncrementalChecked();
		viewCommands.beforeApply(command);
		if (hasNotView()) {
			return;
		}
		for (CopiesView view : views) {
			view.checkIncremental();
		}
		viewCommands.afterApply(command);
	}

	/**
	 * Pairs with enableOptimize under optimize_enabled.
	 */
	@Override
	public void disableOptimize() {
		HideOptimizeEnabled command = new HideOptimizeEnabled();
		viewCommands.beforeApply(command);
		if (hasNotView()) {
			return;
		}
		for (CopiesView view : views) {
			view.disableOptimize();
		}
		viewCommands.afterApply(command);
	}

	/**
	 * Builds ShowProgressBar, whose apply also calls hideProgress, so a replay matches the live
	 * call whatever the class name says.
	 */
	@Override
	public void hideProgress() {
		ShowProgressBar command = new ShowProgressBar();
		viewCommands.beforeApply(command);
		if (hasNotView()) {
			return;
		}
		for (CopiesView view : views) {
			view.hideProgress();
		}
		viewCommands.afterApply(command);
	}

	/**
	 * Pairs with checkOptimize under optimize_checked.
	 */
	@Override
	public void uncheckOptimize() {
		HideOptimizeChecked command = new HideOptimizeChecked();
		viewCommands.beforeApply(command);
		if (hasNotView()) {
			return;
		}
		for (CopiesView view : views) {
			view.uncheckOptimize();
		}
		viewCommands.afterApply(command);
	}

	/**
	 * Builds HideProgressBar, whose apply calls showProgress; both progress commands share
	 * progress_bar_visibility.
	 */
	@Override
	public void showProgress() {
		HideProgressBar command = new HideProgressBar();
		viewCommands.beforeApply(command);
		if (hasNotView()) {
			return;
		}
		for (CopiesView view : views) {
			view.showProgress();
		}
		viewCommands.afterApply(command);
	}

	/**
	 * Builds HideAskFullVisibility, the hiding half of the visibility pair.
	 */
	@Override
	public void hideAskFull() {
		HideAskFullVisibility command = new HideAskFullVisibility();
		viewCommands.beforeApply(command);
		if (hasNotView()) {
			return;
		}
		for (CopiesView view : views) {
			view.hideAskFull();
		}
		viewCommands.afterApply(command);
	}

	/**
	 * Pairs with uncheckOptimize under optimize_checked.
	 */
	@Override
	public void checkOptimize() {
		ShowOptimizeChecked command = new ShowOptimizeChecked();
		viewCommands.beforeApply(command);
		if (hasNotView()) {
			return;
		}
		for (CopiesView view : views) {
			view.checkOptimize();
		}
		viewCommands.afterApply(command);
	}

	/**
	 * Pairs with disableVerification under verification_enabled.
	 */
	@Override
	public void enableVerification() {
		ShowVerificationEnabled command = new ShowVerificationEnabled();
		viewCommands.beforeApply(command);
		if (hasNotView()) {
			return;
		}
		for (CopiesView view : views) {
			view.enableVerification();
		}
		viewCommands.afterApply(command);
	}

	/**
	 * Pairs with enableBackupLogs under backup_logs_enabled.
	 */
	@Override
	public void disableBackupLogs() {
		HideBackupLogsEnabled command = new HideBackupLogsEnabled();
		viewCommands.beforeApply(command);
		if (hasNotView()) {
			return;
		}
		for (CopiesView view : views) {
			view.disableBackupLogs();
		}
		viewCommands.afterApply(command);
	}

	/**
	 * Pairs with enableVerification under verification_enabled.
	 */
	@Override
	public void disableVerification() {
		HideVerificationEnabled command = new HideVerificationEnabled();
		viewCommands.beforeApply(command);
		if (hasNotView()) {
			return;
		}
		for (CopiesView view : views) {
			view.disableVerification();
		}
		viewCommands.afterApply(command);
	}

	/**
	 * Pairs with checkIncremental under incremental_checked.
	 */
	@Override
	public void uncheckIncremental() {
		HideIncrementalChecked command = new HideIncrementalChecked();
		viewCommands.beforeApply(command);
		if (hasNotView()) {
			return;
		}
		for (CopiesView view : views) {
			view.uncheckIncremental();
		}
		viewCommands.afterApply(command);
	}

	/**
	 * Same queuing as confirmVerificationEnable, but with a tag that differs from the enable
	 * dialog's.
	 */
	@Override
	public void confirmVerificationDisable(boolean verification) {
		ShowVerificationDisabledDialog command = new ShowVerificationDisabledDialog(verification);
		viewCommands.beforeApply(command);
		if (hasNotView()) {
			return;
		}
		for (CopiesView view : views) {
			view.confirmVerificationDisable(verification);
		}
		viewCommands.afterApply(command);
	}

	/**
	 * Pairs with disableBackupLogs under backup_logs_enabled.
	 */
	@Override
	public void enableBackupLogs() {
		ShowBackupLogsEnabled command = new ShowBackupLogsEnabled();
		viewCommands.beforeApply(command);
		if (hasNotView()) {
			return;
		}
		for (CopiesView view : views) {
			view.enableBackupLogs();
		}
		viewCommands.afterApply(command);
	}

	/**
	 * Pairs with uncheckBackupLogs under backup_logs_checked.
	 */
	@Override
	public void checkBackupLogs() {
		ShowBackupLogsChecked command = new ShowBackupLogsChecked();
		viewCommands.beforeApply(command);
		if (hasNotView()) {
			return;
		}
		for (CopiesView view : views) {
			view.checkBackupLogs();
		}
		viewCommands.afterApply(command);
	}

	/**
	 * Builds ShowAskFull, which checks the ask-full box; showAskFull builds the visibility command
	 * instead.
	 */
	@Override
	public void checkAskFull() {
		ShowAskFull command = new ShowAskFull();
		viewCommands.beforeApply(command);
		if (hasNotView()) {
			return;
		}
		for (CopiesView view : views) {
			view.checkAskFull();
		}
		viewCommands.afterApply(command);
	}

	/**
	 * Dialog commands each have their own tag and use OneExecutionStateStrategy rather than UniqueReplaceStrategy. The
	 * boolean is kept in a public final field that apply passes back to the view.
	 */
	public class ShowBackupLogsDialog extends ViewCommand<CopiesView> {

		public final boolean showLogs;

		ShowBackupLogsDialog(boolean showLogs) {
			super("showShowBackupLogsDialog", OneExecutionStateStrategy.class);
			this.showLogs = showLogs;
		}

		@Override
		public void apply(CopiesView mvpView) {
			mvpView.confirmShowLogs(showLogs);
		}
	}

	/**
	 * apply passes the stored flag back to confirmVerificationDisable, so a replay shows the
	 * dialog with the same value.
	 */
	public class ShowVerificationDisabledDialog extends ViewCommand<CopiesView> {

		public final boolean verification;

		ShowVerificationDisabledDialog(boolean verification) {
			super("showVerificationDisabledDialog", OneExecutionStateStrategy.class);
			this.verification = verification;
		}

		@Override
		public void apply(CopiesView mvpView) {
			mvpView.confirmVerificationDisable(verification);
		}
	}

	/**
	 * Holds the flag for confirmVerificationEnable, which the presenter calls with true.
	 */
	public class ShowVerificationEnabledDialog extends ViewCommand<CopiesView> {

		public final boolean verification;

		ShowVerificationEnabledDialog(boolean verification) {
			super("showVerificationEnabledDialog", OneExecutionStateStrategy.class);
			this.verification = verification;
		}

		@Override
		public void apply(CopiesView mvpView) {
			mvpView.confirmVerificationEnable(verification);
		}
	}

	/**
	 * A non-static inner class, so each instance holds a reference to the enclosing broadcaster;
	 * the constructor is package-private.
	 */
	public class HideBackupLogsEnabled extends ViewCommand<CopiesView> {

		HideBackupLogsEnabled() {
			super("CopiesView::backup_logs_enabled", UniqueReplaceStrategy.class);
		}

		@Override
		public void apply(CopiesView mvpView) {
			mvpView.disableBackupLogs();
		}
	}

	public class ShowBackupLogsEnabled extends ViewCommand<CopiesView> {

		ShowBackupLogsEnabled() {
			super("CopiesView::backup_logs_enabled", UniqueReplaceStrategy.class);
		}

		@Override
		public void apply(CopiesView mvpView) {
			mvpView.enableBackupLogs();
		}
	}

	public class HideBackupLogsChecked extends ViewCommand<CopiesView> {

		HideBackupLogsChecked() {
			super("CopiesView::backup_logs_checked", UniqueReplaceStrategy.class);
		}

		@Override
		public void apply(CopiesView mvpView) {
			mvpView.uncheckBackupLogs();
		}
	}

	public class ShowBackupLogsChecked extends ViewCommand<CopiesView> {

		ShowBackupLogsChecked() {
			super("CopiesView::backup_logs_checked", UniqueReplaceStrategy.class);
		}

		@Override
		public void apply(CopiesView mvpView) {
			mvpView.checkBackupLogs();
		}
	}

	/**
	 * The two incremental_enabled commands differ only in whether apply enables or disables.
	 */
	public class HideIncrementalEnabled extends ViewCommand<CopiesView> {

		HideIncrementalEnabled() {
			super("CopiesView::incremental_enabled", UniqueReplaceStrategy.class);
		}

		@Override
		public void apply(CopiesView mvpView) {
			mvpView.disableIncremental();
		}
	}

	public class ShowIncrementalEnabled extends ViewCommand<CopiesView> {

		ShowIncrementalEnabled() {
			super("CopiesView::incremental_enabled", UniqueReplaceStrategy.class);
		}

		@Override
		public void apply(CopiesView mvpView) {
			mvpView.enableIncremental();
		}
	}

	public class HideVerificationEnabled extends ViewCommand<CopiesView> {

		HideVerificationEnabled() {
			super("CopiesView::verification_enabled", UniqueReplaceStrategy.class);
		}

		@Override
		public void apply(CopiesView mvpView) {
			mvpView.disableVerification();
		}
	}

	public class ShowVerificationEnabled extends ViewCommand<CopiesView> {

		ShowVerificationEnabled() {
			super("CopiesView::verification_enabled", UniqueReplaceStrategy.class);
		}

		@Override
		public void apply(CopiesView mvpView) {
			mvpView.enableVerification();
		}
	}

	public class HideOptimizeEnabled extends ViewCommand<CopiesView> {

		HideOptimizeEnabled() {
			super("CopiesView::optimize_enabled", UniqueReplaceStrategy.class);
		}

		@Override
		public void apply(CopiesView mvpView) {
			mvpView.disableOptimize();
		}
	}

	public class ShowOptimizeEnabled extends ViewCommand<CopiesView> {

		ShowOptimizeEnabled() {
			super("CopiesView::optimize_enabled", UniqueReplaceStrategy.class);
		}

		@Override
		public void apply(CopiesView mvpView) {
			mvpView.enableOptimize();
		}
	}

	/**
	 * Built by hideProgress; apply calls hideProgress, whatever the class name says.
	 */
	public class ShowProgressBar extends ViewCommand<CopiesView> {

		ShowProgressBar() {
			super("CopiesView::progress_bar_visibility", UniqueReplaceStrategy.class);
		}

		@Override
		public void apply(CopiesView mvpView) {
			mvpView.hideProgress();
		}
	}

	/**
	 * Built by showProgress; apply calls showProgress.
	 */
	public class HideProgressBar extends ViewCommand<CopiesView> {

		HideProgressBar() {
			super("CopiesView::progress_bar_visibility", UniqueReplaceStrategy.class);
		}

		@Override
		public void apply(CopiesView mvpView) {
			mvpView.showProgress();
		}
	}

	/**
	 * Built by hideAskFull; this is the row-visibility pair, not the checked pair.
	 */
	public class HideAskFullVisibility extends ViewCommand<CopiesView> {

		HideAskFullVisibility() {
			super("CopiesView::ask_full_visibility", UniqueReplaceStrategy.class);
		}

		@Override
		public void apply(CopiesView mvpView) {
			mvpView.hideAskFull();
		}
	}

	public class ShowAskFullVisibility extends ViewCommand<CopiesView> {

		ShowAskFullVisibility() {
			super("CopiesView::ask_full_visibility", UniqueReplaceStrategy.class);
		}

		@Override
		public void apply(CopiesView mvpView) {
			mvpView.showAskFull();
		}
	}

	/**
	 * The checked state of ask-full: apply calls uncheckAskFull, under ask_full.
	 */
	public class HideAskFull extends ViewCommand<CopiesView> {

		HideAskFull() {
			super("CopiesView::ask_full", UniqueReplaceStrategy.class);
		}

		@Override
		public void apply(CopiesView mvpView) {
			mvpView.uncheckAskFull();
		}
	}

	public class ShowAskFull extends ViewCommand<CopiesView> {

		ShowAskFull() {
			super("CopiesView::ask_full", UniqueReplaceStrategy.class);
		}

		@Override
		public void apply(CopiesView mvpView) {
			mvpView.checkAskFull();
		}
	}

	public class HideIncrementalChecked extends ViewCommand<CopiesView> {

		HideIncrementalChecked() {
			super("CopiesView::incremental_checked", UniqueReplaceStrategy.class);
		}

		@Override
		public void apply(CopiesView mvpView) {
			mvpView.uncheckIncremental();
		}
	}

	/**
	 * Built by checkIncremental; its replay checks the box only, while the live presenter path
	 * also calls showAskFull.
	 */
	public class ShowIncrementalChecked extends ViewCommand<CopiesView> {

		ShowIncrementalChecked() {
			super("CopiesView::incremental_checked", UniqueReplaceStrategy.class);
		}

		@Override
		public void apply(CopiesView mvpView) {
			mvpView.checkIncremental();
		}
	}

	public class HideVerificationChecked extends ViewCommand<CopiesView> {

		HideVerificationChecked() {
			super("CopiesView::verification_checked", UniqueReplaceStrategy.class);
		}

		@Override
		public void apply(CopiesView mvpView) {
			mvpView.uncheckVerification();
		}
	}

	public class ShowVerificationChecked extends ViewCommand<CopiesView> {

		ShowVerificationChecked() {
			super("CopiesView::verification_checked", UniqueReplaceStrategy.class);
		}

		@Override
		public void apply(CopiesView mvpView) {
			mvpView.checkVerification();
		}
	}

	public class HideOptimizeChecked extends ViewCommand<CopiesView> {

		HideOptimizeChecked() {
			super("CopiesView::optimize_checked", UniqueReplaceStrategy.class);
		}

		@Override
		public void apply(CopiesView mvpView) {
			mvpView.uncheckOptimize();
		}
	}

	/**
	 * Last of the optimize_checked pair; apply calls checkOptimize.
	 */
	public class ShowOptimizeChecked extends ViewCommand<CopiesView> {

		ShowOptimizeChecked() {
			super("CopiesView::optimize_checked", UniqueReplaceStrategy.class);
		}

		@Override
		public void apply(CopiesView mvpView) {
			mvpView.checkOptimize();
		}
	}
}
