/*
 * Single-call view contract that displays the not-supported message for a file name.
 */
package com.selnobex.eagle_eye.app.presentation.viewer.not_supported.page;

import moxy.MvpView;


interface OpenInView extends MvpView {
    void showNotSupportedText(String name);
}
