/*
 * Tracks whether each of the three policies is accepted and allows the next step only when all
 * three are. Each CheckedChanged method stores its flag and calls updateNextState. On a change,
 * updateNextState both sets the interactor's policies state and updates the next button. The
 * subscription started in o() follows the interactor's policy switch state to enable or disable
 * the switches.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.policies;

import app.di2.Injector;
import app.fenbelor.WelcomePagerStateInteractor;
import app.presenter.BasePresenter;

public class PoliciesPresenter extends BasePresenter<PoliciesView> {

    WelcomePagerStateInteractor interactor;

    private boolean conditionsChecked = false;
    private boolean licenseChecked = false;
    private boolean statementChecked = false;
    /**
     * Last value sent out by updateNextState, so a repeated result causes no duplicate calls.
     */
    private boolean nextEnabled = false;

    /**
     * true maps to UNBLOCKED and false maps to BLOCKED.
     */
    private void updatePoliciesState(boolean enabled) {
        if(enabled) {
            interactor.setPoliciesState(WelcomePagerStateInteractor.PoliciesState.UNBLOCKED);
        }
        else {
            interactor.setPoliciesState(WelcomePagerStateInteractor.PoliciesState.BLOCKED);
        }
    }

    private void updateNextState() {
        // Next is available only once all three policies are accepted
        boolean nextStateEnabled = conditionsChecked && licenseChecked && statementChecked;
        // Example: with conditions and license checked, checking the statement gives true against
        // a stored false, so the interactor gets UNBLOCKED and the button is enabled. Unchecking
        // any one afterwards sends BLOCKED and disables it.
        if (nextStateEnabled != nextEnabled) {
            nextEnabled = nextStateEnabled;
            updatePoliciesState(nextEnabled);
            l().setNextButtonEnabled(nextEnabled);
        }
    }

    private void onPolicySwitchesError(Throwable error) {
        logger.warn("Error while observing policy switches state: ", error);
    }

    private void onPolicySwitchesStateChanged(WelcomePagerStateInteractor.PolicySwitchesState resp) {
        logger.debug("[{}] - policy switches state updated: {}", System.identityHashCode(this), resp);
        // Any value other than ENABLED or DISABLED leaves the switches as they are.
        switch (resp) {
            case ENABLED:
                l().setSwitchesEnabled(true);
                break;
            case DISABLED:
                l().setSwitchesEnabled(false);
                break;
        }
    }

    @Override
    public void g(PoliciesView view) {
        super.g(view);
        // Re-applies all three stored flags on every call, after super.g.
        l().setConditionsChecked(conditionsChecked);
        l().setLicenseChecked(licenseChecked);
        l().setStatementChecked(statementChecked);
    }

    @Override
    protected void setUpView() {
        Injector.getWelcomeComponent().injectPoliciesPresenter(this);
    }

    @Override
    protected String getScreenName() {
        return "PoliciesPresenter";
    }

    void onConditionsCheckedChanged(boolean checked) {
        conditionsChecked = checked;
        updateNextState();
    }

    void onLicenseCheckedChanged(boolean checked) {
        licenseChecked = checked;
        updateNextState();
    }

    void onNextClick() {
        // The switches stay off after this; in this class only an ENABLED state from the
        // interactor turns them back on.
        l().showNextPage();
        l().setSwitchesEnabled(false);
    }

    void onStatementCheckedChanged(boolean checked) {
        statementChecked = checked;
        updateNextState();
    }

    @Override
    protected void o() {
        super.o();
        // Takes the state stream with a value handler and an error handler; errors are only
        // logged.
        getLifecycleHelper().subscribe(
                interactor.getPolicySwitchesState(),
                this::onPolicySwitchesStateChanged,
                this::onPolicySwitchesError
        );
    }
}
