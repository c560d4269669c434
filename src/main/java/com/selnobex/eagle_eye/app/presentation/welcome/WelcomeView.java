/*
 * Adds openWelcome, the only call WelcomePresenter makes on its view, to BaseView.
 */
package com.selnobex.eagle_eye.app.presentation.welcome;

import app.view.BaseView;

interface WelcomeView extends BaseView{
    void openWelcome(boolean isMain);
}
