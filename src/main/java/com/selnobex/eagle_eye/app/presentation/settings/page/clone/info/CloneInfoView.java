package com.selnobex.eagle_eye.app.presentation.settings.page.clone.info;

import moxy.MvpView;


/**
 * Declares no calls of its own beyond MvpView.
 */
interface CloneInfoView extends MvpView {
}
