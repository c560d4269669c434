package com.selnobex.eagle_eye.app.presentation.settings.page.copies;

import y1.a_2;
import y1.b_2;

import z1.d_2;

import listupdate.UniqueReplaceStrategy;

/**
 * Records the commands sent to CopiesView and forwards them to the attached views.
 */
public class CopiesViewBroadcaster extends a_2<CopiesView> implements CopiesView {
	/**
	 * Every method follows one order: build a new command, pass it to c.b, return if S5() is true,
	 * call the method on each view in e, then pass the same command to c.a. An early return skips
	 * the views and c.a but not c.b.
	 */
	@Override
	public void checkVerification() {
		ShowVerificationChecked command = new ShowVerificationChecked();
		c.b(command);
		if (S5()) {
			return;
		}
		for (CopiesView view : e) {
			view.checkVerification();
		}
		c.a(command);
	}

	@Override
	public void enableOptimize() {
		ShowOptimizeEnabled command = new ShowOptimizeEnabled();
		c.b(command);
		if (S5()) {
			return;
		}
		for (CopiesView view : e) {
			view.enableOptimize();
		}
		c.a(command);
	}

	@Override
	public void disableIncremental() {
		HideIncrementalEnabled command = new HideIncrementalEnabled();
		c.b(command);
		if (S5()) {
			return;
		}
		for (CopiesView view : e) {
			view.disableIncremental();
		}
		c.a(command);
	}

	/**
	 * The argument is stored in the command, so a later call to its a method repeats the dialog
	 * with the same value.
	 */
	@Override
	public void confirmShowLogs(boolean showLogs) {
		ShowBackupLogsDialog command = new ShowBackupLogsDialog(showLogs);
		c.b(command);
		if (S5()) {
			return;
		}
		for (CopiesView view : e) {
			view.confirmShowLogs(showLogs);
		}
		c.a(command);
	}

	@Override
	public void confirmVerificationEnable(boolean verification) {
		ShowVerificationEnabledDialog command = new ShowVerificationEnabledDialog(verification);
		c.b(command);
		if (S5()) {
			return;
		}
		for (CopiesView view : e) {
			view.confirmVerificationEnable(verification);
		}
		c.a(command);
	}

	@Override
	public void enableIncremental() {
		ShowIncrementalEnabled command = new ShowIncrementalEnabled();
		c.b(command);
		if (S5()) {
			return;
		}
		for (CopiesView view : e) {
			view.enableIncremental();
		}
		c.a(command);
	}

	@Override
	public void uncheckVerification() {
		HideVerificationChecked command = new HideVerificationChecked();
		c.b(command);
		if (S5()) {
			return;
		}
		for (CopiesView view : e) {
			view.uncheckVerification();
		}
		c.a(command);
	}

	@Override
	public void showAskFull() {
		ShowAskFullVisibility command = new ShowAskFullVisibility();
		c.b(command);
		if (S5()) {
			return;
		}
		for (CopiesView view : e) {
			view.showAskFull();
		}
		c.a(command);
	}

	@Override
	public void uncheckBackupLogs() {
		HideBackupLogsChecked command = new HideBackupLogsChecked();
		c.b(command);
		if (S5()) {
			return;
		}
		for (CopiesView view : e) {
			view.uncheckBackupLogs();
		}
		c.a(command);
	}

	@Override
	public void uncheckAskFull() {
		HideAskFull command = new HideAskFull();
		c.b(command);
		if (S5()) {
			return;
		}
		for (CopiesView view : e) {
			view.uncheckAskFull();
		}
		c.a(command);
	}

	@Override
	public void checkIncremental() {
		ShowIncrementalChecked command = new ShowIncrementalChecked();
		c.b(command);
		if (S5()) {
			return;
		}
		for (CopiesView view : e) {
			view.checkIncremental();
		}
		c.a(command);
	}

	@Override
	public void disableOptimize() {
		HideOptimizeEnabled command = new HideOptimizeEnabled();
		c.b(command);
		if (S5()) {
			return;
		}
		for (CopiesView view : e) {
			view.disableOptimize();
		}
		c.a(command);
	}

