package com.selnobex.eagle_eye.app.presentation.settings.page.qr;

/**
 * Package-private and empty: it only narrows w1.i_2 for this screen.
 */
interface QrReaderView extends w1.i_2 {}
