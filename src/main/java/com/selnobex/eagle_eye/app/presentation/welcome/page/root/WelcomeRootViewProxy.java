/*
 * Stands in for WelcomeRootView on the presenter side. Each call becomes a ViewCommand holding its
 * arguments, is handed to viewCommands and is applied to attached views; the command's apply
 * repeats the same call on a view given later. The strategy chosen for each command decides what
 * is kept for views that attach afterwards.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.root;

import com.selnobex.eagle_eye.app.presentation.welcome.page.tutorial.TutorialPageType;

import java.util.List;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Each method wraps its arguments in a command and passes it to viewCommands before and after the loop. It
 * forwards the call to every view unless hasNotView() is true.
 */
public class WelcomeRootViewProxy extends MvpViewState<WelcomeRootView> implements WelcomeRootView {

	public void unblockPolicies() {
		UnblockPoliciesCommand cmd = new UnblockPoliciesCommand();
		viewCommands.beforeApply(cmd);

		// With no view attached the method stops after beforeApply, so afterApply is skipped and
		// only the strategy decides what becomes of the command.
		if (hasNotView()) {
			return;
		}

		for (WelcomeRootView view : views) {
			view.unblockPolicies();
		}

		viewCommands.afterApply(cmd);
	}

	public void updateCurrentPage(int currentPage) {
		UpdateCurrentPageCommand cmd = new UpdateCurrentPageCommand(currentPage);
		viewCommands.beforeApply(cmd);

		if (hasNotView()) {
			return;
		}

		for (WelcomeRootView view : views) {
			view.updateCurrentPage(currentPage);
		}

		viewCommands.afterApply(cmd);
	}

	/**
	 * The presenter fills showTelemetry with its firstRun value.
	 */
	public void showPages(boolean showRegistration, boolean showTelemetry, List<TutorialPageType> tutorialPages) {
		ShowPagesCommand cmd = new ShowPagesCommand(showRegistration, showTelemetry, tutorialPages);
		viewCommands.beforeApply(cmd);

		if (hasNotView()) {
			return;
		}

		for (WelcomeRootView view : views) {
			view.showPages(showRegistration, showTelemetry, tutorialPages);
		}

		viewCommands.afterApply(cmd);
	}

	public void blockPolicies() {
		BlockPoliciesCommand cmd = new BlockPoliciesCommand();
		viewCommands.beforeApply(cmd);

		if (hasNotView()) {
			return;
		}

		for (WelcomeRootView view : views) {
			view.blockPolicies();
		}

		viewCommands.afterApply(cmd);
	}

	public void unblockRegistration() {
		UnblockRegistrationCommand cmd = new UnblockRegistrationCommand();
		viewCommands.beforeApply(cmd);

		if (hasNotView()) {
			return;
		}

		for (WelcomeRootView view : views) {
			view.unblockRegistration();
		}

		viewCommands.afterApply(cmd);
	}

	/**
	 * This command and UpdateCurrentPageCommand use OneExecutionStateStrategy. The other three use AddToEndSingleStrategy.
	 */
	public class UnblockRegistrationCommand extends ViewCommand<WelcomeRootView> {

		/**
		 * OneExecutionStateStrategy runs the command once and does not replay it to a view
		 * attached later.
		 */
		UnblockRegistrationCommand() {
			super("unblockRegistration", OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(WelcomeRootView view) {
			view.unblockRegistration();
		}
	}

	public class UnblockPoliciesCommand extends ViewCommand<WelcomeRootView> {

		UnblockPoliciesCommand() {
			// AddToEndSingleStrategy keeps only the latest command of this class in the queue.
			super("unblockPolicies", AddToEndSingleStrategy.class);
		}

		@Override
		public void apply(WelcomeRootView view) {
			view.unblockPolicies();
		}
	}

	public class UpdateCurrentPageCommand extends ViewCommand<WelcomeRootView> {

		public final int currentPage;

		UpdateCurrentPageCommand(int currentPage) {
			// A restored page is applied once and not replayed later.
			super("updateCurrentPage", OneExecutionStateStrategy.class);

			this.currentPage = currentPage;
		}

		@Override
		public void apply(WelcomeRootView view) {
			view.updateCurrentPage(currentPage);
		}
	}

	public class ShowPagesCommand extends ViewCommand<WelcomeRootView> {

		public final boolean showRegistration;
		public final boolean showTelemetry;
		public final List<TutorialPageType> tutorialPages;

		ShowPagesCommand(boolean showRegistration, boolean showTelemetry, List<TutorialPageType> tutorialPages) {
			// A view attaching later has the latest showPages replayed.
			super("showPages", AddToEndSingleStrategy.class);

			this.showRegistration = showRegistration;
			this.showTelemetry = showTelemetry;
			// Keeps the list reference as passed, so a replay uses that same list.
			this.tutorialPages = tutorialPages;
		}

		@Override
		public void apply(WelcomeRootView view) {
			view.showPages(showRegistration, showTelemetry, tutorialPages);
		}
	}

	public class BlockPoliciesCommand extends ViewCommand<WelcomeRootView> {

		BlockPoliciesCommand() {
			super("blockPolicies", AddToEndSingleStrategy.class);
		}

		@Override
		public void apply(WelcomeRootView view) {
			view.blockPolicies();
		}
	}
}
