package com.selnobex.eagle_eye.app.presentation.settings.page.qr.result;

import moxy.MvpView;


/**
 * Declares nothing beyond MvpView. The presenter shown never calls back into this view.
 */
interface QrResultView extends MvpView {
}
