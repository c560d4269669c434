package com.selnobex.eagle_eye.app.presentation.viewer.supported.page.text;

import java.util.List;

import panel.PanelHost;

interface TextViewerView extends w1.i_2, PanelHost {
    void showText(List<String> lines);

    /**
     * Takes a colour resource id, not a colour value. The fragment resolves the id.
     */
    void changeBackground(int bgColorId);
}
