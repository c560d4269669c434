/*
 * View state for DialogContract views that adds no commands of its own.
 */
package dialog;

import moxy.viewstate.MvpViewState;


public class DefaultDialogFragment extends MvpViewState<DialogContract> implements DialogContract {
}
