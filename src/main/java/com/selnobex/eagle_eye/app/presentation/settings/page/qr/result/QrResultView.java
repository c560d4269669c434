package com.selnobex.eagle_eye.app.presentation.settings.page.qr.result;

import app.registry.i_2;

/**
 * Declares nothing beyond i_2. The presenter shown never calls back into this view.
 */
interface QrResultView extends i_2 {
}
