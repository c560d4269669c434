package com.selnobex.eagle_eye.app.presentation.viewer.not_supported.page;

import app.registry.i_2;
import app.registry.m_2;

import y1.a_2;

/**
 * Returns a new OpenInViewerViewState on every call to a().
 */
public class OpenInViewerViewStateFactory extends m_2 {
    @Override
    public a_2<? extends i_2> a() {
        return new OpenInViewerViewState();
    }
}
