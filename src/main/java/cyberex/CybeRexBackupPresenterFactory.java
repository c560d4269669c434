package cyberex;

public class CybeRexBackupPresenterFactory extends w1.m_2
{
	/**
	 * Creates new instance of the view state.
	 */
	@Override
	public y1.a_2<? extends app.registry.i_2> a()
	{
		// Returns a new CybeRexBackupViewDispatcher on each call, not a
		// CybeRexBackupPresenter.
		return new CybeRexBackupViewDispatcher();
	}
}
