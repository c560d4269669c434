package app.mvp.home;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

/**
 * Has no body of its own; it only fixes MvpViewState to MvpView and adds MvpView.
 */
public class HomeViewState extends MvpViewState<MvpView> implements MvpView
{

}
