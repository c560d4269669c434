/*
 * An empty view state: QrReaderView declares no methods, so there is nothing to forward.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.qr;

import moxy.viewstate.MvpViewState;


public class QrReaderPresenterBase extends MvpViewState<QrReaderView> implements QrReaderView {
}
