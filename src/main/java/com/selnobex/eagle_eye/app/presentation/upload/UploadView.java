/*
 * Package-private view contract extending BaseView with one navigation callback.
 */
package com.selnobex.eagle_eye.app.presentation.upload;

import app.view.BaseView;

interface UploadView extends BaseView {

    void openNextScreen(boolean openFirstAvailableCameraMode);

}
