/*
 * Implements PoliciesView as a Moxy view state. beforeApply records each command in viewCommands
 * before any view runs it, and afterApply follows only once the attached views have run it. How
 * long a recorded command is kept for views that attach later depends on its strategy. So the
 * latest switch and next-button enable states can be replayed, while a checked flag or page change
 * runs once.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.policies;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Forwards every PoliciesView call to each view in views, in order. Each call is first wrapped in an
 * action object that keeps its arguments.
 */
public class PoliciesViewDispatcher extends MvpViewState<PoliciesView> implements PoliciesView {

    @Override
    public void showNextPage() {
        // If hasNotView() returns true, the method returns before the loop and before viewCommands.afterApply. No attached
        // view is called, but viewCommands.beforeApply has already received the action.
        ShowNextPageAction or = new ShowNextPageAction();
        viewCommands.beforeApply(or);
        if (hasNotView()) { return; }
        for (PoliciesView aux : views) {
            aux.showNextPage();
        }
        viewCommands.afterApply(or);
    }

    @Override
    public void setSwitchesEnabled(boolean enabled) {
        // Example: setSwitchesEnabled(false) with no view attached is only recorded; under
        // AddToEndSingleStrategy an earlier command of the same kind is replaced, so a later view
        // gets false.
        EnableSwitchesAction or = new EnableSwitchesAction(enabled);
        viewCommands.beforeApply(or);
        if (hasNotView()) { return; }
        for (PoliciesView aux : views) {
            aux.setSwitchesEnabled(enabled);
        }
        viewCommands.afterApply(or);
    }

    @Override
    public void setNextButtonEnabled(boolean enabled) {
        // If updateNextState sends true and then false, AddToEndSingleStrategy keeps only the
        // false command for replay.
        ChangeNextButtonStateAction or = new ChangeNextButtonStateAction(enabled);
        viewCommands.beforeApply(or);
        if (hasNotView()) { return; }
        for (PoliciesView aux : views) {
            aux.setNextButtonEnabled(enabled);
        }
        viewCommands.afterApply(or);
    }

    @Override
    public void setStatementChecked(boolean checked) {
        // Under OneExecutionStateStrategy the command stays queued until it has been applied once,
        // and afterApply then removes it.
        ChangeStatementStateAction or = new ChangeStatementStateAction(checked);
        viewCommands.beforeApply(or);
        if (hasNotView()) { return; }
        for (PoliciesView aux : views) {
            aux.setStatementChecked(checked);
        }
        viewCommands.afterApply(or);
    }

    @Override
    public void setLicenseChecked(boolean checked) {
        // Same flow as setStatementChecked, for the license switch.
        ChangeLicenseStateAction or = new ChangeLicenseStateAction(checked);
        viewCommands.beforeApply(or);
        if (hasNotView()) { return; }
        for (PoliciesView aux : views) {
            aux.setLicenseChecked(checked);
        }
        viewCommands.afterApply(or);
    }

    @Override
    public void setConditionsChecked(boolean checked) {
        // Same flow as setStatementChecked, for the conditions switch.
        ChangeConditionsStateAction or = new ChangeConditionsStateAction(checked);
        viewCommands.beforeApply(or);
        if (hasNotView()) { return; }
        for (PoliciesView aux : views) {
            aux.setConditionsChecked(checked);
        }
        viewCommands.afterApply(or);
    }

    /**
     * Each action keeps a name and a z1 class. Its apply method repeats the original view call with
     * the captured arguments.
     */
    public class ShowNextPageAction extends ViewCommand<PoliciesView> {
        ShowNextPageAction() {
            // A page change queued under OneExecutionStateStrategy runs once and then leaves the
            // queue, so it is not repeated for a view that attaches later.
            super("showNextPage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PoliciesView view) {
            view.showNextPage();
        }
    }

    /**
     * The switch and next-button state actions use AddToEndSingleStrategy, while the checked-state and navigation
     * actions use OneExecutionStateStrategy.
     */
    public class EnableSwitchesAction extends ViewCommand<PoliciesView> {

        /**
         * Argument captured at creation and passed again by apply.
         */
        public final boolean enabled;

        EnableSwitchesAction(boolean enabled) {
            super("enableSwitches", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(PoliciesView view) {
            view.setSwitchesEnabled(enabled);
        }
    }

    public class ChangeNextButtonStateAction extends ViewCommand<PoliciesView> {

        /**
         * Enable flag captured at creation; apply sends it to setNextButtonEnabled.
         */
        public final boolean enabled;

        ChangeNextButtonStateAction(boolean enabled) {
            super("changeNextButtonState", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(PoliciesView view) {
            view.setNextButtonEnabled(enabled);
        }
    }

    public class ChangeStatementStateAction extends ViewCommand<PoliciesView> {

        /**
         * Checked value captured at creation and passed again by apply.
         */
        public final boolean checked;

        ChangeStatementStateAction(boolean checked) {
            super("changeStatementState", OneExecutionStateStrategy.class);
            this.checked = checked;
        }

        @Override
        public void apply(PoliciesView view) {
            view.setStatementChecked(checked);
        }
    }

    public class ChangeLicenseStateAction extends ViewCommand<PoliciesView> {

        public final boolean checked;

        ChangeLicenseStateAction(boolean checked) {
            super("changeLicenseState", OneExecutionStateStrategy.class);
            this.checked = checked;
        }

        @Override
        public void apply(PoliciesView view) {
            view.setLicenseChecked(checked);
        }
    }

    public class ChangeConditionsStateAction extends ViewCommand<PoliciesView> {

        public final boolean checked;

        ChangeConditionsStateAction(boolean checked) {
            super("changeConditionsState", OneExecutionStateStrategy.class);
            this.checked = checked;
        }

        @Override
        public void apply(PoliciesView view) {
            view.setConditionsChecked(checked);
        }
    }

}
