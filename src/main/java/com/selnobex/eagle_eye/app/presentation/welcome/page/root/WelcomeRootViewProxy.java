package com.selnobex.eagle_eye.app.presentation.welcome.page.root;

import com.selnobex.eagle_eye.app.presentation.welcome.page.tutorial.TutorialPageType;

import java.util.List;
import moxy.viewstate.ViewCommand;

/**
 * Each method wraps its arguments in a command and passes it to viewCommands before and after the loop. It
 * forwards the call to every view unless hasNotView() is true.
 */
public class WelcomeRootViewProxy extends y1.a_2<WelcomeRootView> implements WelcomeRootView {

	public void unblockPolicies() {
		UnblockPoliciesCommand cmd = new UnblockPoliciesCommand();
		viewCommands.beforeApply(cmd);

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

	public void showPages(boolean showRegistration, boolean showTelemetry, List<TutorialPageType> tutorialPages) {
		// The command keeps a reference to tutorialPages, not a copy.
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
	 * This command and UpdateCurrentPageCommand use z1.d_2. The other three use z1.a_2.
	 */
	public class UnblockRegistrationCommand extends ViewCommand<WelcomeRootView> {

		UnblockRegistrationCommand() {
			super("unblockRegistration", z1.d_2.class);
		}

		@Override
		public void apply(WelcomeRootView view) {
			view.unblockRegistration();
		}
	}

	public class UnblockPoliciesCommand extends ViewCommand<WelcomeRootView> {

		UnblockPoliciesCommand() {
			super("unblockPolicies", z1.a_2.class);
		}

		@Override
		public void apply(WelcomeRootView view) {
			view.unblockPolicies();
		}
	}

	public class UpdateCurrentPageCommand extends ViewCommand<WelcomeRootView> {

		public final int currentPage;

		UpdateCurrentPageCommand(int currentPage) {
			super("updateCurrentPage", z1.d_2.class);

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
			super("showPages", z1.a_2.class);

			this.showRegistration = showRegistration;
			this.showTelemetry = showTelemetry;
			this.tutorialPages = tutorialPages;
		}

		@Override
		public void apply(WelcomeRootView view) {
			view.showPages(showRegistration, showTelemetry, tutorialPages);
		}
	}

	public class BlockPoliciesCommand extends ViewCommand<WelcomeRootView> {

		BlockPoliciesCommand() {
			super("blockPolicies", z1.a_2.class);
		}

		@Override
		public void apply(WelcomeRootView view) {
			view.blockPolicies();
		}
	}
}