	@Override
	public void hideProgress() {
		ShowProgressBar command = new ShowProgressBar();
		c.b(command);
		if (S5()) {
			return;
		}
		for (CopiesView view : e) {
			view.hideProgress();
		}
		c.a(command);
	}

	@Override
	public void uncheckOptimize() {
		HideOptimizeChecked command = new HideOptimizeChecked();
		c.b(command);
		if (S5()) {
			return;
		}
		for (CopiesView view : e) {
			view.uncheckOptimize();
		}
		c.a(command);
	}

	@Override
	public void showProgress() {
		HideProgressBar command = new HideProgressBar();
		c.b(command);
		if (S5()) {
			return;
		}
		for (CopiesView view : e) {
			view.showProgress();
		}
		c.a(command);
	}

	@Override
	public void hideAskFull() {
		HideAskFullVisibility command = new HideAskFullVisibility();
		c.b(command);
		if (S5()) {
			return;
		}
		for (CopiesView view : e) {
			view.hideAskFull();
		}
		c.a(command);
	}

	@Override
	public void checkOptimize() {
		ShowOptimizeChecked command = new ShowOptimizeChecked();
		c.b(command);
		if (S5()) {
			return;
		}
		for (CopiesView view : e) {
			view.checkOptimize();
		}
		c.a(command);
	}

	@Override
	public void enableVerification() {
		ShowVerificationEnabled command = new ShowVerificationEnabled();
		c.b(command);
		if (S5()) {
			return;
		}
		for (CopiesView view : e) {
			view.enableVerification();
		}
		c.a(command);
	}

	@Override
	public void disableBackupLogs() {
		HideBackupLogsEnabled command = new HideBackupLogsEnabled();
		c.b(command);
		if (S5()) {
			return;
		}
		for (CopiesView view : e) {
			view.disableBackupLogs();
		}
		c.a(command);
	}

	@Override
	public void disableVerification() {
		HideVerificationEnabled command = new HideVerificationEnabled();
		c.b(command);
		if (S5()) {
			return;
		}
		for (CopiesView view : e) {
			view.disableVerification();
		}
		c.a(command);
	}

	@Override
	public void uncheckIncremental() {
		HideIncrementalChecked command = new HideIncrementalChecked();
		c.b(command);
		if (S5()) {
			return;
		}
		for (CopiesView view : e) {
			view.uncheckIncremental();
		}
		c.a(command);
	}

	@Override
	public void confirmVerificationDisable(boolean verification) {
		ShowVerificationDisabledDialog command = new ShowVerificationDisabledDialog(verification);
		c.b(command);
		if (S5()) {
			return;
		}
		for (CopiesView view : e) {
			view.confirmVerificationDisable(verification);
		}
		c.a(command);
	}

	@Override
	public void enableBackupLogs() {
		ShowBackupLogsEnabled command = new ShowBackupLogsEnabled();
		c.b(command);
		if (S5()) {
			return;
		}
		for (CopiesView view : e) {
			view.enableBackupLogs();
		}
		c.a(command);
	}

	@Override
	public void checkBackupLogs() {
		ShowBackupLogsChecked command = new ShowBackupLogsChecked();
		c.b(command);
		if (S5()) {
			return;
		}
		for (CopiesView view : e) {
			view.checkBackupLogs();
		}
		c.a(command);
	}

	@Override
	public void checkAskFull() {
		ShowAskFull command = new ShowAskFull();
		c.b(command);
		if (S5()) {
			return;
		}
		for (CopiesView view : e) {
			view.checkAskFull();
		}
		c.a(command);
	}

	/**
	 * Dialog commands each have their own tag and use d_2 rather than UniqueReplaceStrategy. The
	 * boolean is kept in a public final field that a passes back to the view.
	 */
	public class ShowBackupLogsDialog extends b_2<CopiesView> {

		public final boolean showLogs;

		ShowBackupLogsDialog(boolean showLogs) {
			super("showShowBackupLogsDialog", d_2.class);
			this.showLogs = showLogs;
		}

