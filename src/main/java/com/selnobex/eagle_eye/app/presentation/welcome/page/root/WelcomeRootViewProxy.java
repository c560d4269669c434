package com.selnobex.eagle_eye.app.presentation.welcome.page.root;

import com.selnobex.eagle_eye.app.presentation.welcome.page.tutorial.TutorialPageType;

import java.util.List;

/**
 * Each method wraps its arguments in a command and passes it to c before and after the loop. It
 * forwards the call to every view unless S5() is true.
 */
public class WelcomeRootViewProxy extends y1.a_2<WelcomeRootView> implements WelcomeRootView {

	public void unblockPolicies() {
		UnblockPoliciesCommand cmd = new UnblockPoliciesCommand();
		c.b(cmd);

		if (S5()) {
			return;
		}

		for (WelcomeRootView view : e) {
			view.unblockPolicies();
		}

		c.a(cmd);
	}

	public void updateCurrentPage(int currentPage) {
		UpdateCurrentPageCommand cmd = new UpdateCurrentPageCommand(currentPage);
		c.b(cmd);

		if (S5()) {
			return;
		}

		for (WelcomeRootView view : e) {
			view.updateCurrentPage(currentPage);
		}

		c.a(cmd);
	}

	public void showPages(boolean showRegistration, boolean showTelemetry, List<TutorialPageType> tutorialPages) {
		// The command keeps a reference to tutorialPages, not a copy.
		ShowPagesCommand cmd = new ShowPagesCommand(showRegistration, showTelemetry, tutorialPages);
		c.b(cmd);

		if (S5()) {
			return;
		}

		for (WelcomeRootView view : e) {
			view.showPages(showRegistration, showTelemetry, tutorialPages);
		}

		c.a(cmd);
	}

	public void blockPolicies() {
		BlockPoliciesCommand cmd = new BlockPoliciesCommand();
		c.b(cmd);

		if (S5()) {
			return;
		}

		for (WelcomeRootView view : e) {
			view.blockPolicies();
		}

		c.a(cmd);
	}

	public void unblockRegistration() {
		UnblockRegistrationCommand cmd = new UnblockRegistrationCommand();
		c.b(cmd);

		if (S5()) {
			return;
		}

		for (WelcomeRootView view : e) {
			view.unblockRegistration();
		}

		c.a(cmd);
	}

	/**
	 * This command and UpdateCurrentPageCommand use z1.d_2. The other three use z1.a_2.
	 */
	public class UnblockRegistrationCommand extends y1.b_2<WelcomeRootView> {

		UnblockRegistrationCommand() {
			super("unblockRegistration", z1.d_2.class);
		}

		@Override
		public void a(WelcomeRootView view) {
			view.unblockRegistration();
		}
	}

	public class UnblockPoliciesCommand extends y1.b_2<WelcomeRootView> {

		UnblockPoliciesCommand() {
			super("unblockPolicies", z1.a_2.class);
		}

		@Override
		public void a(WelcomeRootView view) {
			view.unblockPolicies();
		}
	}

	public class UpdateCurrentPageCommand extends y1.b_2<WelcomeRootView> {

		public final int currentPage;

		UpdateCurrentPageCommand(int currentPage) {
			super("updateCurrentPage", z1.d_2.class);

			this.currentPage = currentPage;
		}

		@Override
		public void a(WelcomeRootView view) {
			view.updateCurrentPage(currentPage);
		}
	}

	public class ShowPagesCommand extends y1.b_2<WelcomeRootView> {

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
		public void a(WelcomeRootView view) {
			view.showPages(showRegistration, showTelemetry, tutorialPages);
		}
	}

	public class BlockPoliciesCommand extends y1.b_2<WelcomeRootView> {

		BlockPoliciesCommand() {
			super("blockPolicies", z1.a_2.class);
		}

		@Override
		public void a(WelcomeRootView view) {
			view.blockPolicies();
		}
	}
}
