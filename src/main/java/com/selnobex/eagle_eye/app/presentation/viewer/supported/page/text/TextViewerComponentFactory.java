/*
 * Its a() override returns a new TextViewerViewDispatcher on each call, the view state used for
 * the text viewer.
 */
package com.selnobex.eagle_eye.app.presentation.viewer.supported.page.text;

import app.registry.m_2;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class TextViewerComponentFactory extends m_2 {

	@Override
	public MvpViewState<? extends MvpView> a() {
		return new TextViewerViewDispatcher();
	}
}
