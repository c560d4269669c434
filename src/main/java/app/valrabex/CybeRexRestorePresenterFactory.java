package app.valrabex;

import app.registry.i_2;
import app.registry.m_2;
import y1.a_2;

public class CybeRexRestorePresenterFactory extends m_2 {

	@Override
	public a_2<? extends i_2> a() {
		// This compiles without a cast only because CybeRexRestoreView is a subtype of i_2.
		return new CybeRexRestoreViewProxy();
	}
}
