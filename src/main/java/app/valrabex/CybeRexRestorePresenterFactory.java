package app.valrabex;

import app.registry.m_2;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class CybeRexRestorePresenterFactory extends m_2 {

	@Override
	public MvpViewState<? extends MvpView> a() {
		// This compiles without a cast only because CybeRexRestoreView is a subtype of MvpView.
		return new CybeRexRestoreViewProxy();
	}
}
