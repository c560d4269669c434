/*
 * An empty view state, since QrResultView adds no methods to record.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.qr.result;

import moxy.viewstate.MvpViewState;


public class QrResultViewModel extends MvpViewState<QrResultView> implements QrResultView {
}
