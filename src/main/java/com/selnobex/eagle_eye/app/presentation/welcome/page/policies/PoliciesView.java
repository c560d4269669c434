/*
 * Declares the screen calls that PoliciesFragment implements and PoliciesViewDispatcher forwards:
 * page change, switch availability, next button state and the three checked flags.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.policies;

import moxy.MvpView;

interface PoliciesView extends MvpView {

    void showNextPage();

    void setSwitchesEnabled(boolean enabled);

    void setNextButtonEnabled(boolean enabled);

    void setStatementChecked(boolean checked);

    void setLicenseChecked(boolean checked);

    void setConditionsChecked(boolean checked);
}
