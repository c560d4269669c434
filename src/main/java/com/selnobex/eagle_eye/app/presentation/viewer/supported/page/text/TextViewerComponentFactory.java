package com.selnobex.eagle_eye.app.presentation.viewer.supported.page.text;

import app.registry.m_2;

public class TextViewerComponentFactory extends m_2 {

	/**
	 * Every call returns a new dispatcher that stands in for TextViewerView.
	 */
	@Override
	public y1.a_2<? extends w1.i_2> a() {
		return new TextViewerViewDispatcher();
	}
}
