/*
 * Declares no methods; every view call comes from BaseView, which it extends.
 */
package com.selnobex.eagle_eye.app.presentation.info;

import app.view.BaseView;

interface InfoView extends BaseView {
}
