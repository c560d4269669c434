package cyberex;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class CybeRexBackupPresenterFactory extends w1.m_2
{
	/**
	 * Creates new instance of the view state.
	 */
	@Override
	public MvpViewState<? extends MvpView> a()
	{
		// Returns a new CybeRexBackupViewDispatcher on each call, not a
		// CybeRexBackupPresenter.
		return new CybeRexBackupViewDispatcher();
	}
}
