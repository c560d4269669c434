package com.selnobex.eagle_eye.app.presentation.settings.page.qr;

import y1.a_2;

/**
 * QrReaderView declares no methods of its own, so this class has nothing to forward.
 */
public class QrReaderPresenterBase extends a_2<QrReaderView> implements QrReaderView {
}
