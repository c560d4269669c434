package picker;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

/**
 * Declares nothing of its own. All behaviour comes from MvpViewState.
 */
public class ChoiceView extends MvpViewState<MvpView> implements MvpView {}
