package com.selnobex.eagle_eye.app.presentation.settings.page.qr.result;

import y1.a_2;

/**
 * Adds no members, because QrResultView declares no methods of its own.
 */
public class QrResultViewModel extends a_2<QrResultView> implements QrResultView {
}
