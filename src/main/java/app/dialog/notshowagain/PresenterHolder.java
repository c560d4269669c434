/*
 * Adds nothing to MvpViewState; no DialogContract call is overridden here.
 */
package app.dialog.notshowagain;

import dialog.DialogContract;
import moxy.viewstate.MvpViewState;

public class PresenterHolder extends MvpViewState<DialogContract> implements DialogContract {

}
