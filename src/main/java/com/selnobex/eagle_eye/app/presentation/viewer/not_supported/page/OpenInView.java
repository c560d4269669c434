package com.selnobex.eagle_eye.app.presentation.viewer.not_supported.page;

import app.registry.i_2;

/**
 * View contract for the open-in page. It shows one message that names the file.
 */
interface OpenInView extends i_2 {
    void showNotSupportedText(String name);
}
