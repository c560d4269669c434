package app.firmware2;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;


/**
 * Adds no members; it only combines MvpViewState<MvpView> with MvpView.
 */
public class PresenterFactory extends MvpViewState<MvpView> implements MvpView
{
}