		@Override
		public void a(CopiesView mvpView) {
			mvpView.confirmShowLogs(showLogs);
		}
	}

	public class ShowVerificationDisabledDialog extends b_2<CopiesView> {

		public final boolean verification;

		ShowVerificationDisabledDialog(boolean verification) {
			super("showVerificationDisabledDialog", d_2.class);
			this.verification = verification;
		}

		@Override
		public void a(CopiesView mvpView) {
			mvpView.confirmVerificationDisable(verification);
		}
	}

	public class ShowVerificationEnabledDialog extends b_2<CopiesView> {

		public final boolean verification;

		ShowVerificationEnabledDialog(boolean verification) {
			super("showVerificationEnabledDialog", d_2.class);
			this.verification = verification;
		}

		@Override
		public void a(CopiesView mvpView) {
			mvpView.confirmVerificationEnable(verification);
		}
	}

	/**
	 * Enable/disable and check/uncheck commands come in pairs that share one tag and
	 * UniqueReplaceStrategy, one pair per switch. A new command for an existing switch must reuse
	 * that exact tag string.
	 */
	public class HideBackupLogsEnabled extends b_2<CopiesView> {

		HideBackupLogsEnabled() {
			super("CopiesView::backup_logs_enabled", UniqueReplaceStrategy.class);
		}

		@Override
		public void a(CopiesView mvpView) {
			mvpView.disableBackupLogs();
		}
	}

	public class ShowBackupLogsEnabled extends b_2<CopiesView> {

		ShowBackupLogsEnabled() {
			super("CopiesView::backup_logs_enabled", UniqueReplaceStrategy.class);
		}

		@Override
		public void a(CopiesView mvpView) {
			mvpView.enableBackupLogs();
		}
	}

	public class HideBackupLogsChecked extends b_2<CopiesView> {

		HideBackupLogsChecked() {
			super("CopiesView::backup_logs_checked", UniqueReplaceStrategy.class);
		}

		@Override
		public void a(CopiesView mvpView) {
			mvpView.uncheckBackupLogs();
		}
	}

	public class ShowBackupLogsChecked extends b_2<CopiesView> {

		ShowBackupLogsChecked() {
			super("CopiesView::backup_logs_checked", UniqueReplaceStrategy.class);
		}

		@Override
		public void a(CopiesView mvpView) {
			mvpView.checkBackupLogs();
		}
	}

	public class HideIncrementalEnabled extends b_2<CopiesView> {

		HideIncrementalEnabled() {
			super("CopiesView::incremental_enabled", UniqueReplaceStrategy.class);
		}

		@Override
		public void a(CopiesView mvpView) {
			mvpView.disableIncremental();
		}
	}

	public class ShowIncrementalEnabled extends b_2<CopiesView> {

		ShowIncrementalEnabled() {
			super("CopiesView::incremental_enabled", UniqueReplaceStrategy.class);
		}

		@Override
		public void a(CopiesView mvpView) {
			mvpView.enableIncremental();
		}
	}

	public class HideVerificationEnabled extends b_2<CopiesView> {

		HideVerificationEnabled() {
			super("CopiesView::verification_enabled", UniqueReplaceStrategy.class);
		}

		@Override
		public void a(CopiesView mvpView) {
			mvpView.disableVerification();
		}
	}

	public class ShowVerificationEnabled extends b_2<CopiesView> {

		ShowVerificationEnabled() {
			super("CopiesView::verification_enabled", UniqueReplaceStrategy.class);
		}

		@Override
		public void a(CopiesView mvpView) {
			mvpView.enableVerification();
		}
	}

	public class HideOptimizeEnabled extends b_2<CopiesView> {

		HideOptimizeEnabled() {
			super("CopiesView::optimize_enabled", UniqueReplaceStrategy.class);
		}

		@Override
		public void a(CopiesView mvpView) {
			mvpView.disableOptimize();
		}
	}

	public class ShowOptimizeEnabled extends b_2<CopiesView> {

		ShowOptimizeEnabled() {
			super("CopiesView::optimize_enabled", UniqueReplaceStrategy.class);
		}

