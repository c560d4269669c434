/*
 * An empty interface whose every member comes from app.view.BaseView.
 */
package com.selnobex.eagle_eye.app.presentation.splash;

interface SplashView extends app.view.BaseView {
}
