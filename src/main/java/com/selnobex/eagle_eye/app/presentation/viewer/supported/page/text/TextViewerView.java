/*
 * Screen contract for the text viewer: show the loaded lines, and set the background from a colour
 * resource id.
 */
package com.selnobex.eagle_eye.app.presentation.viewer.supported.page.text;

import java.util.List;

import moxy.MvpView;
import panel.PanelHost;

interface TextViewerView extends MvpView, PanelHost {
    void showText(List<String> lines);

    void changeBackground(int bgColorId);
}
