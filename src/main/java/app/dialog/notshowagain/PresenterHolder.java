package app.dialog.notshowagain;

import dialog.DialogContract;

/**
 * Declares no members of its own; all behavior is inherited.
 */
public class PresenterHolder extends y1.a_2<DialogContract> implements DialogContract {

}