		@Override
		public void a(CopiesView mvpView) {
			mvpView.enableOptimize();
		}
	}

	public class ShowProgressBar extends b_2<CopiesView> {

		ShowProgressBar() {
			super("CopiesView::progress_bar_visibility", UniqueReplaceStrategy.class);
		}

		@Override
		public void a(CopiesView mvpView) {
			mvpView.hideProgress();
		}
	}

	public class HideProgressBar extends b_2<CopiesView> {

		HideProgressBar() {
			super("CopiesView::progress_bar_visibility", UniqueReplaceStrategy.class);
		}

		@Override
		public void a(CopiesView mvpView) {
			mvpView.showProgress();
		}
	}

	/**
	 * This pair covers showAskFull and hideAskFull under ask_full_visibility. The ask_full pair
	 * below covers checkAskFull and uncheckAskFull, so row visibility and check state have
	 * separate tags.
	 */
	public class HideAskFullVisibility extends b_2<CopiesView> {

		HideAskFullVisibility() {
			super("CopiesView::ask_full_visibility", UniqueReplaceStrategy.class);
		}

		@Override
		public void a(CopiesView mvpView) {
			mvpView.hideAskFull();
		}
	}

	public class ShowAskFullVisibility extends b_2<CopiesView> {

		ShowAskFullVisibility() {
			super("CopiesView::ask_full_visibility", UniqueReplaceStrategy.class);
		}

		@Override
		public void a(CopiesView mvpView) {
			mvpView.showAskFull();
		}
	}

	/**
	 * HideAskFull and ShowAskFull drive the check mark, not the row's visibility, despite their
	 * names.
	 */
	public class HideAskFull extends b_2<CopiesView> {

		HideAskFull() {
			super("CopiesView::ask_full", UniqueReplaceStrategy.class);
		}

		@Override
		public void a(CopiesView mvpView) {
			mvpView.uncheckAskFull();
		}
	}

	public class ShowAskFull extends b_2<CopiesView> {

		ShowAskFull() {
			super("CopiesView::ask_full", UniqueReplaceStrategy.class);
		}

		@Override
		public void a(CopiesView mvpView) {
			mvpView.checkAskFull();
		}
	}

	public class HideIncrementalChecked extends b_2<CopiesView> {

		HideIncrementalChecked() {
			super("CopiesView::incremental_checked", UniqueReplaceStrategy.class);
		}

		@Override
		public void a(CopiesView mvpView) {
			mvpView.uncheckIncremental();
		}
	}

	public class ShowIncrementalChecked extends b_2<CopiesView> {

		ShowIncrementalChecked() {
			super("CopiesView::incremental_checked", UniqueReplaceStrategy.class);
		}

		@Override
		public void a(CopiesView mvpView) {
			mvpView.checkIncremental();
		}
	}

	public class HideVerificationChecked extends b_2<CopiesView> {

		HideVerificationChecked() {
			super("CopiesView::verification_checked", UniqueReplaceStrategy.class);
		}

		@Override
		public void a(CopiesView mvpView) {
			mvpView.uncheckVerification();
		}
	}

	public class ShowVerificationChecked extends b_2<CopiesView> {

		ShowVerificationChecked() {
			super("CopiesView::verification_checked", UniqueReplaceStrategy.class);
		}

		@Override
		public void a(CopiesView mvpView) {
			mvpView.checkVerification();
		}
	}

	public class HideOptimizeChecked extends b_2<CopiesView> {

		HideOptimizeChecked() {
			super("CopiesView::optimize_checked", UniqueReplaceStrategy.class);
		}

		@Override
		public void a(CopiesView mvpView) {
			mvpView.uncheckOptimize();
		}
	}

	public class ShowOptimizeChecked extends b_2<CopiesView> {

		ShowOptimizeChecked() {
			super("CopiesView::optimize_checked", UniqueReplaceStrategy.class);
		}

		@Override
		public void a(CopiesView mvpView) {
			mvpView.checkOptimize();
		}
	}
}
