package com.selnobex.eagle_eye.app.presentation.main.part.sheet;

import app.registry.i_2;
import app.registry.m_2;

public class ExplorerSheetViewStateProvider extends m_2 {
    @Override
    public y1.a_2<? extends i_2> a() {
        // Builds a fresh view state on every call; nothing is cached.
        return new ExplorerSheetViewState();
    }
}
