package com.selnobex.eagle_eye.app.presentation.welcome.page.policies;

/**
 * Forwards every PoliciesView call to each view in e, in order. Each call is first wrapped in an
 * action object that keeps its arguments.
 */
public class PoliciesViewDispatcher extends y1.a_2<PoliciesView> implements PoliciesView {

    @Override
    public void showNextPage() {
        // If S5() returns true, the method returns before the loop and before c.a. No attached
        // view is called, but c.b has already received the action.
        ShowNextPageAction or = new ShowNextPageAction();
        c.b(or);
        if (S5()) { return; }
        for (PoliciesView aux : e) {
            aux.showNextPage();
        }
        c.a(or);
    }

    @Override
    public void setSwitchesEnabled(boolean enabled) {
        // The enabled flag is captured in the action, so a replayed action uses the value from the
        // original call.
        EnableSwitchesAction or = new EnableSwitchesAction(enabled);
        c.b(or);
        if (S5()) { return; }
        for (PoliciesView aux : e) {
            aux.setSwitchesEnabled(enabled);
        }
        c.a(or);
    }

    @Override
    public void setNextButtonEnabled(boolean enabled) {
        ChangeNextButtonStateAction or = new ChangeNextButtonStateAction(enabled);
        c.b(or);
        if (S5()) { return; }
        for (PoliciesView aux : e) {
            aux.setNextButtonEnabled(enabled);
        }
        c.a(or);
    }

    @Override
    public void setStatementChecked(boolean checked) {
        ChangeStatementStateAction or = new ChangeStatementStateAction(checked);
        c.b(or);
        if (S5()) { return; }
        for (PoliciesView aux : e) {
            aux.setStatementChecked(checked);
        }
        c.a(or);
    }

    @Override
    public void setLicenseChecked(boolean checked) {
        ChangeLicenseStateAction or = new ChangeLicenseStateAction(checked);
        c.b(or);
        if (S5()) { return; }
        for (PoliciesView aux : e) {
            aux.setLicenseChecked(checked);
        }
        c.a(or);
    }

    @Override
    public void setConditionsChecked(boolean checked) {
        ChangeConditionsStateAction or = new ChangeConditionsStateAction(checked);
        c.b(or);
        if (S5()) { return; }
        for (PoliciesView aux : e) {
            aux.setConditionsChecked(checked);
        }
        c.a(or);
    }

    /**
     * Each action keeps a name and a z1 class. Its a method repeats the original view call with
     * the captured arguments.
     */
    public class ShowNextPageAction extends y1.b_2<PoliciesView> {
        ShowNextPageAction() {
            super("showNextPage", z1.d_2.class);
        }

        @Override
        public void a(PoliciesView view) {
            view.showNextPage();
        }
    }

    /**
     * The switch and next-button state actions use z1.a_2, while the checked-state and navigation
     * actions use z1.d_2.
     */
    public class EnableSwitchesAction extends y1.b_2<PoliciesView> {

        public final boolean enabled;

        EnableSwitchesAction(boolean enabled) {
            super("enableSwitches", z1.a_2.class);
            this.enabled = enabled;
        }

        @Override
        public void a(PoliciesView view) {
            view.setSwitchesEnabled(enabled);
        }
    }

    public class ChangeNextButtonStateAction extends y1.b_2<PoliciesView> {

        public final boolean enabled;

        ChangeNextButtonStateAction(boolean enabled) {
            super("changeNextButtonState", z1.a_2.class);
            this.enabled = enabled;
        }

        @Override
        public void a(PoliciesView view) {
            view.setNextButtonEnabled(enabled);
        }
    }

    public class ChangeStatementStateAction extends y1.b_2<PoliciesView> {

        public final boolean checked;

        ChangeStatementStateAction(boolean checked) {
            super("changeStatementState", z1.d_2.class);
            this.checked = checked;
        }

        @Override
        public void a(PoliciesView view) {
            view.setStatementChecked(checked);
        }
    }

    public class ChangeLicenseStateAction extends y1.b_2<PoliciesView> {

        public final boolean checked;

        ChangeLicenseStateAction(boolean checked) {
            super("changeLicenseState", z1.d_2.class);
            this.checked = checked;
        }

        @Override
        public void a(PoliciesView view) {
            view.setLicenseChecked(checked);
        }
    }

    public class ChangeConditionsStateAction extends y1.b_2<PoliciesView> {

        public final boolean checked;

        ChangeConditionsStateAction(boolean checked) {
            super("changeConditionsState", z1.d_2.class);
            this.checked = checked;
        }

        @Override
        public void a(PoliciesView view) {
            view.setConditionsChecked(checked);
        }
    }

}
