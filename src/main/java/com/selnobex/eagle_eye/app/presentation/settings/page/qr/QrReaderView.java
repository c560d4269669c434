package com.selnobex.eagle_eye.app.presentation.settings.page.qr;

import moxy.MvpView;

/**
 * Package-private and empty: it only narrows MvpView for this screen.
 */
interface QrReaderView extends MvpView {}
